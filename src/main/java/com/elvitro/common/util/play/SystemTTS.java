/*
 * Wraps the platform TextToSpeech engine as one shared, lazily built instance that speaks queued
 * text in Chinese. Engine setup finishes asynchronously in onInit, which sets the locale, pitch,
 * rate and progress listener, and flags unsupported Chinese. Start, done and error events are
 * forwarded to the single TTS listener last passed to setTts.
 */
package com.elvitro.common.util.play;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 *
 * System自带TTS工具类
 */
public class SystemTTS implements TTS {
    private static SystemTTS singleton;
    private TextToSpeech textToSpeech;
    /**
     * Starts true and turns false only when onInit finds Chinese data missing or unsupported.
     * Until then, playText hands text straight to the engine.
     */
    private boolean isSuccess = true;
    /**
     * Holds a single listener, and setTts replaces it. A listener set after onInit has already
     * failed the language check never gets that onError.
     */
    private TTS tts;
    private Context mContext;


    /**
     * The Context is used only on the first call. Later calls return the existing instance and
     * ignore the argument.
     */
    public static SystemTTS getInstance(Context mContext) {
        if (singleton == null) {
            synchronized (SystemTTS.class) {
                if (singleton == null) {
                    singleton = new SystemTTS(mContext);
                }
            }
        }
        return singleton;
    }

    private SystemTTS(Context mContext) {
        // The application context keeps the long-lived singleton from holding on to a caller's
        // Activity.
        this.mContext = mContext.getApplicationContext();
        textToSpeech = new TextToSpeech(this.mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any other status leaves the language, the listener and isSuccess untouched.
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);//设置语言有可能不支持
                    textToSpeech.setPitch(1.0f);//设置语调
                    textToSpeech.setSpeechRate(1.0f);//设置语速
                    textToSpeech.setOnUtteranceProgressListener(new TtsProgress());
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        isSuccess = false;
                        if (tts != null) {
                            tts.onError();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void playText(String msg) {
        if (!isSuccess) {
            Toast.makeText(mContext, "系统不支持中文播报", Toast.LENGTH_SHORT).show();
            return;
        }
        if (textToSpeech != null) {
            // QUEUE_ADD appends to what is already queued instead of cutting it off. The text is
            // the utterance ID, without which the engine sends no progress callbacks.
            textToSpeech.speak(msg, TextToSpeech.QUEUE_ADD, null, msg);
        }

    }

    @Override
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public void setTts(TTS tts) {
        this.tts = tts;
    }

    private class TtsProgress extends UtteranceProgressListener {

        @Override
        public void onStart(String utteranceId) {
            if (tts != null) {
                tts.onStart();
            }
            Log.e("TTSSa", "onStart");
        }

        @Override
        public void onDone(String utteranceId) {
            if (tts != null) {
                tts.onDone();
            }
            Log.e("TTSSa", "onDone");
        }

        @Override
        public void onError(String utteranceId) {
            if (tts != null) {
                tts.onError();
            }
            Log.e("TTSSa", "onError");
        }
    }
}
