/*
 * Stand-in for OkGo's cache modes (see com.lzy.okgo.OkGo). This stand-in keeps no cache, so every
 * mode sends the request, and a failed request has nothing cached to fall back on.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
