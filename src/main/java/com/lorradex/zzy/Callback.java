/*
 * Generic single-method callback that delivers one result.
 */
package com.lorradex.zzy;

public interface Callback <T>{
    void onResult(T result);
}
