/*
 * Checks that SystemTTS speaks through Android's TextToSpeech when a Chinese voice is available
 * and reports start and done to its TTS listener, and that without one it shows a toast instead of
 * speaking.
 */
package com.elvitro.common.util.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.elvitro.miaoyin.AppHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemTTSTest extends AppHarness {

    @Test
    public void speaksWithAChineseVoiceAndToastsWithout() {
        // The Chinese locale must be available before init, when the engine's language is checked.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        SystemTTS tts = SystemTTS.getInstance(app);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not report init itself, so the test reports success by hand.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> heard = new ArrayList<>();
        tts.setTts(new TTS() {
            public void onStart() { heard.add("start"); }
            public void onDone() { heard.add("done"); }
        });
        tts.playText("A4 准");
        assertEquals("A4 准", shadowOf(engine).getLastSpokenText());
        // The start and done callbacks arrive on the main thread, so its queue must run before
        // checking them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, done]", heard.toString());

        // reset removes the Chinese availability, and init is reported again on the same engine so
        // that SystemTTS checks the language afresh.
        ShadowTextToSpeech.reset();
        engine.stop();
        TextToSpeech.OnInitListener init = shadowOf(engine).getOnInitListener();
        // Clearing the last text lets the null below prove that nothing was spoken.
        shadowOf(engine).clearLastSpokenText();
        init.onInit(TextToSpeech.SUCCESS);
        tts.playText("C4");
        assertNull(shadowOf(engine).getLastSpokenText());
        assertEquals("系统不支持中文播报", ShadowToast.getTextOfLatestToast());
    }
}
