/*
 * Carries a list of redeem reasons that Gson reads from the REDEEM_REASON_LIST key, and turns a
 * chosen reason into a SaveData record tied to an apply ID. Data setters return this so calls can
 * be chained, while SaveData setters are package-private.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RedeemReasonListInfo implements Serializable {

	@SerializedName("REDEEM_REASON_LIST")
	private List<Data> mReasons;

	/**
	 * Returns the parsed list itself, or null when the JSON had no such key.
	 */
	public List<Data> getReasons() {
		return mReasons;
	}

	public static class Data implements Serializable {
		String reason;

		String reasonid;

		public String getReason() {
			return reason;
		}

		public Data setReason(String reason) {
			this.reason = reason;
			return this;
		}

		public String getReasonid() {
			return reasonid;
		}

		public Data setReasonid(String reasonid) {
			this.reasonid = reasonid;
			return this;
		}
	}


	public static class SaveData implements Serializable {


		String APPLYID;

		String REASONID;

		String REASON;

		public String getAPPLYID() {
			return APPLYID;
		}

		SaveData setAPPLYID(String APPLYID) {
			this.APPLYID = APPLYID;
			return this;
		}

		public String getREASONID() {
			return REASONID;
		}

		SaveData setREASONID(String REASONID) {
			this.REASONID = REASONID;
			return this;
		}

		public String getREASON() {
			return REASON;
		}

		SaveData setREASON(String REASON) {
			this.REASON = REASON;
			return this;
		}


		/**
		 * Copies the reason text and ID from data into a new SaveData with the given applyId. A
		 * null data throws NullPointerException at getReason.
		 */
		public static SaveData createFrom(Data data, String applyId) {
			return new SaveData().setAPPLYID(applyId).setREASON(data.getReason()).setREASONID(data.getReasonid());
		}
	}


}
