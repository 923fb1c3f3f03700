/*
 * Process-wide Application that starts Crashlytics and the Facebook SDK, then serves as a shared
 * cache that screens read and write through getters and setters: the loaded card, transactions,
 * rewards, branches, posts, FAQs, events and event data, plus theme colours and flags. It also
 * keeps a reference to the current activity, which changeFragment uses to swap fragments into the
 * rel_fragment container. setActivity must therefore be called before changeFragment. Lists
 * created in onCreate start empty; those never created there stay null until a setter supplies
 * them.
 */
package com.ralritor.punchcard.application;

import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.Catalogue;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.Posts;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.api.objects.UnlockDeals;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {


    /**
     * Held here so changeFragment can reach its fragment manager; it stays null until setActivity
     * is called.
     */
    private AppCompatActivity activity = null;
    private int defaultColor = 0;
    private int darkColor = 0;
    /**
     * Boxed Booleans default here to false, but isEventPunchCard is unset until onCreate copies
     * the build flag.
     */
    private Boolean backStack = false;
    private List<Branches> branchList;

    private MembershipCard membershipCard;
    private List<FAQs> faqs;
    private List<Events> events;
    /**
     * Static, so one value is shared by the whole process and reachable without an application
     * instance.
     */
    public static String logURL = "";

    private List<Transactions> transactions;
    private List<Posts> posts;
    private List<CardRewards> cardRewards;
    private Card card;
    private String notificationMessage = "";
    private Boolean isEventPunchCard;

    private List<EventInfo> lineup;
    private List<Catalogue> catalogue;
    private List<UnlockDeals> booth;

    /**
     * Crash reporting is started first so failures in the later setup steps are still reported.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Copied from BuildConfig at start; setEventPunchCard can override it at runtime.
        isEventPunchCard = BuildConfig.IS_EVENT_PUNCHCARD;
        membershipCard = new MembershipCard();
        // Only the FAQs, lineup, catalogue, booth and events lists start empty here; branchList,
        // transactions, posts, cardRewards and card stay null until set.
        faqs = new ArrayList<>();

        lineup = new ArrayList<>();
        catalogue = new ArrayList<>();
        booth = new ArrayList<>();
        events = new ArrayList<>();
    }

    /**
     * Returns the same field as getEventPunchCard.
     */
    public Boolean getIsEventPunchCard() {
        return isEventPunchCard;
    }

    public void setBackStack(Boolean backStack) {
        this.backStack = backStack;
    }

    public Boolean getBackStack() {
        return backStack;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * First tries to pop the back stack to the entry named tag; flag 0 keeps that entry and
     * removes only those above it. Then, without back stack, the fragment simply replaces the
     * container; with back stack, a new fragment is added only when nothing was popped and no
     * fragment tagged with the class name exists. Example: if "Home" is already on the stack, the
     * pop returns true and the existing screen is shown instead of a duplicate.
     */
    public void changeFragment(Fragment fragment, Boolean addToBackStack, String tag) {


        boolean fragmentPopped = false;
        FragmentManager manager = activity.getSupportFragmentManager();
        // popBackStackImmediate throws IllegalStateException once the activity has saved its
        // state; catching it leaves fragmentPopped false so the method can still continue.
        try {
            fragmentPopped = manager.popBackStackImmediate(tag, 0);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The fragment's class name becomes its tag, so a second instance of the same class is
        // detected by findFragmentByTag.
        String backStateName = fragment.getClass().getName();
        // The pop above still runs in this branch, so back stack entries above tag are cleared
        // even though nothing new is added to it.
        if (!addToBackStack) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rel_fragment, fragment);
            // Allowing state loss lets the commit go through after onSaveInstanceState, at the
            // price that this change may be missing if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.rel_fragment, fragment, backStateName);
            // Stored under the caller's tag, which is the name a later call pops back to.
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public List<Transactions> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transactions> transactions) {
        this.transactions = transactions;
    }

    public List<CardRewards> getCardRewards() {
        return cardRewards;
    }

    public void setCardRewards(List<CardRewards> cardRewards) {
        this.cardRewards = cardRewards;
    }

    public List<Branches> getBranchList() {
        return branchList;
    }

    public void setBranchList(List<Branches> branchList) {
        this.branchList = branchList;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public MembershipCard getMembershipCard() {
        return membershipCard;
    }

    public void setMembershipCard(MembershipCard membershipCard) {
        this.membershipCard = membershipCard;
    }

    public List<Posts> getPosts() {
        return posts;
    }

    public void setPosts(List<Posts> posts) {
        this.posts = posts;
    }

    public List<FAQs> getFaqs() {
        return faqs;
    }

    public void setFaqs(List<FAQs> faqs) {
        this.faqs = faqs;
    }

    /**
     * Static accessors act on the shared field, not on an instance.
     */
    public static String getLogURL() {
        return logURL;
    }

    public static void setLogURL(String logURL) {
        MyApplication.logURL = logURL;
    }

    public List<EventInfo> getLineup() {
        return lineup;
    }

    public void setLineup(List<EventInfo> lineup) {
        this.lineup = lineup;
    }

    public List<Catalogue> getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(List<Catalogue> catalogue) {
        this.catalogue = catalogue;
    }

    public List<UnlockDeals> getBooth() {
        return booth;
    }

    public void setBooth(List<UnlockDeals> booth) {
        this.booth = booth;
    }

    /**
     * Same field as getIsEventPunchCard.
     */
    public Boolean getEventPunchCard() {
        return isEventPunchCard;
    }

    public void setEventPunchCard(Boolean eventPunchCard) {
        isEventPunchCard = eventPunchCard;
    }

    public List<Events> getEvents() {
        return events;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }
}
