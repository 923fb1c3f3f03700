/*
 * Shows the user's stored email address and confirms a code typed into four inputs, through the
 * presenter, updating the stored profile on success. Each input moves focus to the next once it
 * has text, and the continue button joins all four into one code. The presenter reports back
 * through the Callback methods, and only a Boolean result passed to onSuccess marks the email as
 * verified. When the screen is opened from settings, it sets the application's back-stack flag
 * and, after success, clears the settings fragments before popping.
 */
package com.ralritor.punchcard.main.accountB;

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

public class FragmentVerifyEmail extends Fragment implements Callback {
    private View view;
    private Unbinder unbinder;
    private Presenter presenter;
    @BindView(R.id.et_code_1)
    CustomEditTextNew etCode1;
    @BindView(R.id.et_code_2)
    CustomEditTextNew etCode2;
    @BindView(R.id.et_code_3)
    CustomEditTextNew etCode3;
    @BindView(R.id.et_code_4)
    CustomEditTextNew etCode4;
    @BindView(R.id.et_email)
    CustomTextView etEmail;
    /**
     * Defaults to false and changes only through the arguments from newInstance; it decides both
     * the back-stack flag and how success navigates.
     */
    private Boolean fromSettings = false;
    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String userID;

    public static FragmentVerifyEmail newInstance(Boolean fromSettings) {
        Bundle args = new Bundle();
        args.putBoolean("from_settings", fromSettings);
        FragmentVerifyEmail fragment = new FragmentVerifyEmail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verify_email, container, false);
        unbinder = ButterKnife.bind(this, view);
        application = (MyApplication) getActivity().getApplication();
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean("from_settings", false);
        }
        if (fromSettings) {
            application.setBackStack(true);
        }
        // Each watcher is given its own input, so it can read that input's tag to know which one
        // changed.
        etCode1.addTextChangedListener(new NextFocus(etCode1));
        etCode2.addTextChangedListener(new NextFocus(etCode2));
        etCode3.addTextChangedListener(new NextFocus(etCode3));
        etCode4.addTextChangedListener(new NextFocus(etCode4));
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        etEmail.setText(sharedPreferencesUtil.getUserProfile().getEmailAddress());
        // Sets the shared static title on FragmentAccountB for this screen.
        FragmentAccountB.backStackTitle = "VERIFY EMAIL ADDRESS";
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
            case R.id.btn_continue: {
                // The code is the four inputs joined in order, so 1, 2, 3 and 4 give 1234; empty
                // inputs add nothing, which makes the joined string shorter than four characters.
                String code = etCode1.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString() + etCode4.getText().toString();
                presenter.confirmEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), code);
                break;
            }
            case R.id.btn_resend_code: {
                // Asks the presenter for the code again, passing the fixed string verify_email
                // along with the user ID.
                presenter.verifyEmail(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), "verify_email");
                break;
            }
        }
    }

    // PROGRESS DIALOG
    private DialogProgress pDialog;

    @Override
    public void showProgress() {
        // Each call makes a new dialog and keeps only the latest one in pDialog, which
        // hideProgress dismisses.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // Only a Boolean result counts, and any other object is ignored. The stored profile is
        // read, marked verified and saved back before the dialog appears, so the flag is stored
        // whether or not the dialog is closed.
        if (object instanceof Boolean) {
            User user = sharedPreferencesUtil.getUserProfile();
            user.setEmailVerified(true);
            sharedPreferencesUtil.saveProfile(user);
            DialogOneButton successDialog = new DialogOneButton(getContext(), "You have successfully verified your email!\nThank you.", new Runnable() {
                @Override
                public void run() {
                    // From settings, the settings fragments are cleared through FragmentSettings
                    // before the pop; otherwise only the back stack is popped.
                    if (fromSettings) {
                        FragmentSettings.removeAllFragments();
                        getFragmentManager().popBackStack();
                    } else {
                        getFragmentManager().popBackStack();
                    }

                }
            });
            // Not cancelable, so the back key cannot close the dialog without its own action.
            successDialog.setCancelable(false);
            successDialog.show();
        }
    }

    @Override
    public void updateView() {

    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("--onStart", "account 11");
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // presenter is only set in onCreateView, so it is still null if the view was never
        // created.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Moves focus along the code inputs; each instance is tied to one EditText whose tag must
     * parse as an integer giving its place.
     */
    private class NextFocus implements TextWatcher {
        EditText et;

        public NextFocus(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("--tag", "s: " + s.toString() + " tag: " + et.getTag().toString());
            // Empty text maps to -1, which matches no case, so deleting a character leaves focus
            // where it is. Tag 0 moves focus to the second input, 1 to the third and 2 to the
            // fourth, while 3 clears focus and hides the keyboard; any other tag does nothing. The
            // log line above already calls getTag().toString(), so every input needs a tag.
            switch (TextUtils.isEmpty(s.toString()) ? -1 : Integer.parseInt(et.getTag().toString())) {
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
                    etCode4.clearFocus();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCode4.getWindowToken(), 0);
                    break;
            }
        }
    }
}
