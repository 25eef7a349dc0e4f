// Stand-in for Google ML Kit face detection (com.google.mlkit.vision), not served by any registry:
// only the members this app calls, written from its callers. Detection uses Android's own
// android.media.FaceDetector.
package com.google.mlkit.vision.face;

public class FaceDetection {

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
