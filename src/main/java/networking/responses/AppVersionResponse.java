/*
 * Holds three version-check flags; as primitives, any flag whose key is missing stays false.
 */
package networking.responses;

public class AppVersionResponse {
    public boolean supported, updateAvailable, recommendBrowser;
}
