/*
 * Holds the sales service agreement as one OssRemoteFile JSON string, where an empty value means
 * the user has nothing to confirm. It is Parcelable, writing and reading that single string.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 销售服务协议
 */
public class SaleServiceAgreement implements Parcelable {

    /**
     * Because it may be null or empty, the string needs an isEmpty check before parsing, and it is
     * the only signal for whether confirmation is needed.
     */
    private String saleServiceProtocol;   // 协议文件(OssRemoteFile json)，为空表示无需确认

    public String getSaleServiceProtocol() {
        return saleServiceProtocol;
    }

    public void setSaleServiceProtocol(String saleServiceProtocol) {
        this.saleServiceProtocol = saleServiceProtocol;
    }

    public SaleServiceAgreement() {
    }

    protected SaleServiceAgreement(Parcel in) {
        this.saleServiceProtocol = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleServiceProtocol);
    }

    public static final Creator<SaleServiceAgreement> CREATOR = new Creator<SaleServiceAgreement>() {
        @Override
        public SaleServiceAgreement createFromParcel(Parcel source) {
            return new SaleServiceAgreement(source);
        }

        @Override
        public SaleServiceAgreement[] newArray(int size) {
            return new SaleServiceAgreement[size];
        }
    };
}
