/*
 * Stand-in for the GDT ad SDK (com.qq.e.*), which no package registry serves: the SDK starts, but
 * it has no ad inventory, so every load answers "no ad" through its error callback, on the main
 * thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
