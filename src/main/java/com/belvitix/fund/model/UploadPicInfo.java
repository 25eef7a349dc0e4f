package com.belvitix.fund.model;

/**
 * Public-field result of an image upload. It holds an error code, a message, and a data object
 * with a relative url and a full TXPath, as the sample shows. No field is null-checked here, so
 * data may be null when the response omits it.
 */
public class UploadPicInfo {

    /**
     * errorCode : SUCCESS
     * data : {"url":"/common/icon/2017/06/03/1496472080965/1492150281.jpg","TXPath":"http://files.example/common/icon/2017/06/03/1496472080965/1492150281.jpg"}
     * message : 操作成功.
     */

    public String errorCode;
    public InnerUploadPicInfo data;
    public String message;


    public static class InnerUploadPicInfo {
        /**
         * url : /common/icon/2017/06/03/1496472080965/1492150281.jpg
         * TXPath : http://files.example/common/icon/2017/06/03/1496472080965/1492150281.jpg
         */

        public String url;
        /**
         * Full address of the uploaded file, while url keeps only the server-relative path.
         */
        public String TXPath;

    }
}
