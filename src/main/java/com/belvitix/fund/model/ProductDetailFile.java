/*
 * Holds one attached file record (numeric id, attachment key, display file name and upload file
 * name) through plain getters and setters with no logic.
 */
package com.belvitix.fund.model;

public class ProductDetailFile {
    private int id;
    private String ATTACHMENTKEY;
    private String FILENAME;
    private String UPLOAD_FILENAME;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setATTACHMENTKEY(String ATTACHMENTKEY) {
        this.ATTACHMENTKEY = ATTACHMENTKEY;
    }

    public String getATTACHMENTKEY() {
        return ATTACHMENTKEY;
    }

    /**
     * 设置：文件名称
     */
    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    /**
     * 获取：文件名称
     */
    public String getFILENAME() {
        return FILENAME;
    }

    /**
     * Kept apart from FILENAME; nothing here derives one name from the other.
     */
    public void setUPLOAD_FILENAME(String UPLOAD_FILENAME) {
        this.UPLOAD_FILENAME = UPLOAD_FILENAME;
    }

    public String getUPLOAD_FILENAME() {
        return UPLOAD_FILENAME;
    }
}
