/*
 * Plain data holder with getters and setters for every field, plus Parcelable support so a card
 * can travel in an intent extra. The parcel constructor and writeToParcel handle the fields in one
 * fixed order, id first and the own-card flag last. The two must stay in step: a field added to
 * one but not the other shifts every later value.
 */
package com.ixletra.icard.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ID or visitor card. It is a row of the `cards` table (see CardDao_Impl for the columns), the
 * "card" extra of the viewer and edit screens, and Gson JSON in preferences and QR codes; the JSON
 * keys are these field names.
 */
public class CardModel implements Parcelable {

    /**
     * Zero until the card is inserted. The database then assigns it, and the viewer looks the card
     * up by this value.
     */
    private long id;
    private String company_name;
    private String name;
    private String designation;
    private String dob;
    private String blood_group;
    private String gender;
    private String phone;
    private String email;
    private String address;
    private String nation;
    private String tomeet;
    private String reason;
    private String visitor_id;
    private String user_photo_path;
    private String card_photo_path;
    private String id_card_type;
    private String qrcode;
    /**
     * A Boolean rather than a boolean, so it can be null, meaning unset; the viewer treats null
     * like false.
     */
    private Boolean myCard;

    /**
     * Gson builds cards from JSON through this no-argument constructor.
     */
    public CardModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Strings that were null come back null.
     */
    protected CardModel(Parcel in) {
        id = in.readLong();
        company_name = in.readString();
        name = in.readString();
        designation = in.readString();
        dob = in.readString();
        blood_group = in.readString();
        gender = in.readString();
        phone = in.readString();
        email = in.readString();
        address = in.readString();
        nation = in.readString();
        tomeet = in.readString();
        reason = in.readString();
        visitor_id = in.readString();
        user_photo_path = in.readString();
        card_photo_path = in.readString();
        id_card_type = in.readString();
        qrcode = in.readString();
        // readValue returns the Boolean that writeValue wrote, or null when null was written.
        myCard = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild cards, as getParcelableExtra does in the
     * viewer.
     */
    public static final Creator<CardModel> CREATOR = new Creator<CardModel>() {
        @Override
        public CardModel createFromParcel(Parcel in) {
            return new CardModel(in);
        }

        @Override
        public CardModel[] newArray(int size) {
            return new CardModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written, matching the first value the parcel constructor reads.
        dest.writeLong(id);
        dest.writeString(company_name);
        dest.writeString(name);
        dest.writeString(designation);
        dest.writeString(dob);
        dest.writeString(blood_group);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(nation);
        dest.writeString(tomeet);
        dest.writeString(reason);
        dest.writeString(visitor_id);
        dest.writeString(user_photo_path);
        dest.writeString(card_photo_path);
        dest.writeString(id_card_type);
        dest.writeString(qrcode);
        // writeValue tags the value with its type, so a null flag survives the round trip, as
        // CardDataTest checks.
        dest.writeValue(myCard);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getTomeet() {
        return tomeet;
    }

    public void setTomeet(String tomeet) {
        this.tomeet = tomeet;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public String getUser_photo_path() {
        return user_photo_path;
    }

    public void setUser_photo_path(String user_photo_path) {
        this.user_photo_path = user_photo_path;
    }

    public String getCard_photo_path() {
        return card_photo_path;
    }

    public void setCard_photo_path(String card_photo_path) {
        this.card_photo_path = card_photo_path;
    }

    public String getId_card_type() {
        return id_card_type;
    }

    public void setId_card_type(String id_card_type) {
        this.id_card_type = id_card_type;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * May return null, so compare with Boolean.TRUE.equals rather than unboxing.
     */
    public Boolean isMyCard() {
        return myCard;
    }

    /**
     * Passing null clears the flag back to unset.
     */
    public void setMyCard(Boolean myCard) {
        this.myCard = myCard;
    }
}
