// Stand-in for Google ML Kit face detection (com.google.mlkit.vision), not served by any registry:
// only the members this app calls, written from its callers. Detection uses Android's own
// android.media.FaceDetector.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds faces in a bitmap on a worker thread; the task's listeners run on the main thread.
 */
public class FaceDetector {

    /**
     * At most five faces are reported per image in this stub; ML Kit has no such cap.
     */
    private static final int MAX_FACES = 5;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final FaceDetectorOptions options;

    /**
     * The options are kept but never read, so a contour mode changes nothing here, unlike ML Kit.
     */
    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(final InputImage image) {
        final TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(detect(image));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private static List<Face> detect(InputImage image) {
        Bitmap input = image.getBitmapInternal();
        if (input == null) {
            throw new IllegalArgumentException("image has no bitmap");
        }
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            input = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        }
        // android.media.FaceDetector needs an RGB_565 bitmap of even width.
        int width = input.getWidth() & ~1;
        int height = input.getHeight();
        Bitmap rgb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(rgb).drawBitmap(input, 0, 0, null);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, height, MAX_FACES).findFaces(rgb, found);
        rgb.recycle();
        List<Face> faces = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face face = found[i];
            if (face == null) {
                continue;
            }
            face.getMidPoint(mid);
            float half = face.eyesDistance();
            // The box is estimated from the eye midpoint and eye distance: one eye distance left,
            // right and up, and one and a half down. ML Kit gives the detected face's own bounds
            // instead.
            faces.add(new Face(new Rect((int) (mid.x - half), (int) (mid.y - half), (int) (mid.x + half), (int) (mid.y + 1.5f * half))));
        }
        return faces;
    }
}
