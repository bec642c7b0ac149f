/*
 * ImageConfig wraps its Builder as is, and its getters read only the loader and the request code,
 * so the colors, selection mode, crop, camera, file path and container are stored but never read.
 */
package com.jaiky.imagespickers;

import android.view.ViewGroup;

/**
 * Stand-in for the image picker library's settings (the library is not served): it keeps what
 * its Builder is given. Only the loader and the request code change what the stand-in picker does.
 */
public class ImageConfig {
    private final Builder builder;

    private ImageConfig(Builder builder) {
        this.builder = builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public int getRequestCode() {
        return builder.requestCode;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private int steepToolBarColor;
        private int titleBgColor;
        private int titleSubmitTextColor;
        private int titleTextColor;
        private boolean multiSelect = true;
        private boolean crop;
        private boolean showCamera;
        private String filePath;
        private ViewGroup container;
        private int requestCode;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder singleSelect() {
            multiSelect = false;
            return this;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public Builder filePath(String path) {
            filePath = path;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
