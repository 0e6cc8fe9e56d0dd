/*
 * Checks MetronomeActivity against Robolectric's main-looper clock and ShadowToneGenerator's
 * record of played tones. Each test starts from a fresh screen with that record reset, presses
 * buttons through tap and moves time forward with runUntil to points just short of or just past
 * expected beats. Beats fall 60000 / bpm ms apart, the first one at the moment start() records, so
 * the tone count at a given time follows directly from the tempo.
 */
package com.elvitro.miaoyin.metronome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.ToneGenerator;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.elvitro.miaoyin.AppHarness;
import com.elvitro.miaoyin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.List;

public class MetronomeActivityTest extends AppHarness {

    private MetronomeActivity metronome;

    @Before
    public void open() {
        // Played tones are shared shadow state, so they are cleared before each screen is built.
        ShadowToneGenerator.reset();
        metronome = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            metronome.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) metronome.findViewById(id)).getText().toString();
    }

    /**
     * Starts the metronome and returns the clock at that moment: beats fall at that time plus
     * whole intervals (the tap itself takes a few milliseconds of the clock).
     */
    private long start() {
        long at = SystemClock.uptimeMillis();
        tap(R.id.btn_start, 1);
        return at;
    }

    private static void runUntil(long at) {
        // Targets are absolute times, so the few milliseconds each tap takes don't pile up across
        // calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - SystemClock.uptimeMillis()));
    }

    private static List<ShadowToneGenerator.Tone> tones() {
        return ShadowToneGenerator.getPlayedTones();
    }

    @Test
    public void at120BeatsIn4TwoBarsTakeFourSecondsWithTheirFirstBeatsAccented() {
        long start = start();
        assertEquals("停止", text(R.id.btn_start));
        // At 120 bpm beats are 500 ms apart, at 0, 500, …, 3500, giving 8 tones by 3950 while the
        // ninth at 4000 is still ahead.
        runUntil(start + 3950);

        assertEquals(8, tones().size());
        for (int i = 0; i < 8; i++) {
            // The first beat of each 4-beat bar, every fourth tone, is the accented BEEP2.
            int expected = i % 4 == 0 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP;
            assertEquals("beat " + (i + 1), expected, tones().get(i).type());
        }
        // After the 8th beat, the last of the second bar, the beat display reads 4.
        assertEquals("4", text(R.id.tv_beat));
    }

    @Test
    public void at60OneBeatASecondUntilStopped() {
        // 60 taps down from the default 120 give 60 bpm.
        tap(R.id.btn_tempo_minus, 60);
        assertEquals("60", text(R.id.tv_tempo));
        long start = start();
        runUntil(start + 2950);
        // Beats at 0, 1000 and 2000 ms.
        assertEquals(3, tones().size());

        tap(R.id.btn_start, 1);
        // Running far past where later beats would fall shows that stopping cancels them.
        runUntil(start + 8000);
        assertEquals(3, tones().size());
        assertEquals("开始", text(R.id.btn_start));
    }

    @Test
    public void aTempoChangeTakesEffectFromTheNextBeat() {
        tap(R.id.btn_tempo_minus, 60);
        long start = start();
        runUntil(start + 100);
        // Back to 120 bpm 100 ms in: the second tone arrives between 450 and 550 ms, 500 ms after
        // the first rather than 1000, and the third follows by 1050.
        tap(R.id.btn_tempo_plus, 60);
        runUntil(start + 450);
        assertEquals(1, tones().size());
        runUntil(start + 550);
        assertEquals(2, tones().size());
        runUntil(start + 1050);
        assertEquals(3, tones().size());
    }

    @Test
    public void tempoAndBeatsStayWithinTheirBounds() {
        tap(R.id.btn_tempo_plus, 200);
        // 200 taps up from 120 stop at 208, 300 taps down stop at 40, and the beat count stays
        // within 1 to 12.
        assertEquals("208", text(R.id.tv_tempo));
        tap(R.id.btn_tempo_minus, 300);
        assertEquals("40", text(R.id.tv_tempo));
        tap(R.id.btn_beats_plus, 20);
        assertEquals("12", text(R.id.tv_beats));
        tap(R.id.btn_beats_minus, 20);
        assertEquals("1", text(R.id.tv_beats));
    }
}
