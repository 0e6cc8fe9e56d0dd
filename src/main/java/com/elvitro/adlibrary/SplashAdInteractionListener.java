package com.elvitro.adlibrary;

/**
 * What a splash ad tells the splash screen.
 */
public interface SplashAdInteractionListener {
    /**
     * false: the ad is showing or was tapped, so the screen's fallback timer stops.
     */
    void onDownloadStart(boolean code);

    /**
     * The ad is over (closed, failed or skipped): go on to the app.
     */
    void onStart();
}
