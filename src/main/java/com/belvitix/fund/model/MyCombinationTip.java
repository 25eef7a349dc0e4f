/*
 * Holds a numeric button flag and a prompt string. ButtonFlag names the flag values 0, 1 and 2 as
 * Dismiss, canChange and Changing.
 */
package com.belvitix.fund.model;

public class MyCombinationTip {

	private int BUTTONFLAG;
	private String PROMPTINFO;

	public int getBUTTONFLAG() {
		return BUTTONFLAG;
	}

	public void setBUTTONFLAG(int BUTTONFLAG) {
		this.BUTTONFLAG = BUTTONFLAG;
	}

	public String getPROMPTINFO() {
		return PROMPTINFO;
	}

	public void setPROMPTINFO(String PROMPTINFO) {
		this.PROMPTINFO = PROMPTINFO;
	}

	public @interface ButtonFlag {
		int Dismiss = 0;
		int canChange = 1;
		int Changing = 2;
	}

}
