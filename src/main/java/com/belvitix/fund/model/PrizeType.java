/*
 * Two int codes that mark a prize as physical (1) or non-physical (0).
 */
package com.belvitix.fund.model;

class PrizeType {
    public static final int PRIZE_REALITY = 1;           //实物
    public static final int PRIZE_NOT_REALITY = 0;       //非实物
}
