/*
 * Merchant theming model with two Customer blocks, one under customer and one under merchant. Each
 * block carries a button colour plus the logo URL, the background URL, and the filled and gray
 * stamp image URLs.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class MerchantDesign {

    private Customer customer;
    private Customer merchant;

    /**
     * This one nested type serves both the customer and the merchant sections, so both expect the
     * same five keys.
     */
    public class Customer {
        @SerializedName("buttons_color")
        private String buttonsColor;
        @SerializedName("logo_url")
        private String logoURL;
        @SerializedName("background_url")
        private String backgroundURL;
        @SerializedName("stamp_url")
        private String stampURL;
        @SerializedName("stamp_gray_url")
        private String stampGrayURL;

        public String getButtonsColor() {
            return buttonsColor;
        }

        public String getLogoURL() {
            return logoURL;
        }

        public String getBackgroundURL() {
            return backgroundURL;
        }

        public String getStampURL() {
            return stampURL;
        }

        public String getStampGrayURL() {
            return stampGrayURL;
        }
    }

    public Customer getCustomer() {
        return customer;
    }

    public Customer getMerchant() {
        return merchant;
    }
}
