/*
 * Holds the package's custom permission name as a string constant.
 */
package com.elvitro.miaoyin;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.elvitro.miaoyin.openadsdk.permission.TT_PANGOLIN";
    }
}
