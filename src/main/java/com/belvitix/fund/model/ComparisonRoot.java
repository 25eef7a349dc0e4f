/*
 * Wraps a face-comparison response holding a score, a model version string and a request ID under
 * a single Response field. Both classes are plain holders whose toString output nests the inner
 * object's text, printing "null" when no response is set.
 */
package com.belvitix.fund.model;

public class ComparisonRoot {

    private ComparisonResponse Response;

    public ComparisonResponse getResponse() {
        return Response;
    }

    public void setResponse(ComparisonResponse response) {
        Response = response;
    }

    @Override
    public String toString() {
        return "ComparisonRoot{" +
                "Response=" + Response +
                '}';
    }

    /**
     * Nested as a static class, so it can be created without an enclosing ComparisonRoot.
     */
    public static class ComparisonResponse {

        /**
         * Stored as an int, so fractional scores cannot be held here.
         */
        private int Score; // 核身比较分数
        private String FaceModelVersion; // 人脸模型版本
        private String RequestId; // 唯一请求ID

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public String getFaceModelVersion() {
            return FaceModelVersion;
        }

        public void setFaceModelVersion(String faceModelVersion) {
            FaceModelVersion = faceModelVersion;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }

        @Override
        public String toString() {
            return "ComparisonResponse{" +
                    "Score=" + Score +
                    ", FaceModelVersion='" + FaceModelVersion + '\'' +
                    ", RequestId='" + RequestId + '\'' +
                    '}';
        }
    }
}
