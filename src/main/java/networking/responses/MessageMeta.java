package networking.responses;

import helpers.StringHelper;

/**
 * The reply message in both languages.
 */
public class MessageMeta {
    String en, ar;

    public String getMessage() {
        return StringHelper.getLocalizedString(en, ar);
    }
}
