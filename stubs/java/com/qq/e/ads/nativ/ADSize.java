/*
 * Stand-in for the GDT ad SDK (com.qq.e.*), which no package registry serves: the SDK starts, but
 * it has no ad inventory, so every load answers "no ad" through its error callback, on the main
 * thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
