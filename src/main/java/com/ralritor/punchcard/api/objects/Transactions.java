/*
 * Gson model for one entry in a card's transaction history: when it happened, at which branch, the
 * stamps, amount, reward and type involved, whether it was voided, and any attached achievement.
 * The fields are read-only from outside; values arrive only through deserialization.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transactions {

    private String date;
    @Expose
    @SerializedName("void")
    private Boolean stampVoid;

    /**
     * Non-static inner class holding the event, name and survey of an achievement tied to this
     * transaction; it may be null when the JSON has no achievement object.
     */
    public class Achievement {
        private String event;
        private String name;
        private String survey;

        public String getName() {
            return name;
        }

        public String getEvent() {
            return event;
        }

        public String getSurvey() {
            return survey;
        }
    }

    private Achievement achievement;
    private String branch;
    /**
     * Defaults to 0 and amount to 0.0 when the JSON omits them, so a missing value cannot be told
     * from a real zero.
     */
    private int stamps;
    private float amount;
    private String reward;
    private int type;

    public int getType() {
        return type;
    }

    public String getReward() {
        return reward;
    }

    public float getAmount() {
        return amount;
    }

    public int getStamps() {
        return stamps;
    }

    /**
     * Boxed Boolean, so it returns null, not false, when the reply has no "void" key.
     */
    public Boolean getStampVoid() {
        return stampVoid;
    }

    public String getDate() {
        return date;
    }

    public String getBranch() {
        return branch;
    }

    public Achievement getAchievement() {
        return achievement;
    }

    /**
     * Achievement defines no toString, so that part prints as a class name and hash rather than
     * its fields.
     */
    @Override
    public String toString() {
        return "Transactions{" +
                "date='" + date + '\'' +
                ", stampVoid=" + stampVoid +
                ", achievement=" + achievement +
                ", branch='" + branch + '\'' +
                ", stamps=" + stamps +
                ", amount=" + amount +
                ", reward='" + reward + '\'' +
                ", type=" + type +
                '}';
    }
}
