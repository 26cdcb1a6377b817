/*
 * Named codes compared against responses; Manager checks UNAUTHORIZED (401) to decide on logout.
 */
package networking.managers;

public interface ResponseCode {
    int SUCCESS = 200;
    int BAD_REQUEST = 400;
    int MFA_REQUIRED = 101;
    int UNAUTHORIZED = 401;
}
