/*
 * Asks the user for a code split across four boxes and confirms it through the presenter.
 * onCreateView binds the boxes, shows the saved email, reads from_settings from the arguments and
 * attaches a NextFocus watcher to each box so that typing moves focus forward. Continue joins the
 * four boxes into one code for presenter.confirmEmail, and resend asks presenter.verifyEmail for
 * another. A Boolean success result marks the saved profile as verified and shows a dialog whose
 * action pops the back stack. When the screen was opened from settings, that action first clears
 * FragmentSettings' fragments.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentVerifyEmail extends Fragment implements Callback{
    @BindView(R.id.et_email)
    CustomTextView etEmail;
    @BindView(R.id.et_code_1)
    CustomEditTextNew etCode1;
    @BindView(R.id.et_code_2)
    CustomEditTextNew etCode2;
    @BindView(R.id.et_code_3)
    CustomEditTextNew etCode3;
    @BindView(R.id.et_code_4)
    CustomEditTextNew etCode4;

    /**
     * True when the screen was opened from settings; it decides whether
     * application.setBackStack(true) is called and whether success also clears the settings
     * fragments.
     */
    private Boolean fromSettings = false;

    private String userID;

    private SharedPreferencesUtil sharedPreferencesUtil;

    private MyApplication application;
    private Presenter presenter;
    private DialogProgress pDialog;

    private View view;
    private Unbinder unbinder;

    public static FragmentVerifyEmail newInstance(Boolean fromSettings) {
        Bundle b = new Bundle();
        b.putBoolean("from_settings", fromSettings);
        FragmentVerifyEmail fragment = new FragmentVerifyEmail();
        fragment.setArguments(b);
        return fragment;
    }

    public FragmentVerifyEmail() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verify_email, container, false);
        unbinder = ButterKnife.bind(this, view);

        application = (MyApplication)getActivity().getApplication();

        // Without arguments, fromSettings keeps its false default.
        if(getArguments() != null){
            fromSettings = getArguments().getBoolean("from_settings", false);
        }

        if(fromSettings){
            application.setBackStack(true);
        }

        // Each watcher knows only its own box and reads that box's tag to pick the next box, so
        // the tags must be 0 to 3 in box order.
        etCode1.addTextChangedListener(new NextFocus(etCode1));
        etCode2.addTextChangedListener(new NextFocus(etCode2));
        etCode3.addTextChangedListener(new NextFocus(etCode3));
        etCode4.addTextChangedListener(new NextFocus(etCode4));

        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());

        etEmail.setText(sharedPreferencesUtil.getUserProfile().getEmailAddress());

        // Sets FragmentAccountA's static backStackTitle for this screen.
        FragmentAccountA.backStackTitle = "VERIFY EMAIL ADDRESS";

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {

    }

    @OnClick({R.id.btn_continue, R.id.btn_resend_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // Boxes are joined in order with nothing between them, so 1, 2, 3 and 4 give 1234;
                // an empty box simply shortens the code, which is sent as it is.
                String code = etCode1.getText().toString() + etCode2.getText().toString()+ etCode3.getText().toString()+ etCode4.getText().toString();
                presenter.confirmEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), code);
            break;

            case R.id.btn_resend_code:
                // Resend uses the same user ID with the action string verify_email.
                presenter.verifyEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), "verify_email");
            break;
        }
    }

    /**
     * Moves focus forward as characters are typed: the box's tag selects the next box, and the
     * last box instead drops focus and hides the keyboard.
     */
    private class NextFocus implements TextWatcher {
        EditText et;

        public NextFocus(EditText et) {
            this.et = et;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            Log.i("--tag", "s: " + s.toString() + " tag: " + et.getTag().toString());

            //if back space
            int tag = TextUtils.isEmpty(s.toString()) ? -1 : Integer.parseInt(et.getTag().toString());

            // Emptied text, as after a backspace, maps to -1, which no case handles, so focus
            // stays where it is; text entered in the box tagged 1 sends focus to etCode3.
            switch (tag) {
                case 0:
                    etCode2.requestFocus();
                break;
                case 1:
                    etCode3.requestFocus();
                break;
                case 2:
                    etCode4.requestFocus();
                break;
                case 3:
                    // The fourth box has no next box, so it releases focus and hides the soft
                    // keyboard using etCode4's window token.
                    etCode4.clearFocus();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCode4.getWindowToken(), 0);
                break;
            }
        }
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(),"Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if(pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Only a Boolean result is treated as a confirmed code; any other object leaves the screen
        // as it is.
        if(object instanceof Boolean){
            User user = sharedPreferencesUtil.getUserProfile();
            // The verified flag is written back to the saved profile so that later reads of the
            // profile see it.
            user.setEmailVerified(true);
            sharedPreferencesUtil.saveProfile(user);

            final DialogOneButton successDialog = new DialogOneButton(getContext(), "You have successfully verified your email!\nThank you.", new Runnable() {
                @Override
                public void run() {
                    // From settings, the settings fragments are cleared before this screen is
                    // popped; otherwise only this screen is popped.
                    if(fromSettings){
                        FragmentSettings.removeAllFragments();
                        getFragmentManager().popBackStack();
                    }else{
                        getFragmentManager().popBackStack();
                    }
                }
            });
            // Not cancelable, so back or an outside tap does not close the dialog.
            successDialog.setCancelable(false);
            successDialog.show();

        }

    }

    @Override
    public void showDialog(String errorMessage) {
        DialogOneButton dialogOneButton = new DialogOneButton(getContext(), errorMessage);
        dialogOneButton.show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("--onStart", "account 11");
    }

    @Override
    public void onDestroyView() {
        // Releases the bound boxes and buttons along with the view, while the presenter lives
        // until onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released only when the fragment itself is destroyed.
        if(presenter != null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
