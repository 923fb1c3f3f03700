/*
 * Runs the sign-up screen: it collects name, email, mobile number and MPIN, lets the user pick an
 * avatar fetched from the server, and submits registration through PresenterImpl. onCreateView
 * binds views, builds the presenter in init before requesting avatars, pre-fills name and email
 * from arguments, and wires the terms links, MPIN toggles and hint bubbles. Presenter results
 * arrive in onSuccess and are told apart by runtime type: a User from registration, a List of
 * avatars, or Boolean true after the OTP request. An unverified user reaches VerifyFragment,
 * directly or after that OTP call, depending on CALL_OTAC_API.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.sign_up_fragment.model.AvatarAdapter;
import com.ralritor.punchcard.login.sign_up_fragment.model.AvatarDetail;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;
import com.ralritor.punchcard.views.CustomToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SignUpFragment extends Fragment implements Callback, CompoundButton.OnCheckedChangeListener, AvatarAdapter.OnAvatarSelectListener {

    //BUTTONS
    @BindView(R.id.btn_create_account)
    CustomButton btnCreateAccount;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_rush)
    ImageView imgRush;
    //TOGGLE
    @BindView(R.id.toggle_show_mpin)
    CustomToggleButton toggleShowMpin;
    @BindView(R.id.toggle_show_confirm_mpin)
    CustomToggleButton toggleShowConfirmMpin;
    //EDITTEXT
    @BindView(R.id.et_fullname)
    CustomEditTextNew etFullname;
    @BindView(R.id.et_email)
    CustomEditTextNew etEmail;
    @BindView(R.id.et_mobile_number)
    CustomEditTextNew etMobileNumber;
    @BindView(R.id.et_mpin)
    CustomEditTextNew etMpin;
    @BindView(R.id.et_confirm_mpin)
    CustomEditTextNew etConfirmMpin;
    @BindView(R.id.et_referral_code)
    CustomEditTextNew etReferralCode;
    @BindView(R.id.et_card_number)
    CustomEditTextNew etCardNumber;
    //RECYCLER AVATAR
    @BindView(R.id.recycle_view_avatar)
    RecyclerView recyclerAvatar;
    //BUBBLE
    @BindView(R.id.bubble_referral_code)
    BubbleLayout bubbleReferralCode;
    @BindView(R.id.bubble_card_number)
    BubbleLayout bubbleCardNumber;
    //FOOTER
    @BindView(R.id.lin_footer)
    LinearLayout linFooter;
    @BindView(R.id.tv_terms_and_conditions)
    CustomTextView tvTermsAndConditions;
    private View view;
    private Utils utils;
    private Presenter presenter;
    private DialogProgress pDialog;
    /**
     * Set by a register result and read again when the OTP call's Boolean result arrives, to build
     * VerifyFragment.
     */
    private User user;
    private MyApplication application;
    private ToolbarCallback toolbarCallback;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private PopupWindow popupWindow;
    private String fbID;
    private String fbFullName;
    private String fbEmail;

    //AVATAR
    private AvatarAdapter  avatarAdapter;
    /**
     * Keeps its initial value until an avatar is tapped and is sent to register as it stands.
     */
    String selectedBase64 = "";

    /**
     * The same list instance is handed to AvatarAdapter; reloadList and onSuccess change it in
     * place and then notify the adapter, so the field is never reassigned.
     */
    private List<AvatarDetail> avatarDetailArrayList = new ArrayList<>();


    /**
     * Stores the three values under the keys that onCreateView reads back; name and email are
     * locked only when arguments exist.
     */
    public static SignUpFragment newInstance(String fullName, String email, String facebookID) {
        Bundle args = new Bundle();
        args.putString("fbFullName", fullName);
        args.putString("fbEmail", email);
        args.putString("fbID", facebookID);
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        // Binding comes first because init and setupAvatar use the bound views.
        ButterKnife.bind(this, view);

        // init must run before setupAvatar, which calls the presenter that init creates.
        init();
        setupAvatar();

        if (getArguments() != null) {
            fbFullName = getArguments().getString("fbFullName");
            fbEmail = getArguments().getString("fbEmail");
            fbID = getArguments().getString("fbID");
            etFullname.setText(fbFullName);
            etEmail.setText(fbEmail);

            // With arguments present, both fields are locked to the passed values; email is
            // unlocked again only when none was passed (null or empty), so the user can type one.
            etEmail.setEnabled(false);
            etFullname.setEnabled(false);

            if (TextUtils.isEmpty(fbEmail)) {
                etEmail.setEnabled(true);
            }
        }
        SpannableString ss = new SpannableString(getResources().getString(R.string.label_terms));
        ClickableSpan termsOfUse = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                toolbarCallback.setTitle("TERMS OF USE");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(FragmentAbout.TERMS_OF_USE), true, "1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                toolbarCallback.setTitle("PRIVACY POLICY");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(FragmentAbout.PRIVACY_POLICY), true, "2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The spans cover characters 40 to 51 and 54 to 68 of label_terms (end offsets are
        // exclusive), so these offsets must change whenever that string's text changes; an offset
        // past its length makes setSpan throw.
        ss.setSpan(termsOfUse, 40, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicy, 54, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsAndConditions.setText(ss);
        // LinkMovementMethod is what lets taps reach the ClickableSpans; without it the text only
        // looks linked.
        tvTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // getDefaultColor must return a string Color.parseColor accepts, such as a #RRGGBB value,
        // or it throws IllegalArgumentException.
        tvTermsAndConditions.setHighlightColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));

        etCardNumber.setOnFocusChangeListener(new FocusChangeListener());
        etReferralCode.setOnFocusChangeListener(new FocusChangeListener());

        toggleShowMpin.setOnCheckedChangeListener(this);
        toggleShowConfirmMpin.setOnCheckedChangeListener(this);

        return view;
    }

    void setupAvatar() {
        // The result is posted to the main thread later, so avatarAdapter is created below before
        // onSuccess can use it; without connectivity the error dialog appears at once instead.
        presenter.getAvatars(getContext());

        avatarAdapter = new AvatarAdapter(getActivity(), avatarDetailArrayList, this);
        recyclerAvatar.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerAvatar.setAdapter(avatarAdapter);

    }

    /**
     * Replaces the contents of the adapter's list rather than the field itself, then redraws the
     * row.
     */
    public void reloadList(ArrayList<AvatarDetail> list) {
        avatarDetailArrayList.clear();
        avatarDetailArrayList.addAll(list);
        avatarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAvatarSelected(AvatarDetail selectedAvatar, int position) {
        // Only the image string is kept and the position is ignored, so the last tap wins.
        selectedBase64 = selectedAvatar.base64Image;   //BASE64IMAGE for final data
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Checked shows the MPIN as typed by removing the transformation; unchecked masks it again
        // with a fresh PasswordTransformationMethod.
        switch (view.getId()) {
            case R.id.toggle_show_mpin:
                if (isChecked) {
                    etMpin.setTransformationMethod(null);
                } else {
                    etMpin.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
            case R.id.toggle_show_confirm_mpin:
                if (isChecked) {
                    etConfirmMpin.setTransformationMethod(null);
                } else {
                    etConfirmMpin.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
        }
    }

    /**
     * Attached to both the card number and referral code fields, so a focus change on either
     * updates the bubbles.
     */
    private class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            showBubble(v, hasFocus);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {

        utils = new Utils(getContext());
        presenter = new PresenterImpl(this);
        application = (MyApplication) getActivity().getApplication();
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());

        // Requests the background decoded at 640×1136 px and puts it on the activity window once
        // it is ready, if the fragment is still attached.
        Glide.with(getContext()).load(sharedPreferencesUtil.getBackgroundURL()).asBitmap().into(new SimpleTarget<Bitmap>(640, 1136) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                if (getActivity() != null) {
                    getActivity().getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });

        // Referral code and card number fields appear only in builds with HAS_REFERRAL; email is
        // hidden when USE_DEFAULT_EMAIL makes the address from the phone number instead.
        etReferralCode.setVisibility(BuildConfig.HAS_REFERRAL ? View.VISIBLE : View.GONE);
        etCardNumber.setVisibility(BuildConfig.HAS_REFERRAL ? View.VISIBLE : View.GONE);
        etEmail.setVisibility(!BuildConfig.USE_DEFAULT_EMAIL ? View.VISIBLE : View.GONE);

    }

    private void showBubble(View view, Boolean hasFocus) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];

        // Both bubbles are hidden first, so at most one is visible: the one belonging to the newly
        // focused field.
        bubbleCardNumber.setVisibility(View.GONE);
        bubbleReferralCode.setVisibility(View.GONE);
        if (hasFocus) {
            BubbleLayout bubbleLayout;
            // Any view other than the referral code field, which here can only be the card number
            // field, gets the card bubble.
            if (view.getId() == R.id.et_referral_code) {
                bubbleLayout = bubbleReferralCode;
            } else {
                bubbleLayout = bubbleCardNumber;
            }
            bubbleLayout.setVisibility(View.VISIBLE);
            bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        } else if (hasFocus == false) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * The toggle ids are bound here too but match no case, so their effect comes only from
     * onCheckedChanged.
     */
    @OnClick({R.id.img_back, R.id.btn_create_account, R.id.img_rush, R.id.toggle_show_mpin, R.id.toggle_show_confirm_mpin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.img_rush:
                toolbarCallback.setTitle("RUSH");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(3), true, "3");
                break;
            case R.id.btn_create_account:
                String email = etEmail.getText().toString();
                // The typed number gets a leading zero, so entering 912 sends 0912.
                String phoneNumber = "0" + etMobileNumber.getText().toString();
                if (BuildConfig.USE_DEFAULT_EMAIL) {
                    email = phoneNumber + "@signup.example";
                }

                if (validateInfo()) {
                    // Referral code and card number are passed as empty strings, so text typed in
                    // those fields is not sent; fbID is null unless arguments supplied it.
                    presenter.register(getContext(), etFullname.getText().toString(), email, phoneNumber, etMpin.getText().toString(), fbID, "", "" , selectedBase64);
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and overwrites pDialog, so hideProgress can reach only
        // the most recent one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // These checks let hideProgress run before any showProgress, as happens when avatar
        // results arrive.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // PresenterImpl hides progress before forwarding, so the OTP request below can open its
        // own dialog.
        if (object instanceof User) {
            user = (User) object;
            // An already verified user leads to no navigation here.
            if (!user.getMobileVerified()) {
                if (!BuildConfig.CALL_OTAC_API) {
                    application.changeFragment(VerifyFragment.newInstance(user.getUserID(), user.getFacebookID(), user.getMobileNumber()), true, getClass().getSimpleName());
                } else {
                    presenter.verifyMobileNumberViaOTP(getContext(), user.getUserID());

                }
            }
        } else if (object instanceof List) {
            // A non-empty list is used only if its first element is an AvatarDetail; an empty list
            // clears the avatars.
            if (((List) object).size() > 0) {
                if (((List) object).get(0) instanceof AvatarDetail) {
                    avatarDetailArrayList.clear();
                    avatarDetailArrayList.addAll((List<AvatarDetail>) object);
                    avatarAdapter.notifyDataSetChanged();
                }
            } else {
                avatarDetailArrayList.clear();
                avatarAdapter.notifyDataSetChanged();
            }
        } else if (object instanceof Boolean) {
            // Relies on user from the earlier register result, because the OTP call returns only
            // true.
            application.changeFragment(VerifyFragment.newInstance(user.getUserID(), user.getFacebookID(), user.getMobileNumber()), true, getClass().getSimpleName());
        }
    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
    }

    @Override
    public void updateView() {

    }

    /**
     * Checks stop at the first failure, so at most one field shows an error at a time. With
     * USE_DEFAULT_EMAIL the hidden email field is not checked.
     */
    public Boolean validateInfo() {
        Boolean valid = true;
        String error = getResources().getString(R.string.error_message_required_field);
        if (!utils.validateEditTextOnEmpty(etFullname, error)) {
            valid = false;
        } else if (!BuildConfig.USE_DEFAULT_EMAIL && !utils.validateEditTextOnEmpty(etEmail, error)) {
            valid = false;
        } else if (!utils.validateEditTextOnEmpty(etMobileNumber, error)) {
            valid = false;
        } else if (!utils.validateEditTextOnEmpty(etMpin, error)) {
            valid = false;
        } else if (!utils.validateEditTextOnEmpty(etConfirmMpin, error)) {
            valid = false;
        } else if (!etMpin.getText().toString().equals(etConfirmMpin.getText().toString())) {
            etConfirmMpin.setError(getResources().getString(R.string.error_message_invalid_code));
            valid = false;
        } else if (!BuildConfig.USE_DEFAULT_EMAIL && !utils.isEmailValid(etEmail.getText().toString())) {
            etEmail.setError(getResources().getString(R.string.error_message_invalid_email));
            valid = false;
        }

        return valid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be LoginActivity, or this cast throws ClassCastException on
        // attach.
        toolbarCallback = (LoginActivity) context;
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter so responses arriving after destruction are
        // dropped; presenter is still null if onCreateView never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

}
