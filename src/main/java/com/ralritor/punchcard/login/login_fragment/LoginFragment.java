/*
 * Runs the login screen: it checks the mobile number and PIN typed in, asks a Presenter to log in
 * or reset the PIN, and reacts to results handed back through the Callback methods. onSuccess
 * picks its action from the runtime type of the result. A User decides between OTP verification,
 * the survey and the main screen, a String is shown in a dialog, and a Boolean opens the
 * verification screen. The user field carries the User from a login result to the later Boolean
 * result. The presenter, application and helper objects are created in onResume, so clicks and
 * callbacks depend on onResume having run.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.login.survey.FragmentQuestion1;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.ChangeFragmentUtils;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class LoginFragment extends Fragment implements Callback{

    private MyApplication application;
    private DialogProgress pDialog;
    private View view;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.et_mobile_number)
    CustomEditTextNew etMobileNumber;
    @BindView(R.id.et_mpin)
    CustomEditTextNew etMpin;
    @BindView(R.id.btn_log_in)
    CustomButton btnLogIn;
    @BindView(R.id.layoutFront)
    RelativeLayout layoutFront;
    @BindView(R.id.rel_fragment)
    RelativeLayout rel_fragment;
    @BindView(R.id.tv_forgot_pin)
    CustomTextView tvForgotPin;
    private ToolbarCallback toolbarCallback;

    private Presenter presenter;

    private User user;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private Utils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Handles the five views the view binding wires to this method; each id maps to one case.
     */
    @OnClick({R.id.img_back, R.id.btn_log_in, R.id.tv_create_account, R.id.tv_forgot_pin, R.id.img_rush})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btn_log_in:
                if (validateInfo()) {
                    // The number is sent with a leading "0", so a typed 9171234567 becomes
                    // 09171234567; an empty string fills the last argument.
                    presenter.customerLogin(getContext(), "0" +
                            etMobileNumber.getText().toString(), etMpin.getText().toString(), "");
                }
                break;
            case R.id.tv_create_account:
                application.changeFragment(new SignUpFragment(), true, SignUpFragment.class.getSimpleName());
                break;
            case R.id.tv_forgot_pin:
                // Validated here instead of through validateInfo because only the number is
                // needed; fewer than 10 characters, such as 9 digits, shows a dialog and sends no
                // request.
                String mobileNumber = etMobileNumber.getText().toString();
                if (TextUtils.isEmpty(mobileNumber)) {
                    showDialog(getResources().getString(R.string.message_empty_mobile_number));
                } else if (mobileNumber.length() < 10) {
                    showDialog(getResources().getString(R.string.error_message_invalid_mobile_number));
                } else {
                    presenter.forgotPIN(getContext(), "0" + mobileNumber);
                }
                break;
            case R.id.img_rush:
                // toolbarCallback is the host LoginActivity captured in onAttach.
                toolbarCallback.setTitle("RUSH");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(3), true,  "3");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so these helpers and the presenter are rebuilt each time the
        // fragment returns to the foreground.
        application = (MyApplication) this.getActivity().getApplication();
        utils = new Utils(getContext());
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        Glide.with(this.getContext())
                .load(sharedPreferencesUtil.getLogoURL())
                .into(imgLogo);

        Glide.with(getContext())
                .load(sharedPreferencesUtil.getBackgroundURL())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(640,1136) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        // Skipped once the fragment is detached, as when the screen was left before
                        // the image arrived.
                        if (getActivity() != null) {
                            getActivity().getWindow().setBackgroundDrawable(new
                                    BitmapDrawable(getResources(), bitmap));
                        }
                    }

                });
        // Receives this fragment, which implements Callback, so results come back through
        // showProgress, hideProgress, onSuccess and showDialog.
        presenter = new PresenterImpl(this);
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog still on screen; pDialog must already have been created by
        // showProgress.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Login result: an unverified number starts an OTP request, whose Boolean result is
        // handled below and reads this stored user.
        if (object instanceof User) {
            user = (User) object;
            if (!user.getMobileVerified()){
                presenter.verifyMobileNumberViaOTP(getContext(), user.getUserID());
            } else if (user.getFirst_name() == null) {
                ChangeFragmentUtils.getInstance(getChildFragmentManager()).changeFragmentChild(FragmentQuestion1.class, true);
                sharedPreferencesUtil.saveProfile(user);
                sharedPreferencesUtil.saveProfilePictureURL(user.getPhoto());

            }else {
                sharedPreferencesUtil.saveProfile(user);
                sharedPreferencesUtil.saveProfilePictureURL(user.getPhoto());
                // finish removes the login activity so Back from MainActivity does not return
                // here.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }

        } else if (object instanceof String) {
            // A String result is shown as-is in a one-button dialog.
            showDialog((String) object);
        } else if (object instanceof Boolean) {
            // Reads the user field, so it relies on a User result having been received before this
            // Boolean; a null result falls through every branch and is ignored.
            application.changeFragment(VerifyFragment.newInstance(user.getUserID(), user.getFacebookID(), user.getMobileNumber()),
                    true, this.getClass().getSimpleName());
        }

    }

    @Override
    public void updateView() {

    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
    }

    /**
     * Checks stop at the first failure, in order: empty number, empty PIN, then a number shorter
     * than 10 characters; only the length check sets its error text directly here.
     */
    public Boolean validateInfo() {
        boolean valid = true;
        String error = getResources().getString(R.string.error_message_required_field);
        String invalidMobileNumber = getResources().getString(R.string.error_message_invalid_mobile_number);

        if (!utils.validateEditTextOnEmpty(etMobileNumber, error)) {
            valid = false;
        } else if (!utils.validateEditTextOnEmpty(etMpin, error)) {
            valid = false;
        } else if (etMobileNumber.getText().toString().length() < 10) {
            etMobileNumber.setError(invalidMobileNumber);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onDestroy() {
        // presenter exists only after onResume, so the fragment may be destroyed with it still
        // null.
        if(presenter!=null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LoginActivity; any other activity makes this cast throw
        // ClassCastException.
        toolbarCallback = (LoginActivity) context;
    }
}
