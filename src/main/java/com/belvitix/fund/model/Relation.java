/*
 * Holds either a relation dictionary row or a saved emergency contact, all as strings, and can
 * pass between Android components as a Parcelable. The Parcel constructor reads the fourteen
 * strings in exactly the order writeToParcel writes them, and CREATOR hands that constructor to
 * the framework, so these three must change together. The public no-argument constructor leaves
 * every field null, for a mapper or for a contact built up field by field.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Emergency contact of the account book. The same model carries two kinds of rows: the relation
 * dictionary (id and relationName, e.g. "配偶") and a saved contact (its id, the chosen relation's
 * id and name, phone, id card and the province/city/area address). Parcelable so a contact can be
 * handed to the edit screen.
 */
public class Relation implements Parcelable {

    /**
     * Required by the Parcelable contract: the framework looks up this static field by name to
     * rebuild objects, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Relation> CREATOR = new Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel source) {
            return new Relation(source);
        }

        @Override
        public Relation[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the elements are filled
            // elsewhere.
            return new Relation[size];
        }
    };

    /**
     * Parcel order is the field order below, from id to address. writeToParcel and the Parcel
     * constructor both rely on it.
     */
    private String id;
    private String relationName;
    private String relations;
    private String contactName;
    private String contactRelationId;
    private String contactPhoneNumber;
    private String contactIdcardNo;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String address;

    public Relation() {
    }

    /**
     * Reads by position, not by name, because a Parcel holds no keys. A new field needs a
     * readString here and a writeString in writeToParcel at the same place. For example, if a
     * value were written after contactName but not read, contactRelationId would receive it, and
     * every later field would get the value meant for the one before it.
     */
    protected Relation(Parcel in) {
        this.id = in.readString();
        this.relationName = in.readString();
        this.relations = in.readString();
        this.contactName = in.readString();
        this.contactRelationId = in.readString();
        this.contactPhoneNumber = in.readString();
        this.contactIdcardNo = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.areaId = in.readString();
        this.areaName = in.readString();
        this.address = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Name of a relation in the dictionary list.
     */
    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * Name of the relation chosen for a saved contact.
     */
    public String getRelations() {
        return relations;
    }

    public void setRelations(String relations) {
        this.relations = relations;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * In a saved contact, holds the id of the chosen dictionary relation; nothing here checks that
     * it agrees with the name in relations.
     */
    public String getContactRelationId() {
        return contactRelationId;
    }

    public void setContactRelationId(String contactRelationId) {
        this.contactRelationId = contactRelationId;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public String getContactIdcardNo() {
        return contactIdcardNo;
    }

    public void setContactIdcardNo(String contactIdcardNo) {
        this.contactIdcardNo = contactIdcardNo;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, only strings, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags go unused because only strings are written; writeString accepts null, so unset
        // fields are read back as null rather than as empty text.
        dest.writeString(this.id);
        dest.writeString(this.relationName);
        dest.writeString(this.relations);
        dest.writeString(this.contactName);
        dest.writeString(this.contactRelationId);
        dest.writeString(this.contactPhoneNumber);
        dest.writeString(this.contactIdcardNo);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.areaId);
        dest.writeString(this.areaName);
        dest.writeString(this.address);
    }
}
