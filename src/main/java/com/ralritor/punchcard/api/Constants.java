/*
 * Maps the short code strings the server returns to enum constants, through two lookup tables that
 * handle misses differently. WebErrorMessage covers token and authorisation failures and throws
 * when a code is unknown. ApiErrorCode covers request results and falls back to a fixed constant
 * instead.
 */
package com.ralritor.punchcard.api;

public class Constants {

    public enum WebErrorMessage {
        TOKEN_EXPIRED("token_expired"),
        TOKEN_INVALID("token_invalid"),
        TOKEN_EMPTY("token_empty"),
        UNAUTHORIZED("unauthorized");

        private String code;

        WebErrorMessage(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Linear scan over values(); a null or unmatched code reaches the throw, since
         * equals(null) is false for every stored code.
         */
        public static WebErrorMessage getErrorMessage(String code) {
            for (WebErrorMessage l : WebErrorMessage.values()) {
                if (l.getCode().equals(code)) return l;
            }

            throw new IllegalArgumentException("Login Flag not found. Amputated?");
        }
    }

    /**
     * Codes are compared with case-sensitive equals, so 0xa and 0xA are separate entries, and
     * strings outside the 0x form such as 10x1 and Zx1 must match exactly too.
     */
    public enum ApiErrorCode {
        SUCCESS("0x0"),

        API_ERROR_LOGIN_INVALID("0x1"),

        API_ERROR_NAME_REQUIRED("0x2"),
        API_ERROR_EMAIL_INVALID("0x3"),

        API_ERROR_EMAIL_EXIST("0x4"),
        API_ERROR_MOBILE_NUMBER_INVALID("0x5"),
        API_ERROR_MOBILE_NUMBER_EXIST("0x6"),
        API_ERROR_MPIN_INVALID("0x7"),
        API_ERROR_UUID("0x8"),
        /**
         * Differs from the next constant only by letter case: a server code of 0xa maps here,
         * while 0xA maps to API_ERROR_INVALID_OTP.
         */
        API_ERROR_NOT_ENOUGH_POINTS("0xa"),
        API_ERROR_INVALID_OTP("0xA"),
        API_ERROR_FB_NOT_REGISTERED("0x20"),

        API_ERROR_EMAIL_ALREADY_VERIFIED("0xD"),
        API_ERROR_INVALID_EMAIL_OTP("0xE"),
        API_ERROR_CUSTOMER_NOT_FOUND("0xC"),
        API_ERROR_NO_ONGOING_PROMO("0xB"),
        API_ERROR_INSUFFICIENT_STAMPS("0x15"),
        API_ERROR_ALREADY_REDEEM_REWARD("0x14"),
        API_ERROR_IMAGE_NOT_READABLE("0x11"),
        API_ERROR_INVALID_OLD_PIN("0x12"),
        API_ERROR_REPORT_MESSAGE_EMPTY("0x13"),
        API_ERROR_MISMATCHED_PIN("0x17"),
        API_ERROR_INVALID_OPERATOR("0x3C"),
        API_ERROR_NO_QR_SUBMITTED("0x3D"),
        API_ERROR_BRANCH_NAME_ALREADY_STAMP("0x3F"),
        API_ERROR_INVALID_QR("0x3E"),
        API_ERROR_MUST_BE_18("0x19"),
        API_ERROR_IDENTICAL_MOBILE_NUMBER("0x16"),
        API_ERROR_INVALID_NUMBERS("0x3A"),
        API_ERROR_MEMBERSHIP_CARD_NOT_FOUND("0x5A"),
        API_ERROR_MEMBERSHIP_CARD_ALREADY_LINKED("0x5B"),
        API_ERROR_INVALID_REFERRAL_CODE("0x3B"),
        API_ERROR_INVALID_CARD_NUMBER("0x4B"),
        API_ERROR_MOBILE_NUMBER_NOT_INCLUDED("10x1"),
        API_ERROR_MPIN_INVALID_2("0x9"),

        API_ERROR_IN_REDEMPTION("Zx1"),
        API_ERROR_NOT_ALLOWED_TO_REDEEM("10x2");
        private String code;

        /**
         * Constructor to set the string associated with item
         *
         * @param code string value associated with item
         */
        ApiErrorCode(String code) {
            this.code = code;
        }

        /**
         * return code of errors
         *
         * @return error code string
         */
        public String getCode() {
            return this.code;
        }

        /**
         * return ApiErrorCode by string
         *
         * @param code string value associated with item
         * @return error code in ApiErrorCode
         */
        public static ApiErrorCode getErrorMessage(String code) {
            // The first match in declaration order wins; each code string appears only once, so
            // the order does not change the result.
            for (ApiErrorCode l : ApiErrorCode.values()) {
                if (l.getCode().equals(code)) {
                    return l;
                }
            }
            // Any code not in the table, including null, comes back as
            // API_ERROR_NOT_ALLOWED_TO_REDEEM, so callers never receive null; a server code of
            // 0xF, for example, lands here.
            return API_ERROR_NOT_ALLOWED_TO_REDEEM;
        }
    }






}
