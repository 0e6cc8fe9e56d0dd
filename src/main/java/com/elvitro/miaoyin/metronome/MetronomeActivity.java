/*
 * Plays the metronome from a main-thread Handler. start plays the first beat at once, and each
 * tick sounds a tone, shows the beat and posts itself again for the next beat time. toneGenerator
 * doubles as the running flag: it is non-null only between start and stop, and both onClick and
 * setTempo test it. Pausing or leaving the screen stops the metronome.
 */
package com.elvitro.miaoyin.metronome;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.miaoyin.R;

/**
 * Metronome: a short tone on every beat, an accented one on the first beat of each bar, and the
 * current beat on screen.
 */
public class MetronomeActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int MIN_TEMPO = 40;
    public static final int MAX_TEMPO = 208;
    public static final int MIN_BEATS = 1;
    public static final int MAX_BEATS = 12;
    private static final int TONE_MS = 60;

    private int tempo = 120;
    private int beats = 4;

    private TextView tvBeat;
    private TextView tvTempo;
    private TextView tvBeats;
    private Button btnStart;

    /**
     * The handler is bound to the main looper, so ticks run on the UI thread and can update views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    /**
     * The index in the bar of the next beat, from 0.
     */
    private int beatInBar;
    /**
     * When the last beat and the next one are due, on the uptime clock; kept fractional so that
     * rounding never adds up to drift.
     */
    private double lastBeatAt;
    private double nextBeatAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Lowering beats in the middle of a bar can leave beatInBar past the new count. It
            // then wraps to the first beat instead of running on.
            if (beatInBar >= beats) {
                beatInBar = 0;
            }
            // The first beat of each bar uses the second beep tone as its accent.
            toneGenerator.startTone(beatInBar == 0 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, TONE_MS);
            tvBeat.setText(String.valueOf(beatInBar + 1));
            beatInBar++;
            // The beat just played becomes the reference point that setTempo reschedules from.
            lastBeatAt = nextBeatAt;
            scheduleNextBeat();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronome);
        TitleBarUtil.setStatusBar(this, R.color.white, true);
        ((TextView) findViewById(R.id.action_title)).setText(R.string.metronome_title);
        tvBeat = findViewById(R.id.tv_beat);
        tvTempo = findViewById(R.id.tv_tempo);
        tvBeats = findViewById(R.id.tv_beats);
        btnStart = findViewById(R.id.btn_start);
        for (int id : new int[]{R.id.action_back, R.id.btn_tempo_minus, R.id.btn_tempo_plus, R.id.btn_beats_minus, R.id.btn_beats_plus, R.id.btn_start}) {
            findViewById(id).setOnClickListener(this);
        }
        setTempo(tempo);
        setBeats(beats);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            finish();
        } else if (id == R.id.btn_tempo_minus) {
            setTempo(tempo - 1);
        } else if (id == R.id.btn_tempo_plus) {
            setTempo(tempo + 1);
        } else if (id == R.id.btn_beats_minus) {
            setBeats(beats - 1);
        } else if (id == R.id.btn_beats_plus) {
            setBeats(beats + 1);
        } else if (id == R.id.btn_start) {
            if (toneGenerator == null) {
                start();
            } else {
                stop();
            }
        }
    }

    /**
     * A new tempo takes effect from the next beat, which is then due one new interval after the
     * last one.
     */
    private void setTempo(int value) {
        // The tempo is clamped to 40–208, so 39 becomes 40 and 209 becomes 208.
        tempo = Math.max(MIN_TEMPO, Math.min(MAX_TEMPO, value));
        tvTempo.setText(String.valueOf(tempo));
        if (toneGenerator != null) {
            // The pending beat is dropped and rescheduled. For example, with the last beat at 1000
            // ms, changing to 100 BPM puts the next beat at 1600 ms.
            handler.removeCallbacks(tick);
            nextBeatAt = lastBeatAt;
            scheduleNextBeat();
        }
    }

    private void setBeats(int value) {
        // The count is clamped to 1–12, and a running metronome picks up the new count at its next
        // tick.
        beats = Math.max(MIN_BEATS, Math.min(MAX_BEATS, value));
        tvBeats.setText(String.valueOf(beats));
    }

    private void start() {
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        btnStart.setText(R.string.stop_btn);
        beatInBar = 0;
        // The first beat is due now, and calling tick directly plays it without waiting for the
        // handler.
        nextBeatAt = SystemClock.uptimeMillis();
        tick.run();
    }

    private void scheduleNextBeat() {
        // Adding the exact interval keeps beats on the ideal grid. At 120 BPM each beat comes 500
        // ms after the last; at 70 BPM the gap is 857.14 ms, and it is rounded only when posted.
        nextBeatAt += 60000.0 / tempo;
        handler.postAtTime(tick, Math.round(nextBeatAt));
    }

    private void stop() {
        // Removing the pending tick first keeps it from using the generator after the generator is
        // released.
        handler.removeCallbacks(tick);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        btnStart.setText(R.string.start_btn);
        tvBeat.setText("-");
    }

    @Override
    protected void onPause() {
        super.onPause();
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
    }
}
