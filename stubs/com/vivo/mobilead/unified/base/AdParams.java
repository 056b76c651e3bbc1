package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK, which cannot be had here (not the real SDK): only the members the app calls.
 */
public class AdParams {
    public String appTitle;
    public String appDesc;

    public static class Builder {
        private final AdParams params;

        /**
         * positionId is dropped in this stub, though the real SDK loads the ad for that position.
         */
        public Builder(String positionId) {
            params = new AdParams();
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            params.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            params.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
