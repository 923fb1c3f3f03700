/*
 * Maps an achievement key from the server to a display title, and falls back to OTHER, titled
 * "Achievement", for any key it does not know.
 */
package com.ralritor.punchcard.api;

public enum AchievementEnum {
    REFERRAL_CODE("referral_code", "Referral Code"),
    FB_PAGE_URL("fb_page_url", "Facebook Page Like"),
    SURVEY("survey", "Survey"),
    EVENT("event", "Event"),
    OTHER("", "Achievement");

    private String name;
    private String achievementName;

    AchievementEnum(String name, String achievementName) {
        this.name = name;
        this.achievementName = achievementName;
    }

    public String getAchievementName() {
        return this.achievementName;
    }

    public static AchievementEnum getAchievement(String name) {
        for (AchievementEnum l : AchievementEnum.values()) {
            // A null argument never matches, because equals returns false for null, so null also
            // yields OTHER.
            if (l.name.equals(name)) return l;
        }
        return OTHER;
    }
}
