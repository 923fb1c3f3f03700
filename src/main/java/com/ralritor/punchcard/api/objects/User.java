/*
 * Profile model for the logged-in customer, with a getter and setter for every field. The
 * @SerializedName keys map snake_case JSON onto camelCase fields, while gender, qr, photo and
 * first_name use their own names as keys. The QR and the photo each appear twice, as a plain
 * string and as a base-64 string. The two verification flags are primitives, so they read false
 * when absent.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * MyFirebaseInstanceIDService checks userID, and an empty or null value there skips device
     * registration.
     */
    @SerializedName("id")
    private String userID;
    @SerializedName("profile_id")
    private String profileID;
    @SerializedName("name")
    private String fullName;
    @SerializedName("email")
    private String emailAddress;
    @SerializedName("mobile_no")
    private String mobileNumber;
    /**
     * birthDate and registrationDate stay raw strings, and this class does no date parsing.
     */
    @SerializedName("birthdate")
    private String birthDate;
    /**
     * gender is a free string, and nothing here limits its values.
     */
    private String gender;
    private String qr;
    @SerializedName("qr_base64")
    private String qrBase64;
    private String photo;
    @SerializedName("photo_base64")
    private String photoBase64;
    @SerializedName("fb_id")
    private String facebookID;
    @SerializedName("email_verified")
    private boolean emailVerified;
    @SerializedName("mobile_verified")
    private boolean mobileVerified;
    @SerializedName("registration_date")
    private String registrationDate;
    /**
     * first_name has no SerializedName, so its JSON key is first_name itself, separate from the
     * full name stored under name.
     */
    private String first_name;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getQrBase64() {
        return qrBase64;
    }

    public void setQrBase64(String qrBase64) {
        this.qrBase64 = qrBase64;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean getMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }
}
