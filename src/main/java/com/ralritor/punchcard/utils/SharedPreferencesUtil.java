/*
 * Reads and writes the app's stored settings in one private SharedPreferences file named after the
 * package: button colors, logo, background and profile picture URLs, stamp URLs, app title,
 * points, avatar, device id and token, and the signed-in user's profile. Setters write through one
 * editor made in the constructor and commit on each call, so every value is on disk when the
 * setter returns. Getters return fixed fallbacks, mostly empty strings, for keys never written.
 * saveProfile, getUserProfile and removeProfile use the same key set to store, rebuild and blank a
 * User.
 */
package com.ralritor.punchcard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.api.objects.User;

import java.util.HashMap;

public class SharedPreferencesUtil {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * The key constants are public, static and not final; changing a value makes data already
     * stored under the old key unreadable through these methods.
     */
    public static String BUTTON_BACKGROUND_COLOR_DEFAULT = "ButtonBackgroundColorDefault";
    public static String TEXT_COLOR_DEFAULT = "TextColorDefault";
    public static String BUTTON_BACKGROUND_COLOR_PRESSED = "ButtonBackgroundColorPressed";
    public static String LOGO_URL = "LogoURL";
    public static String BACKGROUND_URL = "BackgroundURL";
    public static String PROFILE_PICTURE_URL = "ProfilePictureURL";

    public static String HAS_EMAIL_ON_FB = "has_email_on_fb";

    public static String USER_ID = "id";
    public static String USER_PROFILE_ID = "profile_id";
    public static String USER_FULL_NAME = "name";
    public static String USER_EMAIL = "email";
    public static String USER_MOBILE_NO = "mobile_no";
    public static String USER_BIRTH_DATE = "birthdate";
    public static String USER_GENDER = "gender";
    public static String USER_QR = "qr";
    public static String USER_QR_BASE64 = "qr_base64";
    public static String USER_PHOTO = "photo";
    public static String USER_PHOTO_BASE64 = "photo_base64";
    public static String USER_FB_ID = "fb_id";
    public static String USER_EMAIL_VERIFIED = "email_verified";
    public static String USER_MOBILE_VERIFIED = "mobile_verified";
    public static String USER_REGISTRATION_DATE = "registration_date";
    public static String USER_FIRST_NAME = "first_name";
    public static String DEVICE_ID = "device_id";
    public static String DEVICE_TOKEN = "device_token";

    public static String STAMP_URL = "stamp_url";
    public static String STAMP_GRAY_URL = "stamp_gray_url";
    public static String APP_TITLE = "app_title";
    public static String POINTS = "points";
    public static String AVATAR="avatar";

    public SharedPreferencesUtil(Context context) {
        // One editor is created here and reused by every setter.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        this.context = context;

    }

    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException otherwise, before anything is stored; the pressed color comes from
     * Utils.darkenColor, and both are written in one commit.
     */
    public void saveButtonStyle(String buttonBackgroundColorDefault) {

        int intColor = Color.parseColor(buttonBackgroundColorDefault);

        Utils utils = new Utils(context);
        String buttonBackgroundColorPressed = utils.darkenColor(intColor);

        editor.putString(BUTTON_BACKGROUND_COLOR_DEFAULT, buttonBackgroundColorDefault);
        editor.putString(BUTTON_BACKGROUND_COLOR_PRESSED, buttonBackgroundColorPressed);
        // commit writes synchronously and returns a success flag, which every setter here ignores.
        editor.commit();
    }

    /**
     * Uses the same key that saveProfile writes, so whichever call runs last decides the stored
     * first name.
     */
    public void setFirstName(String firstName) {

        editor.putString(USER_FIRST_NAME, firstName);
        editor.commit();
    }

    public String getUserFirstName() {
        return sharedPreferences.getString(USER_FIRST_NAME, "");
    }

    /**
     * Device id and token are not touched by removeProfile, so they survive it.
     */
    public String getDeviceID() {
        return sharedPreferences.getString(DEVICE_ID, "");
    }

