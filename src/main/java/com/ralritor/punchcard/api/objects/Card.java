/*
 * Gson model of a punch card: the stamp count, the activities, the card-level rewards entries, and
 * an optional promo with its own stamps, rewards and end date. Only errorMessage and the two
 * Reward flags have setters, so every other value comes from parsing alone.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Card {

    /**
     * Set by the client from the response's error message; empty means a valid card.
     */
    private String errorMessage;
    private int stamps;
    private List<Activities> activities;
    private List<Rewards> rewards;
    /**
     * promo is null when the response has no promo key, so callers check it before reading its
     * fields.
     */
    private Promo promo;

    public class Promo {
        private String name;
        private int stamps;
        private List<Reward> rewards;
        /**
         * The promo end date stays a raw string inside Duration, and nothing here parses it.
         */
        private Duration duration;

        public String getName() {
            return name;
        }

        public int getStamps() {
            return stamps;
        }

        public List<Reward> getRewards() {
            return rewards;
        }

        public Duration getDuration() {
            return duration;
        }
    }

    public class Duration {
        private String end;

        public String getEnd() {
            return end;
        }
    }

    public class Reward {
        private String id;
        private String name;
        private String details;
        @SerializedName("image_url")
        private String imageUrl;
        private String[] branches;
        private String android_external_link;
        /**
         * stamps is an Integer, so a missing value stays null rather than 0, and a caller must
         * null-check it before unboxing.
         */
        private Integer stamps;
        /**
         * reached and redeemed have setters but no getters in this class.
         */
        private boolean reached;
        private boolean redeemed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDetails() {
            return details;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String[] getBranches() {
            return branches;
        }

        public String getAndroid_external_link() {
            return android_external_link;
        }

        public Integer getStamps() {
            return stamps;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public void setRedeemed(boolean redeemed) {
            this.redeemed = redeemed;
        }
    }

    /**
     * Entries of the card's rewards list hold only a reward_id and a date string, not the full
     * Reward details.
     */
    public class Rewards {
        @SerializedName("reward_id")
        private String rewardId;
        private String date;

        public String getRewardId() {
            return rewardId;
        }

        public String getDate() {
            return date;
        }
    }

    public class Activities {
        @SerializedName("logo_url")
        private String logoURL;
        private String name;

        public String getLogoURL() {
            return logoURL;
        }

        public String getName() {
            return name;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getStamps() {
        return stamps;
    }

    public List<Activities> getActivities() {
        return activities;
    }

    public List<Rewards> getRewards() {
        return rewards;
    }

    public Promo getPromo() {
        return promo;
    }
}
