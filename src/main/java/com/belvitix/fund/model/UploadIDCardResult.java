/*
 * Exposes one read-only success flag, false unless the private field is set by reflection.
 */
package com.belvitix.fund.model;

public class UploadIDCardResult {

    private boolean IS_SUCCESS;

    public boolean isSuccess() {
        return IS_SUCCESS;
    }

}
