// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

/**
 * Records from the request's data source on the calling thread and reports volume and audio to
 * the state listener. The recognition service is not reachable from this build, so a finished
 * recording ends in onFailure with a ClientException saying so; a recording that cannot start
 * fails the same way at once.
 */
public class AAIClient {

    static final int ERROR_RECORD = -100;
    static final int ERROR_NO_SERVICE = -101;

    /**
     * The app id, secret id and credential provider are only stored here, since no request is
     * signed or sent; the SDK uses them to authenticate with the recognition service.
     */
    private final Context context;
    private final int appId;
    private final String secretId;
    private final LocalCredentialProvider credentialProvider;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    public AAIClient(Context context, int appId, String secretId, LocalCredentialProvider credentialProvider) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.secretId = secretId;
        this.credentialProvider = credentialProvider;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        stopped = false;
        cancelled = false;
        AudioRecordDataSource source = request.getDataSource();
        if (source == null || !source.start()) {
            if (resultListener != null) {
                resultListener.onFailure(request, new ClientException(ERROR_RECORD, "audio record cannot start"), null, null);
            }
            return;
        }
        if (stateListener != null) {
            stateListener.onStartRecord(request);
        }
        short[] buffer = new short[AudioRecordDataSource.SAMPLE_RATE / 10];
        long lastVolume = 0;
        long lastSound = System.currentTimeMillis();
        int silenceLimit = configuration == null ? 5000 : configuration.getAudioFlowSilenceTimeOut();
        int volumeInterval = configuration == null ? 80 : configuration.getMinVolumeCallbackTime();
        while (!stopped && !cancelled) {
            int read = source.read(buffer);
            if (read < 0) {
                break;
            }
            if (read == 0) {
                continue;
            }
            long sum = 0;
            for (int i = 0; i < read; i++) {
                sum += (long) buffer[i] * buffer[i];
            }
            double rms = Math.sqrt(sum / (double) read);
            int volume = rms <= 1 ? 0 : (int) Math.min(100, 20 * Math.log10(rms));
            long now = System.currentTimeMillis();
            if (volume > 30) {
                lastSound = now;
            }
            if (stateListener != null) {
                stateListener.onNextAudioData(buffer, read);
                if (now - lastVolume >= volumeInterval) {
                    stateListener.onVoiceVolume(request, volume);
                    lastVolume = now;
                }
            }
            if (now - lastSound >= silenceLimit) {
                if (stateListener != null) {
                    stateListener.onSilentDetectTimeOut();
                }
                break;
            }
        }
        source.stop();
        if (stateListener != null) {
            stateListener.onStopRecord(request);
        }
        if (!cancelled && resultListener != null) {
            resultListener.onFailure(request, new ClientException(ERROR_NO_SERVICE, "speech recognition service is not reachable"), null, null);
        }
    }

    public boolean stopAudioRecognize() {
        stopped = true;
        return true;
    }

    public boolean cancelAudioRecognize() {
        cancelled = true;
        return true;
    }
}
