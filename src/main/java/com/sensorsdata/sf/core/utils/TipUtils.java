/*
 * Keeps one process-wide error code in a static field and maps it to a user-facing message. Only
 * codes 1000 and 1001 have text; any other code yields an empty string.
 */
package com.sensorsdata.sf.core.utils;

public class TipUtils {
    /**
     * Defaults to 0, which maps to an empty message. It is shared by all callers without
     * synchronization.
     */
    private static int errorCode;

    public static void setErrorCode(int code) {
        errorCode = code;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMessage() {
        String message = "";

        switch (errorCode) {
            case 1000:
                message = "图片加载失败";
                break;
            case 1001:
                message = "预览信息解析失败，请检查计划配置";
                break;
        }

        return message;
    }
}
