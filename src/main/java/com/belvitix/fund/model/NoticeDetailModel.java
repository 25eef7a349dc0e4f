/*
 * Holds a page of notice details: a total count plus rows. Each row can be built from a
 * FindMessageReminder or passed between Android components as a Parcelable. The Parcel constructor
 * reads ID, CONTENT, PUBDATE4 and TITLE in the same order that writeToParcel writes them.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoticeDetailModel {
    public int total;
    public List<RowsEntity> rows;

    public static class RowsEntity implements Parcelable {
        public int ID;
        public String CONTENT;
        public String PUBDATE4;
        public String TITLE;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ID);
            dest.writeString(this.CONTENT);
            dest.writeString(this.PUBDATE4);
            dest.writeString(this.TITLE);
        }

        public RowsEntity() {
        }

        public static RowsEntity transform(FindMessageReminder reminder) {
            RowsEntity entity = new RowsEntity();
            // Integer.parseInt throws NumberFormatException if the reminder's ID is null or not a
            // plain integer, so the conversion fails before any other field is set.
            entity.ID = Integer.parseInt(reminder.getID());
            // Without news content, TITLE, CONTENT and PUBDATE4 stay null and only ID is filled.
            if (reminder.getCm_news() != null) {
                entity.TITLE = reminder.getCm_news().getTitle();
                entity.CONTENT = reminder.getCm_news().getContent();
                entity.PUBDATE4 = reminder.getCm_news().getPubdate();
            }
            return entity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must read in the same order as writeToParcel; moving one read shifts every field after
         * it.
         */
        RowsEntity(Parcel in) {
            this.ID = in.readInt();
            this.CONTENT = in.readString();
            this.PUBDATE4 = in.readString();
            this.TITLE = in.readString();
        }

        public static final Parcelable.Creator<RowsEntity> CREATOR = new Parcelable.Creator<RowsEntity>() {
            @Override
            public RowsEntity createFromParcel(Parcel source) {
                return new RowsEntity(source);
            }

            @Override
            public RowsEntity[] newArray(int size) {
                return new RowsEntity[size];
            }
        };
    }
}
