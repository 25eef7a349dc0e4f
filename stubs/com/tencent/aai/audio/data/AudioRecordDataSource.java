// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.audio.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 16 kHz mono PCM from the device microphone.
 */
public class AudioRecordDataSource {

    public static final int SAMPLE_RATE = 16000;

    private final boolean saveAudioFile;
    private AudioRecord audioRecord;

    public AudioRecordDataSource(boolean saveAudioFile) {
        this.saveAudioFile = saveAudioFile;
    }

    /**
     * Opens the microphone; false when it cannot be opened (no permission or no device).
     */
    public boolean start() {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                stop();
                return false;
            }
            audioRecord.startRecording();
            return true;
        } catch (Exception e) {
            stop();
            return false;
        }
    }

    /**
     * Samples read into the buffer, or a negative value on error.
     */
    public int read(short[] buffer) {
        return audioRecord == null ? -1 : audioRecord.read(buffer, 0, buffer.length);
    }

    public void stop() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
