/*
 * Builds a login body whose deviceType and type are fixed at "android" and "client"; only the
 * Firebase token varies, and it stays null until setFirebaseToken is called.
 */
package networking.queries;

public class LoginRequest {
    String firebaseToken;
    String deviceType = "android";
    String type = "client";

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getType() {
        return type;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