    public void setDeviceID(String deviceID) {

        editor.putString(DEVICE_ID, deviceID);
        editor.commit();
    }
    public String getAvatar() {
        return sharedPreferences.getString(AVATAR, "");
    }

    public void setAvatar(String avatar) {

        editor.putString(AVATAR, avatar);
        editor.commit();
    }

    public String getDeviceToken() {
        return sharedPreferences.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String deviceToken) {

        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.commit();
    }


    public String getDefaultColor() {
        // Same key as getButtonStyle, but the fallback here is #cccccc while getButtonStyle falls
        // back to #EEEEEE.
        return sharedPreferences.getString(BUTTON_BACKGROUND_COLOR_DEFAULT, "#cccccc");
    }

    public void saveLogoURL(String logoURL) {

        editor.putString(LOGO_URL, logoURL);
        editor.commit();
    }

    public void saveBackgroundURL(String backgroundURL) {

        editor.putString(BACKGROUND_URL, backgroundURL);
        editor.commit();
    }

    public void saveProfilePictureURL(String profilePictureURL) {

        editor.putString(PROFILE_PICTURE_URL, profilePictureURL);
        editor.commit();
    }

    public String getAppTitle() {
        // Until setAppTitle runs, the title comes from the string resource label_punch_card, so it
        // follows the device locale.
        return sharedPreferences.getString(APP_TITLE, context.getResources().getString(R.string.label_punch_card));
    }

    public void setAppTitle(String appTitle) {
        editor.putString(APP_TITLE, appTitle);
        editor.commit();
    }

    public String getLogoURL() {
        return sharedPreferences.getString(LOGO_URL, "");
    }

    public String getBackgroundURL() {
        return sharedPreferences.getString(BACKGROUND_URL, "");
    }

    public String getProfilePictureUrl() {
        return sharedPreferences.getString(PROFILE_PICTURE_URL, "");
    }

    /**
     * Points are stored as a string; callers get "" before setPoints has run.
     */
    public String getPoints() {
        return sharedPreferences.getString(POINTS, "");
    }

    public void setPoints(String points) {
        editor.putString(POINTS, points);
        editor.commit();
    }

