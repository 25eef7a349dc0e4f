/*
 * Holds one holding group and lets it pass between Android components through a Parcel. The group
 * has six string fields and a list of per-fund holdings. writeToParcel and the Parcel constructor
 * walk the fields in the same fixed order. The nested HOLDLISTBean does the same for each list
 * element through its own CREATOR. canPurchase and canRedeem read the two status strings and are
 * the only members with logic beyond storing values.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCombination implements Parcelable {

	private String INCOME_DATE;
	private String CAN_SHENGOU_STATUS;
	private String CAN_SHUHUI_STATUS;
	private String INVEST_BATCH_NO;
	private String TRANSACTION_ACCOUNT_ID;
	private String BRANCH_CODE;

	/**
	 * Parcelled as a typed list of HOLDLISTBean. A null list is written as a null marker and comes
	 * back as null, not as an empty list.
	 */
	private List<HOLDLISTBean> HOLD_LIST;

	public String getINVEST_BATCH_NO() {
		return INVEST_BATCH_NO;
	}

	public void setINVEST_BATCH_NO(String INVEST_BATCH_NO) {
		this.INVEST_BATCH_NO = INVEST_BATCH_NO;
	}

	public String getTRANSACTION_ACCOUNT_ID() {
		return TRANSACTION_ACCOUNT_ID;
	}

	public void setTRANSACTION_ACCOUNT_ID(String TRANSACTION_ACCOUNT_ID) {
		this.TRANSACTION_ACCOUNT_ID = TRANSACTION_ACCOUNT_ID;
	}

	public String getBRANCH_CODE() {
		return BRANCH_CODE;
	}

	public void setBRANCH_CODE(String BRANCH_CODE) {
		this.BRANCH_CODE = BRANCH_CODE;
	}

	public String getINCOME_DATE() {
		return INCOME_DATE;
	}

	public void setINCOME_DATE(String INCOME_DATE) {
		this.INCOME_DATE = INCOME_DATE;
	}

	public String getCAN_SHENGOU_STATUS() {
		return CAN_SHENGOU_STATUS;
	}

	public void setCAN_SHENGOU_STATUS(String CAN_SHENGOU_STATUS) {
		this.CAN_SHENGOU_STATUS = CAN_SHENGOU_STATUS;
	}

	public String getCAN_SHUHUI_STATUS() {
		return CAN_SHUHUI_STATUS;
	}

	public void setCAN_SHUHUI_STATUS(String CAN_SHUHUI_STATUS) {
		this.CAN_SHUHUI_STATUS = CAN_SHUHUI_STATUS;
	}

	public List<HOLDLISTBean> getHOLD_LIST() {
		return HOLD_LIST;
	}

	public void setHOLD_LIST(List<HOLDLISTBean> HOLD_LIST) {
		this.HOLD_LIST = HOLD_LIST;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the parcel layout. Any field added, removed or moved must change the
	 * Parcel constructor in the same way, or every later read gets the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.INCOME_DATE);
		dest.writeString(this.CAN_SHENGOU_STATUS);
		dest.writeString(this.CAN_SHUHUI_STATUS);
		dest.writeString(this.INVEST_BATCH_NO);
		dest.writeString(this.TRANSACTION_ACCOUNT_ID);
		dest.writeString(this.BRANCH_CODE);
		// Each element is written by HOLDLISTBean.writeToParcel, so that class's field order is
		// also part of this parcel's layout.
		dest.writeTypedList(this.HOLD_LIST);
	}

	public MyCombination() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
	 * names, so this order is the only thing that pairs each value with its field.
	 */
	protected MyCombination(Parcel in) {
		this.INCOME_DATE = in.readString();
		this.CAN_SHENGOU_STATUS = in.readString();
		this.CAN_SHUHUI_STATUS = in.readString();
		this.INVEST_BATCH_NO = in.readString();
		this.TRANSACTION_ACCOUNT_ID = in.readString();
		this.BRANCH_CODE = in.readString();
		// Uses the nested CREATOR to rebuild each element, giving a new list of new objects rather
		// than the instances that were written.
		this.HOLD_LIST = in.createTypedArrayList(HOLDLISTBean.CREATOR);
	}

	/**
	 * Required static field that the Android framework looks up by name to rebuild MyCombination
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<MyCombination> CREATOR = new Parcelable.Creator<MyCombination>() {
		@Override
		public MyCombination createFromParcel(Parcel source) {
			return new MyCombination(source);
		}

		@Override
		public MyCombination[] newArray(int size) {
			return new MyCombination[size];
		}
	};

	/**
	 * True only when the status is exactly the string "1", so "01", " 1" or "true" give false. The
	 * status must be set before calling, since equals is called on it.
	 */
	public boolean canPurchase(){
		return CAN_SHENGOU_STATUS.equals("1");
	}

	/**
	 * Applies the same rule as canPurchase, here to CAN_SHUHUI_STATUS.
	 */
	public boolean canRedeem(){
		return CAN_SHUHUI_STATUS.equals("1");
	}

	/**
	 * One fund within the group, holding a code, a name, two date strings and five numeric amounts
	 * stored as doubles.
	 */
	public static class HOLDLISTBean implements Parcelable {

		private String FUND_CODE;
		private String FUND_NAME;
		private double FUND_NAV;
		private double ADD_INCOME;
		private double AVAILABLE_VOL;
		private double FUND_MONEY;
		private double YEST_INCOME;
		private String NAV_DATE;
		private String INCOME_DATE;

		public String getFUND_CODE() {
			return FUND_CODE;
		}

		public void setFUND_CODE(String FUND_CODE) {
			this.FUND_CODE = FUND_CODE;
		}

		public String getFUND_NAME() {
			return FUND_NAME;
		}

		public void setFUND_NAME(String FUND_NAME) {
			this.FUND_NAME = FUND_NAME;
		}

		public double getFUND_NAV() {
			return FUND_NAV;
		}

		public double getYEST_INCOME() {
			return YEST_INCOME;
		}

		public void setYEST_INCOME(double YEST_INCOME) {
			this.YEST_INCOME = YEST_INCOME;
		}

		public void setFUND_NAV(double FUND_NAV) {
			this.FUND_NAV = FUND_NAV;
		}

		public double getADD_INCOME() {
			return ADD_INCOME;
		}

		public void setADD_INCOME(double ADD_INCOME) {
			this.ADD_INCOME = ADD_INCOME;
		}

		public double getAVAILABLE_VOL() {
			return AVAILABLE_VOL;
		}

		public void setAVAILABLE_VOL(double AVAILABLE_VOL) {
			this.AVAILABLE_VOL = AVAILABLE_VOL;
		}

		public double getFUND_MONEY() {
			return FUND_MONEY;
		}

		public void setFUND_MONEY(double FUND_MONEY) {
			this.FUND_MONEY = FUND_MONEY;
		}

		public String getNAV_DATE() {
			return NAV_DATE;
		}

		public void setNAV_DATE(String NAV_DATE) {
			this.NAV_DATE = NAV_DATE;
		}

		public String getINCOME_DATE() {
			return INCOME_DATE;
		}

		public void setINCOME_DATE(String INCOME_DATE) {
			this.INCOME_DATE = INCOME_DATE;
		}

		public HOLDLISTBean() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Strings and doubles are interleaved, so the constructor below must call readString and
		 * readDouble in this exact sequence. Swapping one type shifts every later value.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.FUND_CODE);
			dest.writeString(this.FUND_NAME);
			dest.writeDouble(this.FUND_NAV);
			dest.writeDouble(this.ADD_INCOME);
			dest.writeDouble(this.AVAILABLE_VOL);
			dest.writeDouble(this.FUND_MONEY);
			dest.writeDouble(this.YEST_INCOME);
			dest.writeString(this.NAV_DATE);
			dest.writeString(this.INCOME_DATE);
		}

		/**
		 * Package-private, so code outside this package builds instances only through CREATOR or
		 * the no-arg constructor.
		 */
		HOLDLISTBean(Parcel in) {
			this.FUND_CODE = in.readString();
			this.FUND_NAME = in.readString();
			this.FUND_NAV = in.readDouble();
			this.ADD_INCOME = in.readDouble();
			this.AVAILABLE_VOL = in.readDouble();
			this.FUND_MONEY = in.readDouble();
			this.YEST_INCOME = in.readDouble();
			this.NAV_DATE = in.readString();
			this.INCOME_DATE = in.readString();
		}

		public static final Parcelable.Creator<HOLDLISTBean> CREATOR = new Parcelable.Creator<HOLDLISTBean>() {
			@Override
			public HOLDLISTBean createFromParcel(Parcel source) {
				return new HOLDLISTBean(source);
			}

			@Override
			public HOLDLISTBean[] newArray(int size) {
				return new HOLDLISTBean[size];
			}
		};
	}
}
