package com.facebook.share.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's Open Graph action (the SDK is served only as AARs): it keeps
 * its type and the objects its Builder is given.
 */
public final class ShareOpenGraphAction {
    private final String actionType;
    private final Map<String, ShareOpenGraphObject> objects;

    private ShareOpenGraphAction(Builder builder) {
        actionType = builder.actionType;
        objects = builder.objects;
    }

    @Override
    public String toString() {
        return actionType + " " + objects;
    }

    public static class Builder {
        private String actionType;
        private final Map<String, ShareOpenGraphObject> objects = new LinkedHashMap<>();

        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject object) {
            objects.put(key, object);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
