/*
 * Checks a recorded video for the user's face and reports a pass or fail boolean to a React Native
 * promise. The constructor parses comma-separated millisecond timestamps and opens the video. When
 * the task runs, it pulls one frame per timestamp and runs ML Kit face detection on every frame.
 * It then sends only the frames that contain a face to FaceCompareManager, comparing them with the
 * last verified user image. Both stages are asynchronous and report through an
 * OnProcessFaceListener, which counts outcomes until all expected callbacks arrive; each stage
 * passes only if its success count reaches a configured fraction, and the promise is resolved at
 * most once.
 */
package com.belvitix.fund.rn.modules;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.manager.FaceCompareManager;
import com.belvitix.fund.manager.FaceVerifyManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoFrameFaceCheckingTask extends AsyncTask<Void, Void, List<Face>> {

    private static final String TAG = "VideoFrameFaceCheckingTask";

    /**
     * Cleared after the first resolve so later outcomes cannot resolve it again; when null, no
     * result is delivered.
     */
    @Nullable
    private Promise mPromise;
    private final MediaMetadataRetriever mRetriever;
    private final FaceDetector mFaceDetector;
    @NonNull
    private final List<Long> mFrameTimes = new ArrayList<>();
    /**
     * Pass fractions: detection is measured against the number of parsed frame times, and
     * comparison against the number of frames in which a face was detected.
     */
    private final double mDetectPassRate;
    private final double mComparePassRate;

    public VideoFrameFaceCheckingTask(String videoPath, String frameTimes, double detectPassRate, double comparePassRate, @Nullable Promise promise) {
        parseFrameTimes(frameTimes, mFrameTimes);
        mDetectPassRate = detectPassRate;
        mComparePassRate = comparePassRate;
        mPromise = promise;
        mRetriever = new MediaMetadataRetriever();
        // The video is opened here on the calling thread, so a path that cannot be read throws
        // from the constructor rather than from the background work.
        mRetriever.setDataSource(videoPath);
        // Contour mode asks the detector for face contour points, but later code only checks
        // whether the returned face list is non-empty.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .build();
        mFaceDetector = FaceDetection.getClient(options);
        Logger.t(TAG).i("frameTimes = ", frameTimes);
    }

    /**
     * Only frame decoding runs on the background thread; detection and comparison finish later
     * through callbacks, so the returned list is always null and the outcome reaches the caller
     * only through the promise.
     */
    @Override
    protected List<Face> doInBackground(Void... voids) {
        List<Bitmap> bitmaps = decodeFrames(mFrameTimes);
        Logger.t(TAG).i("bitmaps.size = ", bitmaps.size());
        processFaceDetect(bitmaps, new OnProcessFaceListener() {
            @Override
            public void onFinished(int detectSuccessCount, List<Integer> successIndexList) {
                Logger.t(TAG).i("detect-finished - %s - %s - %s", detectSuccessCount, successIndexList, mDetectPassRate);
                // The threshold uses the requested frame count, so frames that failed to decode
                // count as misses: with 5 times and a rate of 0.6, 2 detections fail (2 < 3.0) and
                // 3 pass. Zero successes always fails, even with a rate of 0.
                if (detectSuccessCount == 0 || detectSuccessCount < mFrameTimes.size() * mDetectPassRate) {
                    performPromiseResolve("人脸检测异常");
                    return;
                }
                processFaceCompare(bitmaps, successIndexList, new OnProcessFaceListener() {
                    @Override
                    public void onFinished(int successCount, List<Integer> successIndexList) {
                        Logger.t(TAG).i("compare-finished - %s - %s - %s", successCount, successIndexList, mComparePassRate);
                        // Comparison is judged against the detected frames: with 3 detected and a
                        // rate of 0.5, 1 match fails (1 < 1.5) and 2 pass.
                        if (successCount == 0 || successCount < detectSuccessCount * mComparePassRate) {
                            performPromiseResolve("人脸比对异常");
                            return;
                        }
                        performPromiseResolve(null);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Values come from Long.decode, so decimal and 0x-prefixed hex both parse, but nothing is
     * trimmed, so "100, 200" stops at " 200". A bad entry ends parsing and keeps the values before
     * it; empty input leaves the list empty.
     */
    private void parseFrameTimes(String frameTimes, List<Long> parsedFrameTimes) {
        parsedFrameTimes.clear();
        if (TextUtils.isEmpty(frameTimes)) return;
        try {
            String[] times = frameTimes.split(",");
            for (String time : times) {
                long frameTimeMs = Long.decode(time);
                parsedFrameTimes.add(frameTimeMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-empty message resolves false and its text only documents the reason; null or empty
     * resolves true. The promise is nulled so only the first call has effect.
     */
    private void performPromiseResolve(@Nullable String errMsg) {
        if (null == mPromise) return;
        if (TextUtils.isEmpty(errMsg)) {
            mPromise.resolve(true);
            mPromise = null;
        } else {
            mPromise.resolve(false);
            mPromise = null;
        }
    }

    private List<Bitmap> decodeFrames(List<Long> frameTimes) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Long frameTimeMs : frameTimes) {
            // Times are in milliseconds but getFrameAtTime takes microseconds, hence the factor of
            // 1000; OPTION_CLOSEST returns the nearest frame rather than a sync frame. Null frames
            // are skipped, so bitmap indices can differ from frame time indices.
            Bitmap frameBitmap = mRetriever.getFrameAtTime(frameTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (null != frameBitmap) {
                bitmaps.add(frameBitmap);
            }
        }
        return bitmaps;
    }

    /**
     * Encodes at JPEG quality 100, and Base64.DEFAULT inserts line breaks; a null bitmap gives an
     * empty string.
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        if (null == bitmap) return "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        String base64String = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        return base64String;
    }

    /**
     * Reported indices are positions in the bitmap list. totalCount is set before any detection
     * starts, and each frame ends in one success or failure call, so onFinished fires on the last
     * callback; successIndexList follows completion order, not frame order.
     */
    private void processFaceDetect(List<Bitmap> bitmaps, @NonNull OnProcessFaceListener listener) {
        // No frames means onFinished(0, empty), which the caller treats as failed detection.
        if (bitmaps.size() == 0) {
            listener.finishedWithFailure();
            return;
        }
        listener.totalCount = bitmaps.size();
        for (int index = 0; index < bitmaps.size(); index++) {
            Bitmap bitmap = bitmaps.get(index);
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            int finalIndex = index;
            mFaceDetector.process(image).addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                @Override
                public void onSuccess(@NonNull @io.reactivex.annotations.NonNull List<Face> faces) {
                    Logger.t(TAG).i("processFaceDetect - onSuccess - %s", faces.size());
                    if (faces.size() > 0) {
                        listener.onSuccess(finalIndex);
                    } else {
                        listener.onFailure();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull @io.reactivex.annotations.NonNull Exception e) {
                    Logger.t(TAG).i("processFaceDetect - onFailure");
                    listener.onFailure();
                }
            });
        }
    }

    /**
     * One callback is expected per detected index, since totalCount is the size of
     * detectSuccessList; if there are no frames or no stored user image, the method ends at once
     * with zero successes.
     */
    private void processFaceCompare(List<Bitmap> bitmaps, List<Integer> detectSuccessList, @NonNull OnProcessFaceListener listener) {
        // 获取最后一次人脸比对的照片base64串
        String lastFaceImage = FaceVerifyManager.getLastUserImageString();
        if (bitmaps.size() == 0 || TextUtils.isEmpty(lastFaceImage)) {
            listener.finishedWithFailure();
            return;
        }
        listener.totalCount = detectSuccessList.size();
        try {
            for (int index = 0; index < bitmaps.size(); index++) {
                // 只比对人脸检测成功的那些帧照片
                if (detectSuccessList.contains(index)) {
                    Bitmap bitmap = bitmaps.get(index);
                    int finalIndex = index;
                    // Each comparison sends the stored image and the frame as JPEG Base64;
                    // onSuccess counts as a match for that frame index.
                    FaceCompareManager.compare(lastFaceImage, bitmap2Base64(bitmap), new FaceCompareManager.OnCompareListener() {
                        @Override
                        public void onSuccess() {
                            listener.onSuccess(finalIndex);
                        }

                        @Override
                        public void onFailure() {
                            listener.onFailure();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception in the loop reports zero successes at once, even if some comparisons
            // were already started.
            e.printStackTrace();
            listener.finishedWithFailure();
        }
    }

    /**
     * Counts results for an asynchronous batch. Callers set totalCount first, then each item calls
     * onSuccess with its index or onFailure; onFinished receives the success count and indices
     * once successes plus failures reach totalCount.
     */
    abstract static class OnProcessFaceListener {

        public int totalCount;
        private int successCount = 0;
        private int failureCount = 0;
        private final List<Integer> successList = new ArrayList<>();

        public void onSuccess(int index) {
            successCount++;
            successList.add(index);
            checkFinished();
        }

        public void onFailure() {
            failureCount++;
            checkFinished();
        }

        private void checkFinished() {
            if (successCount + failureCount >= totalCount) {
                onFinished(successCount, successList);
            }
        }

        /**
         * Bypasses counting and reports zero successes with an empty list.
         */
        public void finishedWithFailure() {
            onFinished(0, new ArrayList<>());
        }

        public abstract void onFinished(int successCount, List<Integer> successIndexList);
    }
}
