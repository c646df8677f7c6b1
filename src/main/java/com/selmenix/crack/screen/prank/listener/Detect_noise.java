package com.selmenix.crack.screen.prank.listener;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone's level with AudioRecord (16-bit PCM, mono). getAmplitude gives the peak of
 * the samples read since the last call divided by 2700, so full scale is about 12.1 and only a
 * very loud sound, such as blowing into the microphone, goes above 12.
 */
public class Detect_noise {
    private static final int SAMPLE_RATE = 8000;
    private static final double AMPLITUDE_UNIT = 2700.0;

    private AudioRecord recorder;
    private short[] buffer;

    public void start() {
        // A second start while recording does nothing.
        if (recorder != null) {
            return;
        }
        // The buffer holds at least half a second: 8000 / 2 = 4000 samples at 8 kHz mono.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // A recorder that failed is released before throwing. recorder stays null, so getAmplitude
        // returns 0 and start can be called again.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("microphone not available");
        }
        record.startRecording();
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            throw new IllegalStateException("microphone could not start recording");
        }
        buffer = new short[size];
        recorder = record;
    }

    public void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    public double getAmplitude() {
        if (recorder == null) {
            return 0;
        }
        // A non-blocking read may return 0, or a negative error code. In both cases the loop does
        // not run and the level is 0.
        int read = recorder.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
        int peak = 0;
        for (int i = 0; i < read; i++) {
            // abs works on the int value, so -32768 gives 32768, and 32768 / 2700 ≈ 12.14.
            peak = Math.max(peak, Math.abs(buffer[i]));
        }
        return peak / AMPLITUDE_UNIT;
    }
}
