package com.elvitro.miaoyin.piano;

import android.view.View;

import com.elvitro.miaoyin.PitchDetector;
import com.elvitro.miaoyin.R;
import com.elvitro.miaoyin.SFMainActivity;

/**
 * Piano tuner: the accordion tuner's detection, plus the piano key of the note (A0 = 1 … C8 = 88).
 */
public class PianoTuneActivity extends SFMainActivity {

    @Override
    protected int titleRes() {
        return R.string.piano_tuner;
    }

    @Override
    protected void showKey(int note) {
        int key = PitchDetector.pianoKey(note);
        if (key >= 1 && key <= 88) {
            tvKey.setText("第" + key + "键");
            tvKey.setVisibility(View.VISIBLE);
        } else {
            tvKey.setVisibility(View.GONE);
        }
    }
}
