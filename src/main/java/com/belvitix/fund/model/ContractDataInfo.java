/*
 * Describes one fund contract document by fund code, server path, file name and type, and opens it
 * as a PDF. open normalises the stored path, resolves it to a full URL and hands that URL and the
 * file name to the PDF helper.
 */
package com.belvitix.fund.model;

import android.content.Context;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.fund.utils.StringUtil;

public class ContractDataInfo {
    private String FUND_CODE;
    private String FILE_PATH;
    private String FILE_NAME;
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public ContractDataInfo() {

    }

    public ContractDataInfo(String FUND_CODE, String FILE_PATH, String FILE_NAME, String TYPE) {
        this.FUND_CODE = FUND_CODE;
        this.FILE_PATH = FILE_PATH;
        this.FILE_NAME = FILE_NAME;
        this.TYPE = TYPE;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    /**
     * Stores the result back into the field, so reading it changes the object. Each call strips at
     * most one leading slash: "//a.pdf" becomes "/a.pdf" on the first call and "a.pdf" on the
     * second.
     */
    private String getFILE_PATH() {
        // 合同路径以/开头时去掉开头的/
        if (StringUtil.noEmpty(FILE_PATH) && FILE_PATH.indexOf("/") == 0) {
            FILE_PATH = FILE_PATH.substring(1);
        }
        return FILE_PATH;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    /**
     * Opens the contract as a PDF; does nothing when the path is null or empty.
     */
    public void open(Context context) {
        // getFILE_PATH runs once in this check and again when the URL is built. The URL therefore
        // uses the path after both strip steps.
        if (StringUtil.isEmptyWithNull(getFILE_PATH())) return;
        PDFUtil.openPDF(context, HttpUrlUtil.getFullURL(getFILE_PATH()), getFILE_NAME());
    }

}
