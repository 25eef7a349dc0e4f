// Stand-in for Google ML Kit face detection (com.google.mlkit.vision), not served by any registry:
// only the members this app calls, written from its callers. Detection uses Android's own
// android.media.FaceDetector.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * A face found in an image, with its bounding box in image pixels.
 */
public class Face {

    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
