package com.ralritor.punchcard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralritor_pro_customer.globe_gameopolis.prod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shopmania";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "2.0.2";
  public static final Boolean CALL_OTAC_API = false;
  public static final String API_SERVER = "http://api.example/";
  public static final Boolean CUSTOM_PUNCHCARD = true;
  public static final int PUNCH_CARD_COLUMN_COUNT = 3;
  public static final Boolean ENABLE_SLIDES = false;
  public static final Boolean HAS_REFERRAL = false;
  public static final Boolean HIGHLIGHT_FINISHED_PUNCH_CARDS = true;
  public static final Boolean IS_ACCOUNT_EVENT_SLIDER = true;
  public static final Boolean IS_EVENT_PUNCHCARD = true;
  public static final Boolean PUT_BORDER_ON_PUNCH_CARDS = false;
  public static final Boolean RESTRICT_TO_NETWORK = false;
  public static final Boolean SHOW_APP_ICON_ON_TOOLBAR = true;
  public static final int REDEEM_PROMO_VIEW = 1;
  public static final Boolean SHOW_DATE_VALIDITY = true;
  public static final Boolean USE_DEFAULT_EMAIL = false;
  public static final Boolean VALIDATE_VERSION = true;
}
