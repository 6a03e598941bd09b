// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load answers "no fill".
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    public static class Image {
        private final int width;
        private final int height;

        Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
