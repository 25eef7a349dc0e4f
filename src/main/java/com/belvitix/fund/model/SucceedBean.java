/*
 * Holds a single success flag, which defaults to false when never set.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class SucceedBean implements Serializable {
    private boolean IS_SUCCESS;

    public boolean getIS_SUCCESS() {
        return IS_SUCCESS;
    }

    public void setIS_SUCCESS(boolean IS_SUCCESS) {
        this.IS_SUCCESS = IS_SUCCESS;
    }
}
