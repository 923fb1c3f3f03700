/*
 * Fields are prefilled from the profile stored by SharedPreferencesUtil, and the gender is chosen
 * through DialogSelectGender, which reports back via onGenderSelect. Save proceeds only with a
 * non-empty name and then shows DialogVerifyPIN, whose onClickConfirm starts the chained server
 * calls. A single ResponseSuccess leaves the chain and reaches onNext on the main thread. On
 * success the edited profile is saved locally and a dialog's OK pops this screen; otherwise the
 * server's message is shown.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogSelectGender;
import com.ralritor.punchcard.dialogs.DialogVerifyPIN;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Edits the name, gender and birthdate; saving asks for the PIN, which the server checks before
 * the profile is updated. The photo is picked by the activity set as profilePictureCallback.
 */
public class FragmentEditProfile extends Fragment implements View.OnClickListener, DialogSelectGender.GenderCallback, DialogVerifyPIN.Callback {

    /**
     * Static and assigned outside this class; the gallery and camera buttons call it directly.
     */
    public static ProfilePictureCallback profilePictureCallback;
    private EditText etFullname;
    private TextView tvGender;
    private EditText etBirthdate;
    /**
     * Created in onCreateView and used again by onClickConfirm to reload and save the profile.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        etFullname = view.findViewById(R.id.et_fullname);
        tvGender = view.findViewById(R.id.tv_gender);
        etBirthdate = view.findViewById(R.id.et_birthdate);
        view.findViewById(R.id.btn_gallery).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        tvGender.setOnClickListener(this);

        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        User user = sharedPreferencesUtil.getUserProfile();
        etFullname.setText(user.getFullName());
        tvGender.setText(user.getGender());
        etBirthdate.setText(user.getBirthDate());
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery:
                profilePictureCallback.fromGallery();
                break;
            case R.id.btn_camera:
                profilePictureCallback.fromCamera();
                break;
            case R.id.tv_gender:
                // The current label goes to the dialog together with this fragment as the callback
                // that receives the choice.
                new DialogSelectGender(getContext(), getString(R.string.label_ok), tvGender.getText().toString(), this).show();
                break;
            case R.id.btn_save:
                // Only the name is required; an empty gender or birthdate is sent as it is.
                if (new Utils(getContext()).validateEditTextOnEmpty(etFullname, getString(R.string.error_message_required_field))) {
                    new DialogVerifyPIN(getContext(), this).show();
                }
                break;
        }
    }

    @Override
    public void onGenderSelect(String gender) {
        tvGender.setText(gender);
    }

    @Override
    public void onClickConfirm(String pin) {
        if (!new Utils(getContext()).isWifiAndDataEnabled()) {
            showDialog(getString(R.string.error_message_no_internet));
            return;
        }
        // The profile is reloaded and edited in memory, and it is written back only after the
        // server accepts the update, so a rejected PIN leaves the stored profile unchanged.
        final User user = sharedPreferencesUtil.getUserProfile();
        user.setFullName(etFullname.getText().toString());
        user.setGender(tvGender.getText().toString());
        user.setBirthDate(etBirthdate.getText().toString());
        final ApiInterface service = RestClient.getClient();

        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
        // The profile is sent only once the server has accepted the PIN.
        service.verifyPIN(user.getUserID(), pin)
                .flatMap(new Func1<ResponseSuccess, Observable<ResponseSuccess>>() {
                    @Override
                    public Observable<ResponseSuccess> call(ResponseSuccess response) {
                        // A failed PIN check is passed on unchanged with Observable.just, so
                        // onNext sees either the PIN error or the update result, never both.
                        return isSuccess(response) ? service.updateProfile(user.getUserID(), user.getFullName(), user.getGender(), user.getBirthDate()) : Observable.just(response);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures in either call end here with a generic
                        // message.
                        pDialog.dismiss();
                        showDialog(getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess response) {
                        // The progress dialog is dismissed here and in onError, which is why
                        // onCompleted has nothing to do.
                        pDialog.dismiss();
                        if (!isSuccess(response)) {
                            showDialog(response.getErrorMessage());
                            return;
                        }
                        sharedPreferencesUtil.saveProfile(user);
                        new DialogOneButton(getContext(), getString(R.string.message_profile_updated), new Runnable() {
                            @Override
                            public void run() {
                                // Returns to the previous screen after the customer acknowledges
                                // the update.
                                getFragmentManager().popBackStack();
                            }
                        }).show();
                    }
                });
    }

    /**
     * Maps the numeric code through ApiErrorCode and compares by identity with SUCCESS; it gates
     * updateProfile and also judges the final response.
     */
    private static boolean isSuccess(ResponseSuccess response) {
        return Constants.ApiErrorCode.getErrorMessage(response.getErrorCode()) == Constants.ApiErrorCode.SUCCESS;
    }

    private void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }
}
