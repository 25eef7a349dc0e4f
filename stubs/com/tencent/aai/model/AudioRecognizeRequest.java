// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private final AudioRecordDataSource dataSource;
    private final String engineModelType;
    private final int filterDirty;
    private final int filterModal;
    private final int filterPunc;
    private final int needvad;
    private final String hotWordId;
    private final int vadSilenceTime;

    private AudioRecognizeRequest(Builder b) {
        this.dataSource = b.dataSource;
        this.engineModelType = b.engineModelType;
        this.filterDirty = b.filterDirty;
        this.filterModal = b.filterModal;
        this.filterPunc = b.filterPunc;
        this.needvad = b.needvad;
        this.hotWordId = b.hotWordId;
        this.vadSilenceTime = b.vadSilenceTime;
    }

    public int getRequestId() {
        return requestId;
    }

    public AudioRecordDataSource getDataSource() {
        return dataSource;
    }

    public static class Builder {

        private AudioRecordDataSource dataSource;
        private String engineModelType;
        private int filterDirty;
        private int filterModal;
        private int filterPunc;
        private int needvad;
        private String hotWordId;
        private int vadSilenceTime;

        public Builder pcmAudioDataSource(AudioRecordDataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setEngineModelType(String engineModelType) {
            this.engineModelType = engineModelType;
            return this;
        }

        public Builder setFilterDirty(int filterDirty) {
            this.filterDirty = filterDirty;
            return this;
        }

        public Builder setFilterModal(int filterModal) {
            this.filterModal = filterModal;
            return this;
        }

        public Builder setFilterPunc(int filterPunc) {
            this.filterPunc = filterPunc;
            return this;
        }

        public Builder setNeedvad(int needvad) {
            this.needvad = needvad;
            return this;
        }

        public Builder setHotWordId(String hotWordId) {
            this.hotWordId = hotWordId;
            return this;
        }

        public Builder setVadSilenceTime(int vadSilenceTime) {
            this.vadSilenceTime = vadSilenceTime;
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(this);
        }
    }
}
