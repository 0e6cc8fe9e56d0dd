/*
 * Stand-in for the GDT ad SDK (com.qq.e.*), which no package registry serves: the SDK starts, but
 * it has no ad inventory, so every load answers "no ad" through its error callback, on the main
 * thread, and the app's fallbacks run. Only the members this app calls.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    /**
     * Which device details the SDK may read; a stand-in reads none.
     */
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }
}
