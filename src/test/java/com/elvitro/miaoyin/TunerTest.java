/*
 * Checks both tuner screens by feeding Robolectric's AudioRecord shadow a generated sine wave
 * whose pitch the test sets through toneHz. The source counts every successful buffer read; hear
 * sets a new pitch, waits for that count to move on, idles the main looper and then reads the
 * screen's texts, so each assertion sees results from the new tone. readFails makes every read
 * return an error code instead. open keeps the controller so stopListening can tear the screen
 * down after each test.
 */
package com.elvitro.miaoyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Looper;
import android.widget.TextView;

import com.elvitro.miaoyin.piano.PianoTuneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

public class TunerTest extends AppHarness {

    /**
     * volatile because the recording thread reads it while the test thread changes it between
     * hears.
     */
    private volatile double toneHz;
    private volatile boolean readFails;
    /**
     * Shared across threads; hear compares against its value at the moment the pitch changes.
     */
    private final AtomicInteger reads = new AtomicInteger();
    private ActivityController<? extends Activity> controller;

    @Before
    public void microphoneHearsTheTone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // The sample index carries over between reads so the wave continues across buffer
            // boundaries; it is not reset when toneHz changes.
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // The short pause paces the recording thread so it doesn't spin and the test
                    // thread gets to run.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (readFails) {
                    // Returned before the counter is bumped, so reads stays still for as long as
                    // reads fail.
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                for (int i = 0; i < size; i++, sample++) {
                    // Amplitude 8000 out of the 16-bit range; toneHz 0 makes every sample 0, which
                    // is the silence case.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * toneHz * sample / record.getSampleRate()));
                }
                reads.incrementAndGet();
                return size;
            }
        });
    }

    @After
    public void stopListening() {
        // Runs after every test, so every test must call open; clearSource drops the provider so
        // the next test installs its own.
        controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    private Activity open(Class<? extends Activity> screen) {
        controller = Robolectric.buildActivity(screen).setup();
        return controller.get();
    }

    /**
     * The screen's texts once the tuner has heard hz for a while: note, frequency, cents, key.
     * Four reads after the switch, the third buffer, all of the new tone, has been shown.
     */
    private String[] hear(Activity screen, double hz) throws Exception {
        toneHz = hz;
        // Taken after toneHz is set; a buffer already being read may still hold the old tone,
        // which is why hear waits for four more reads rather than one.
        int from = reads.get();
        waitFor(() -> reads.get() >= from + 4);
        // Runs the UI updates the tuner posted from its recording thread, so the TextViews hold
        // the newest reading.
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{text(screen, R.id.tv_note), text(screen, R.id.tv_frequency), text(screen, R.id.tv_cents),
                text(screen, R.id.tv_key)};
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int cents(String[] reading) {
        // Takes the leading number of the cents text and drops a plus sign: "+20 …" gives 20 and
        // "-3 …" gives -3.
        return Integer.parseInt(reading[2].split(" ")[0].replace("+", ""));
    }

    @Test
    public void accordionTunerNamesTheNoteAndHowFarOffItIs() throws Exception {
        Activity tuner = open(SFMainActivity.class);
        assertEquals("手风琴调音器", text(tuner, R.id.action_title));

        String[] a4 = hear(tuner, 440);
        assertEquals("A4", a4[0]);
        assertEquals("440.0 Hz", a4[1]);
        assertTrue(a4[2], Math.abs(cents(a4)) <= 2);

        String[] sharp = hear(tuner, 445);
        assertEquals("A4", sharp[0]);
        // 445 Hz is 1200·log2(445/440) ≈ 19.6 cents above A4, hence about +20; 435 Hz works out to
        // about −19.8.
        assertTrue(sharp[2], Math.abs(cents(sharp) - 20) <= 2);

        String[] flat = hear(tuner, 435);
        assertTrue(flat[2], Math.abs(cents(flat) + 20) <= 2);

        assertEquals("C4", hear(tuner, 261.63)[0]);
        assertEquals("A2", hear(tuner, 110)[0]);
        assertEquals("A6", hear(tuner, 1760)[0]);
        assertEquals("C#5", hear(tuner, 554.37)[0]);

        String[] silence = hear(tuner, 0);
        // Silence clears the reading: the note shows "--" and the frequency text is empty.
        assertEquals("--", silence[0]);
        assertEquals("", silence[1]);
    }

    @Test
    public void pianoTunerAlsoNamesThePianoKey() throws Exception {
        Activity tuner = open(PianoTuneActivity.class);
        assertEquals("钢琴调音器", text(tuner, R.id.action_title));

        // Key numbers count up from 27.5 Hz as key 1: 440 Hz is four octaves, 48 semitones,
        // higher, so key 49; C4 is 9 semitones below A4, key 40.
        assertEquals("第49键", hear(tuner, 440)[3]);
        String[] c4 = hear(tuner, 261.63);
        assertEquals("C4", c4[0]);
        assertEquals("第40键", c4[3]);
        assertEquals("第1键", hear(tuner, 27.5)[3]);
    }

    @Test
    public void aFailingMicrophoneShowsTheErrorInsteadOfANote() throws Exception {
        // Set before open so the very first read fails; the note field then shows the microphone
        // error text instead of a note.
        readFails = true;
        Activity tuner = open(SFMainActivity.class);

        // No tone is heard in this test, so it waits on the note text directly instead of on
        // reads.
        waitFor(() -> "读取麦克风数据失败".equals(text(tuner, R.id.tv_note)));
    }
}
