/*
 * Holds a contract's server path and display name, and opens it as a PDF. open reads the address
 * through the private getter, which strips a leading slash, then builds a full URL with
 * HttpUrlUtil and passes it to PDFUtil with the name as title.
 */
package com.belvitix.fund.model;

import android.content.Context;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.lib.utils.StringUtil;

public class TillContract {

    /**
     * CONTRACT_ADDRESS : /common/hessianUp/2015/12/14/4700015/4700015.pdf
     * CONTRACT_NAME : 代销金融机构服务协议
     */

    private String CONTRACT_ADDRESS;
    private String CONTRACT_NAME;

    /**
     * Removes one leading slash and writes the result back into the field, so the getter changes
     * stored state. Example: "/common/a.pdf" becomes "common/a.pdf", and a later call returns it
     * unchanged.
     */
    private String getCONTRACT_ADDRESS() {
        if (StringUtil.noEmpty(CONTRACT_ADDRESS) && CONTRACT_ADDRESS.indexOf("/") == 0)
            CONTRACT_ADDRESS = CONTRACT_ADDRESS.substring(1);
        return CONTRACT_ADDRESS;
    }

    public void setCONTRACT_ADDRESS(String CONTRACT_ADDRESS) {
        this.CONTRACT_ADDRESS = CONTRACT_ADDRESS;
    }

    public String getCONTRACT_NAME() {
        return CONTRACT_NAME;
    }

    public void setCONTRACT_NAME(String CONTRACT_NAME) {
        this.CONTRACT_NAME = CONTRACT_NAME;
    }

    public void open(Context context) {
        String address = getCONTRACT_ADDRESS();
        // An empty or missing address returns silently, with no PDF and no message.
        if (StringUtil.isEmptyWithNull(address))
            return;
        PDFUtil.openPDF(context, HttpUrlUtil.getFullURL(address), getCONTRACT_NAME());
    }
}
