package com.elvitro.common.util.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.elvitro.miaoyin.AppHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class SystemTTSTest extends AppHarness {

    @Test
    public void speaksWithAChineseVoiceAndToastsWithout() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        SystemTTS tts = SystemTTS.getInstance(app);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.playText("A4 准");
        assertEquals("A4 准", shadowOf(engine).getLastSpokenText());

        ShadowTextToSpeech.reset();
        engine.stop();
        TextToSpeech.OnInitListener init = shadowOf(engine).getOnInitListener();
        shadowOf(engine).clearLastSpokenText();
        init.onInit(TextToSpeech.SUCCESS);
        tts.playText("C4");
        assertNull(shadowOf(engine).getLastSpokenText());
        assertEquals("系统不支持中文播报", ShadowToast.getTextOfLatestToast());
    }
}
