package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's Open Graph object (the SDK is served only as AARs): it keeps
 * the properties its Builder is given, in order.
 */
public final class ShareOpenGraphObject {
    private final Map<String, String> properties;

    private ShareOpenGraphObject(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return properties.toString();
    }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(properties);
        }
    }
}
