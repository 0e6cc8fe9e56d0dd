/*
 * Contract for speaking text and receiving playback events; every method defaults to empty.
 */
package com.elvitro.common.util.play;

public interface TTS {
    default void playText(String text) {}
    default void stopSpeak() {}
    default void onStart() {}
    default void onDone() {}
    default void onError() {}
}
