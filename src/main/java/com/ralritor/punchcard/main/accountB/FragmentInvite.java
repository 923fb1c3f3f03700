/*
 * Lets the user send their referral code to up to five phone numbers, typed into rows added at
 * runtime, and shows the outcome in dialogs. onCreateView binds the views, adds the first row,
 * shows the referral code from the arguments and reads the user's own number from stored
 * preferences. The send button walks the rows, joins the non-empty numbers into one comma list and
 * hands it to the presenter. The presenter reports back through the Callback methods showProgress,
 * hideProgress, onSuccess and showDialog. It is created in onCreateView and released in onDestroy.
 */
package com.ralritor.punchcard.main.accountB;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;

public class FragmentInvite extends Fragment implements Callback {
    View view;
    private Unbinder unbinder;
    @BindView(R.id.tv_referral_code)
    CustomTextView tvReferralCode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lin_add_contact)
    LinearLayout linAddContact;
    @BindView(R.id.btn_add_more)
    CustomButton btnAddMore;
    private Presenter presenter;
    private MyApplication application;
    private String userMobileNumber;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private ArrayList<EditText> listContactNumbers;

    public static FragmentInvite newInstance(String referralCode) {
        Bundle args = new Bundle();
        args.putString("referral_code", referralCode);
        FragmentInvite fragment = new FragmentInvite();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new PresenterImpl(this);
        application = (MyApplication) getActivity().getApplication();
        tvReferralCode.setTextColor(application.getDefaultColor());
        listContactNumbers = new ArrayList<>();
        addContact();
        // Sets the shared static title on FragmentAccountB for this screen.
        FragmentAccountB.backStackTitle = "INVITE FRIENDS";
        tvReferralCode.setText(getArguments().getString("referral_code"));
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        // Kept so an invite to the user's own number can be refused; each entered number is
        // compared with it after a leading 0 is added.
        userMobileNumber = sharedPreferencesUtil.getUserProfile().getMobileNumber();
        return view;
    }

    private int count = 0;

    /**
     * Inflates one input row and appends it to linAddContact. The first row gets no minus icon
     * because the container is still empty when checked, so one row always stays. Reaching five
     * rows hides the add-more button, and removing a row shows it again, so a sixth row cannot be
     * added while the button is hidden.
     */
    private void addContact() {
        count++;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_contact, null, false);
        EditText etContactNumber = (EditText) view.findViewById(R.id.et_mobile_number);
        listContactNumbers.add(etContactNumber);
        ImageView imgMinus = (ImageView) view.findViewById(R.id.img_minus);
        imgMinus.setVisibility(linAddContact.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        imgMinus.setTag(count);
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's own root view, so each minus icon removes
                // exactly its own row wherever it sits.
                linAddContact.removeView(view);
                btnAddMore.setVisibility(View.VISIBLE);

            }
        });
        linAddContact.addView(view);
        if (linAddContact.getChildCount() == 5) {
            btnAddMore.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_send_invites, R.id.btn_add_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_invites: {
                Boolean addedOwnNumber = false;
                StringBuilder stringBuilder = new StringBuilder();
                // Each row root must be a RelativeLayout that holds a FrameLayout, which holds the
                // EditText; the cast throws otherwise, and only EditTexts at that depth are read.
                for (int i = 0; i < linAddContact.getChildCount(); i++) {
                    RelativeLayout rel = (RelativeLayout) linAddContact.getChildAt(i);
                    for (int x = 0; x < rel.getChildCount(); x++) {
                        if (rel.getChildAt(x) instanceof FrameLayout) {
                            FrameLayout frameLayout = (FrameLayout) rel.getChildAt(x);
                            for (int z = 0; z < frameLayout.getChildCount(); z++) {
                                if (frameLayout.getChildAt(z) instanceof EditText) {
                                    String input = ((EditText) frameLayout.getChildAt(z)).getText().toString();
                                    if (!TextUtils.isEmpty(input)) {
                                        // A 0 is put in front of each entry before it is compared
                                        // and sent; for example, input 123 becomes 0123.
                                        String phone = "0" + ((EditText) frameLayout.getChildAt(z)).getText().toString();
                                        if (phone.equals(userMobileNumber)) {
                                            addedOwnNumber = true;
                                        }
                                        // Each number is appended after a comma, so inputs 111 and
                                        // 222 give ,0111,0222, and the substring below drops the
                                        // first comma to send 0111,0222.
                                        stringBuilder.append("," + phone);
                                    }
                                }
                            }
                        }
                    }
                }
                // One row matching the user's own number blocks the whole send and only the dialog
                // is shown; when every row is empty, nothing is sent and no message appears.
                if (addedOwnNumber) {
                    showDialog(getString(R.string.message_identical_to_own_number));
                } else if (stringBuilder.length() > 0) {
                    String contacts = stringBuilder.toString().substring(1, stringBuilder.toString().length());
                    Log.i("--tag", contacts);
                    // The user ID is read again from stored preferences at send time.
                    presenter.inviteFriends(getContext(), new SharedPreferencesUtil(getContext()).getUserProfile().getUserID(), contacts);
                }
                break;
            }
            case R.id.btn_add_more: {
                addContact();
                break;
            }
        }
    }

    // PROGRESS DIALOG
    private DialogProgress pDialog;

    @Override
    public void showProgress() {
        // Each call makes a new dialog and keeps only the latest one in pDialog, which
        // hideProgress then dismisses.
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
        // The Runnable given to the dialog pops the back stack, taking this fragment off it.
        DialogOneButton successDialog = new DialogOneButton(getContext(), getResources().getString(R.string.message_invite_friends_successfully), new Runnable() {
            @Override
            public void run() {
                getFragmentManager().popBackStack();
            }
        });
        successDialog.show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
    }


    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields and their listeners once the view hierarchy is
        // gone.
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
}
