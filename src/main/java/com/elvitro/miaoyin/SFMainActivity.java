/*
 * Opens the microphone on resume and closes it on pause. A background thread reads 4096-sample
 * buffers, runs each one through PitchDetector and posts the result to the UI thread. The running
 * flag is shared between the threads: stopListening clears it, stops the recorder so that a
 * blocked read returns, and waits for the thread before releasing. Subclasses change the title
 * through titleRes and add detail for each note through showKey.
 */
package com.elvitro.miaoyin;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.util.TitleBarUtil;

import java.util.Locale;

/**
 * Accordion tuner: listens to the microphone and shows the nearest note with its octave, the
 * frequency and how many cents it is off.
 */
public class SFMainActivity extends AppCompatActivity {

    /**
     * openRecorder tries these rates in this order and uses the first one the device accepts.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 22050, 16000, 11025, 8000};
    private static final int BUFFER_SIZE = 4096;

    private TextView tvNote;
    private TextView tvFrequency;
    private TextView tvCents;
    protected TextView tvKey;

    private AudioRecord audioRecord;
    private Thread worker;
    /**
     * The field is volatile so that the worker thread sees the UI thread's false promptly and
     * leaves its loop.
     */
    private volatile boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuner);
        TitleBarUtil.setStatusBar(this, R.color.white, true);
        ((TextView) findViewById(R.id.action_title)).setText(titleRes());
        tvNote = findViewById(R.id.tv_note);
        tvFrequency = findViewById(R.id.tv_frequency);
        tvCents = findViewById(R.id.tv_cents);
        tvKey = findViewById(R.id.tv_key);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected int titleRes() {
        return R.string.accordion_tuner;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopListening();
    }

    private void startListening() {
        audioRecord = openRecorder();
        if (audioRecord != null) {
            try {
                // startRecording can throw or fail to start without an exception, so the state is
                // checked afterwards and a recorder that isn't recording is released.
                audioRecord.startRecording();
            } catch (IllegalStateException ignored) {
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.release();
                audioRecord = null;
            }
        }
        if (audioRecord == null) {
            showError(R.string.error_init);
            return;
        }
        running = true;
        // The worker keeps its own reference because stopListening nulls the field while the
        // thread may still be finishing.
        final AudioRecord record = audioRecord;
        // The detector is sized from BUFFER_SIZE, so it looks at up to 2048 lags. At 44100 Hz the
        // lowest pitch it can report is about 21.5 Hz.
        final PitchDetector detector = new PitchDetector(record.getSampleRate(), BUFFER_SIZE);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[BUFFER_SIZE];
                while (running) {
                    int read = record.read(buffer, 0, BUFFER_SIZE);
                    // A negative count is an error code from the recorder, so the loop ends and
                    // the error is shown on the UI thread.
                    if (read < 0) {
                        running = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError(R.string.error_buffer);
                            }
                        });
                        return;
                    }
                    final double hz = detector.detect(buffer, read);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results still queued after stopListening are dropped rather than
                            // shown on a paused screen.
                            if (running) {
                                showPitch(hz);
                            }
                        }
                    });
                }
            }
        }, "tuner");
        worker.start();
    }

    /**
     * A recorder at the first sample rate this device opens, or null when none opens (no
     * microphone, or no permission).
     */
    private AudioRecord openRecorder() {
        for (int rate : SAMPLE_RATES) {
            int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (minSize <= 0) {
                continue;
            }
            try {
                // The buffer is at least 8192 bytes, which is one read of 4096 16-bit samples, or
                // the device minimum if that is larger.
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, BUFFER_SIZE * 2));
                // A recorder that failed to initialize is released and the next rate is tried.
                if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                    return record;
                }
                record.release();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private void stopListening() {
        running = false;
        if (audioRecord != null) {
            try {
                // Stopping first unblocks a read in progress so that the join below can finish.
                // The join is bounded to 500 ms so the UI thread waits no longer than that.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            if (worker != null) {
                try {
                    worker.join(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The release comes after the wait, so the worker has normally left read before the
            // recorder is freed.
            audioRecord.release();
            audioRecord = null;
        }
        worker = null;
    }

    private void showError(int messageRes) {
        tvNote.setText(messageRes);
        tvFrequency.setText("");
        tvCents.setText("");
        showKey(0);
    }

    /**
     * The note nearest to hz, or no note for 0 (silence).
     */
    private void showPitch(double hz) {
        if (hz <= 0) {
            tvNote.setText("--");
            tvFrequency.setText("");
            tvCents.setText("");
            showKey(0);
            return;
        }
        double noteNumber = PitchDetector.noteNumber(hz);
        // Rounding picks the nearest note, and the remainder is the cents offset. For example, 445
        // Hz gives note number 69.196, which is note 69 (A4) and +20 cents.
        int note = (int) Math.round(noteNumber);
        long cents = Math.round((noteNumber - note) * 100);
        tvNote.setText(PitchDetector.noteName(note));
        // Locale.US keeps the decimal point and digits fixed whatever the device language is, and
        // %+d in the next line always shows the sign.
        tvFrequency.setText(String.format(Locale.US, "%.1f Hz", hz));
        tvCents.setText(String.format(Locale.US, "%+d %s", cents, getString(R.string.cents)));
        showKey(note);
    }

    /**
     * Shows what else a screen tells of the note; note 0 is no note.
     */
    protected void showKey(int note) {
    }
}
