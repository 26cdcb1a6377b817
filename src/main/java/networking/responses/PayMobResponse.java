/*
 * Holds charge result fields, including a redirect URL and two redirect flags.
 */
package networking.responses;

public class PayMobResponse {
    public String chargeSuccess, currency, dateTime, redirectToUrl;
    public Integer orderId;
    public boolean redirectToPage, request3dSecure;
}
