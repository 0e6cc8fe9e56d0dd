package com.elvitro.adlibrary;

/**
 * Error sink of one ad network's load, so AdManager can fall back to the other network.
 */
public interface IGetAdState {
    void onError(String message);
}
