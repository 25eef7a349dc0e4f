/*
 * Holds the addresses of the stored files from an upload reply; the list stays null until it is
 * set.
 */
package com.belvitix.lib.upload.model;

import java.util.List;

/**
 * The upload server's reply: the addresses of the stored files.
 */
public class InnerUploadResponseBody {

    private List<String> ADDRESS_LIST;

    public List<String> getADDRESS_LIST() {
        return ADDRESS_LIST;
    }

    public void setADDRESS_LIST(List<String> ADDRESS_LIST) {
        this.ADDRESS_LIST = ADDRESS_LIST;
    }
}
