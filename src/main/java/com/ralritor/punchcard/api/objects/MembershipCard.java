/*
 * Membership card model: an id, a card number read from card_no, and a membership string, each
 * left null when its key is absent.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class MembershipCard {

    private String id;
    @SerializedName("card_no")
    private String cardNumber;
    private String membership;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getMembership() {
        return membership;
    }
}
