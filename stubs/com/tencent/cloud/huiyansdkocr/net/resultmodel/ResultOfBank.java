// Stand-in for Tencent huiyan OCR SDK (com.tencent.cloud.huiyansdkocr), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recognised bank card: its number and the path of the card picture, when one was taken.
 */
public class ResultOfBank implements Parcelable {

    public String bankcardNo;
    public String bankcardNoPhotoSrc;

    public ResultOfBank() {
    }

    protected ResultOfBank(Parcel in) {
        bankcardNo = in.readString();
        bankcardNoPhotoSrc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankcardNo);
        dest.writeString(bankcardNoPhotoSrc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultOfBank> CREATOR = new Creator<ResultOfBank>() {
        @Override
        public ResultOfBank createFromParcel(Parcel in) {
            return new ResultOfBank(in);
        }

        @Override
        public ResultOfBank[] newArray(int size) {
            return new ResultOfBank[size];
        }
    };
}
