/*
 * Holds only int constants: two type codes and three state codes, with no fields or behaviour.
 */
package com.belvitix.fund.model;

public class BaseProduct {
	public static final int TYPE_ZX = 0;
	public static final int TYPE_PS = 1;
	public static final int STATE_INVEST = 4;
	public static final int STATE_FULL = 5;
	public static final int STATE_BUILD = 8;
}