    /**
     * Builds a new map on each call, keyed by the same constants, with #EEEEEE and #BDBDBD used
     * when saveButtonStyle has never run.
     */
    public HashMap<String, String> getButtonStyle() {
        HashMap<String, String> buttonStyle = new HashMap<String, String>();
        buttonStyle.put(BUTTON_BACKGROUND_COLOR_DEFAULT, sharedPreferences.getString(BUTTON_BACKGROUND_COLOR_DEFAULT, "#EEEEEE"));
        buttonStyle.put(BUTTON_BACKGROUND_COLOR_PRESSED, sharedPreferences.getString(BUTTON_BACKGROUND_COLOR_PRESSED, "#BDBDBD"));
        return buttonStyle;
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key, so a null field
     * reads back as "" from getUserProfile; all fields go out in one commit.
     */
    public void saveProfile(User user) {
        editor.putString(USER_ID, user.getUserID());
        editor.putString(USER_PROFILE_ID, user.getProfileID());
        editor.putString(USER_FULL_NAME, user.getFullName());
        editor.putString(USER_EMAIL, user.getEmailAddress());
        editor.putString(USER_MOBILE_NO, user.getMobileNumber());
        editor.putString(USER_BIRTH_DATE, user.getBirthDate());
        editor.putString(USER_GENDER, user.getGender());
        editor.putString(USER_QR, user.getQr());
        editor.putString(USER_QR_BASE64, user.getQrBase64());
        editor.putString(USER_PHOTO, user.getPhoto());
        editor.putString(USER_PHOTO_BASE64, user.getPhotoBase64());
        editor.putString(USER_FB_ID, user.getFacebookID());
        editor.putBoolean(USER_EMAIL_VERIFIED, user.getEmailVerified());
        editor.putBoolean(USER_MOBILE_VERIFIED, user.getMobileVerified());
        editor.putString(USER_REGISTRATION_DATE, user.getRegistrationDate());
        editor.putString(USER_FIRST_NAME, user.getFirst_name());
        editor.commit();
    }

    /**
     * Writes "" and false instead of removing keys, so getUserProfile afterwards returns the same
     * values as for a profile never saved. It also blanks PROFILE_PICTURE_URL, which saveProfile
     * does not write, and leaves avatar, points, title, colors and stamps alone.
     */
    public void removeProfile() {

        editor.putString(USER_ID, "");
        editor.putString(USER_PROFILE_ID, "");
        editor.putString(USER_FULL_NAME, "");
        editor.putString(USER_EMAIL, "");
        editor.putString(USER_MOBILE_NO, "");
        editor.putString(USER_BIRTH_DATE, "");
        editor.putString(USER_GENDER, "");
        editor.putString(USER_QR, "");
        editor.putString(USER_QR_BASE64, "");
        editor.putString(USER_PHOTO, "");
        editor.putString(USER_PHOTO_BASE64, "");
        editor.putString(USER_FB_ID, "");
        editor.putBoolean(USER_EMAIL_VERIFIED, false);
        editor.putBoolean(USER_MOBILE_VERIFIED, false);
        editor.putString(USER_REGISTRATION_DATE, "");
        editor.putString(PROFILE_PICTURE_URL, "");
        editor.putString(USER_FIRST_NAME, "");

        editor.commit();
    }

    /**
     * Returns a new User on each call; changes to it are not stored until it is passed to
     * saveProfile.
     */
    public User getUserProfile() {
        User user = new User();

        user.setUserID(sharedPreferences.getString(USER_ID, ""));
        user.setProfileID(sharedPreferences.getString(USER_PROFILE_ID, ""));
        user.setFullName(sharedPreferences.getString(USER_FULL_NAME, ""));
        user.setEmailAddress(sharedPreferences.getString(USER_EMAIL, ""));
        user.setMobileNumber(sharedPreferences.getString(USER_MOBILE_NO, ""));
        user.setBirthDate(sharedPreferences.getString(USER_BIRTH_DATE, ""));
        user.setGender(sharedPreferences.getString(USER_GENDER, ""));
        user.setQr(sharedPreferences.getString(USER_QR, ""));
        user.setQrBase64(sharedPreferences.getString(USER_QR_BASE64, ""));

        user.setPhoto(sharedPreferences.getString(USER_PHOTO, ""));
        user.setPhotoBase64(sharedPreferences.getString(USER_PHOTO_BASE64, ""));
        user.setFacebookID(sharedPreferences.getString(USER_FB_ID, ""));
        user.setEmailVerified(sharedPreferences.getBoolean(USER_EMAIL_VERIFIED, false));
        user.setMobileVerified(sharedPreferences.getBoolean(USER_MOBILE_VERIFIED, false));
        user.setRegistrationDate(sharedPreferences.getString(USER_REGISTRATION_DATE, ""));
        user.setFirst_name(sharedPreferences.getString(USER_FIRST_NAME, ""));

        return user;
    }

    /**
     * Stores both stamp URLs from the customer's design in one commit.
     */
    public void setStamp(MerchantDesign.Customer customer) {
        editor.putString(STAMP_URL, customer.getStampURL());
        editor.putString(STAMP_GRAY_URL, customer.getStampGrayURL());
        editor.commit();
    }

    /**
     * Index 0 holds the stamp URL and index 1 the gray one; before setStamp has run, these are the
     * color strings #ce1a1b and #FF80AB rather than URLs.
     */
    public String[] getStampDesign() {
        String[] stamps = new String[2];
        stamps[0] = sharedPreferences.getString(STAMP_URL, "#ce1a1b");
        stamps[1] = sharedPreferences.getString(STAMP_GRAY_URL, "#FF80AB");
        return stamps;
    }

}
