/*
 * Asks the customer for the SMS code belonging to the user id in its arguments, then either
 * confirms that code with the server or requests a new one. Both buttons go through request, which
 * checks connectivity, shows a progress dialog and runs the RestClient observable on a new thread,
 * delivering results on the main thread. The response given to onNext is kept in success and read
 * when the stream completes to choose the dialog. Only a confirmed code yields a dialog whose OK
 * runs backToLogIn.
 */
package com.ralritor.punchcard.login.verify_account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.login.login_fragment.LoginFragment;
import com.ralritor.punchcard.utils.Utils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mobile number verification. The customer enters the code sent by SMS; once the server confirms
 * it, the customer goes back to log in.
 */
public class VerifyFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView; both server calls are keyed on it.
     */
    private String userID;
    private EditText etCode;
    private DialogProgress pDialog;
    /**
     * Written by onNext and read by onCompleted of the same request.
     */
    private ResponseSuccess success;

    /**
     * The "user_id" and "mobile_no" keys written here are read back in onCreateView.
     */
    public static VerifyFragment newInstance(String userID, String facebookID, String mobileNumber) {
        Bundle args = new Bundle();
        args.putString("user_id", userID);
        args.putString("mobile_no", mobileNumber);
        VerifyFragment fragment = new VerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        userID = getArguments().getString("user_id");
        ((TextView) view.findViewById(R.id.tv_verify_message)).setText(
                getString(R.string.verify_message, getArguments().getString("mobile_no")));
        etCode = (EditText) view.findViewById(R.id.et_code);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);
        view.findViewById(R.id.btn_resend_code).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // Trimmed, so a code made only of spaces counts as empty and gets the
                // required-field error instead of a request.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    etCode.setError(getString(R.string.error_message_required_field));
                } else {
                    request(RestClient.getClient().confirmMobileNumber(userID, code), true);
                }
                break;
            case R.id.btn_resend_code:
                request(RestClient.getClient().verifyMobileNumberViaOTP(userID), false);
                break;
        }
    }

    /**
     * Runs the call off the main thread. A confirmed code leads back to log in; a resent code is
     * only announced.
     */
    private void request(Observable<ResponseSuccess> call, final boolean confirm) {
        // When offline no progress dialog is created, so there is nothing to dismiss.
        if (!new Utils(getContext()).isWifiAndDataEnabled()) {
            showDialog(getString(R.string.error_message_no_internet), null);
            return;
        }
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        pDialog.dismiss();
                        // The error code is mapped to an ApiErrorCode and compared by identity
                        // with SUCCESS; any other code shows the server's own message.
                        if (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode()) != Constants.ApiErrorCode.SUCCESS) {
                            showDialog(success.getErrorMessage(), null);
                        } else if (confirm) {
                            showDialog(getString(R.string.verify_success), new Runnable() {
                                @Override
                                public void run() {
                                    backToLogIn();
                                }
                            });
                        } else {
                            showDialog(getString(R.string.verify_code_resent), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pDialog.dismiss();
                        // Transport or parsing failures show a generic bad-request text rather
                        // than any server message.
                        showDialog(getString(R.string.error_bad_request), null);
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    /**
     * Skipped once the fragment is detached and getContext returns null. A dialog carrying an
     * action is made non-cancelable, so back or outside taps can't close it without the action.
     */
    private void showDialog(String message, Runnable onOk) {
        if (getContext() == null) {
            return;
        }
        DialogOneButton dialog = new DialogOneButton(getContext(), message, onOk);
        dialog.setCancelable(onOk == null);
        dialog.show();
    }

    /**
     * Clears the login-side screens down to the splash and opens the log-in screen on top of it.
     */
    private void backToLogIn() {
        MyApplication application = (MyApplication) getActivity().getApplication();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of this manager before
        // LoginFragment is added.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        application.changeFragment(new LoginFragment(), true, LoginFragment.class.getSimpleName());
    }
}
