/*
 * Read-only pair of upper and lower zone numbers held as doubles, with no setters.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class FundMaxAndMinZonesInfo implements Serializable {
    private double MAXZONESNO;
    private double MINZONESNO;

    public double getMINZONESNO() {
        return MINZONESNO;
    }

    public double getMAXZONESNO() {
        return MAXZONESNO;
    }
}
