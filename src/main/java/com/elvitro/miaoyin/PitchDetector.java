package com.elvitro.miaoyin;

/**
 * Finds the fundamental frequency of a buffer of 16-bit mono samples with the YIN method, and
 * names notes in equal temperament with A4 = 440 Hz. One detector serves both tuners.
 */
public class PitchDetector {

    public static final double A4 = 440.0;

    private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /**
     * YIN's absolute threshold on the cumulative mean normalized difference.
     */
    private static final double THRESHOLD = 0.15;
    /**
     * Below this RMS level (of 32768) the buffer counts as silence.
     */
    private static final double MIN_RMS = 200;

    private final int sampleRate;
    private final double[] difference;

    public PitchDetector(int sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.difference = new double[bufferSize / 2];
    }

    /**
     * The pitch in Hz of the first length samples, or 0 when they are too quiet or have no clear
     * period. The lowest pitch found is sampleRate / (length / 2).
     */
    public double detect(short[] samples, int length) {
        int window = Math.min(length / 2, difference.length);
        if (window < 3 || rms(samples, length) < MIN_RMS) {
            return 0;
        }
        // d(tau) = sum of squared differences between the signal and itself shifted by tau,
        // normalized by its running mean so that d(0) = 1 and a true period dips towards 0
        double runningSum = 0;
        difference[0] = 1;
        for (int tau = 1; tau < window; tau++) {
            double sum = 0;
            for (int j = 0; j < window; j++) {
                double delta = samples[j] - samples[j + tau];
                sum += delta * delta;
            }
            runningSum += sum;
            difference[tau] = runningSum == 0 ? 1 : sum * tau / runningSum;
        }
        // the first dip under the threshold, followed down to its lowest point
        int tau = 2;
        while (tau < window && difference[tau] >= THRESHOLD) {
            tau++;
        }
        if (tau >= window - 1) {
            return 0;
        }
        while (tau + 1 < window - 1 && difference[tau + 1] < difference[tau]) {
            tau++;
        }
        // a parabola through the dip and its neighbours places the period between samples
        double before = difference[tau - 1];
        double at = difference[tau];
        double after = difference[tau + 1];
        double curve = before - 2 * at + after;
        double period = curve == 0 ? tau : tau + (before - after) / (2 * curve);
        return sampleRate / period;
    }

    private static double rms(short[] samples, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (double) samples[i] * samples[i];
        }
        return length == 0 ? 0 : Math.sqrt(sum / length);
    }

    /**
     * The note number of a pitch on the MIDI scale (A4 = 69, one per semitone), with the fraction
     * that is the offset from the nearest note.
     */
    public static double noteNumber(double hz) {
        return 69 + 12 * Math.log(hz / A4) / Math.log(2);
    }

    /**
     * Name and octave of a note number: 69 is "A4", 60 is "C4".
     */
    public static String noteName(int note) {
        return NAMES[note % 12] + (note / 12 - 1);
    }

    /**
     * The piano key of a note number, counted from A0 = 1 to C8 = 88.
     */
    public static int pianoKey(int note) {
        return note - 20;
    }
}
