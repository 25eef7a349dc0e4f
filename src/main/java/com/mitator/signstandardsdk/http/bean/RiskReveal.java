/*
 * Models one risk disclosure or confirmation book in an order. It holds the body text, the to-sign
 * and original files as OssRemoteFile JSON, a link, a version, both parties' signing states, and a
 * flag telling disclosure books from confirmation books. OrderInfo.getSignedList reads
 * materialValue, fileUrl and version from it when either state is 1. It is Parcelable; the Parcel
 * constructor and writeToParcel share one field order, which must stay identical on both sides.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险揭示书
 */
public class RiskReveal implements Parcelable {

    private String content;               // 揭示书正文(json数组，每项一行)
    private String materialValue;         // 待签文件(OssRemoteFile json)
    private String originalValue;         // 原始文件(OssRemoteFile json)
    private String fileUrl;               // 文件链接
    private String version;               // 版本
    private int investorState;            // 投资者签署状态 1:已签署
    private int plannerState;             // 理财师签署状态 1:已签署
    /**
     * Boxed because older records leave it null. Only 1 marks a disclosure book, so both null and
     * any other value mean a confirmation book. Compare with equals or check for null first,
     * because unboxing null throws a NullPointerException.
     */
    private Integer isManagerRevealBook;  // 1:揭示书 其他:确认书，历史数据为空

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getInvestorState() {
        return investorState;
    }

    public void setInvestorState(int investorState) {
        this.investorState = investorState;
    }

    public int getPlannerState() {
        return plannerState;
    }

    public void setPlannerState(int plannerState) {
        this.plannerState = plannerState;
    }

    public Integer getIsManagerRevealBook() {
        return isManagerRevealBook;
    }

    public void setIsManagerRevealBook(Integer isManagerRevealBook) {
        this.isManagerRevealBook = isManagerRevealBook;
    }

    public RiskReveal() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a mismatch shifts every later
     * field.
     */
    protected RiskReveal(Parcel in) {
        this.content = in.readString();
        this.materialValue = in.readString();
        this.originalValue = in.readString();
        this.fileUrl = in.readString();
        this.version = in.readString();
        this.investorState = in.readInt();
        this.plannerState = in.readInt();
        // Pairs with writeValue so a null flag from older data survives the round trip.
        this.isManagerRevealBook = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.materialValue);
        dest.writeString(this.originalValue);
        dest.writeString(this.fileUrl);
        dest.writeString(this.version);
        dest.writeInt(this.investorState);
        dest.writeInt(this.plannerState);
        // writeValue stores a type tag with the value, which lets null be written where writeInt
        // could not.
        dest.writeValue(this.isManagerRevealBook);
    }

    public static final Creator<RiskReveal> CREATOR = new Creator<RiskReveal>() {
        @Override
        public RiskReveal createFromParcel(Parcel source) {
            return new RiskReveal(source);
        }

        @Override
        public RiskReveal[] newArray(int size) {
            return new RiskReveal[size];
        }
    };
}
