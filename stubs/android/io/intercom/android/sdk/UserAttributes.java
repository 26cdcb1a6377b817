// Stand-in for the Intercom SDK (not served here): only the members this app calls.
package io.intercom.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserAttributes {
    /**
     * Unlike this stub, Intercom's UserAttributes keeps its values private instead of exposing
     * them as public fields.
     */
    public final String name;
    public final Map<String, Object> customAttributes;

    UserAttributes(Builder builder) {
        name = builder.name;
        customAttributes = builder.customAttributes;
    }

    public static class Builder {
        String name;
        final Map<String, Object> customAttributes = new LinkedHashMap<>();

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
