package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's Open Graph share content (the SDK is served only as AARs): it
 * keeps the action and the preview property name its Builder is given.
 */
public final class ShareOpenGraphContent {
    private final String previewPropertyName;
    private final ShareOpenGraphAction action;

    private ShareOpenGraphContent(Builder builder) {
        previewPropertyName = builder.previewPropertyName;
        action = builder.action;
    }

    public String getPreviewPropertyName() {
        return previewPropertyName;
    }

    public ShareOpenGraphAction getAction() {
        return action;
    }

    public static class Builder {
        private String previewPropertyName;
        private ShareOpenGraphAction action;

        public Builder setPreviewPropertyName(String previewPropertyName) {
            this.previewPropertyName = previewPropertyName;
            return this;
        }

        public Builder setAction(ShareOpenGraphAction action) {
            this.action = action;
            return this;
        }

        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent(this);
        }
    }
}
