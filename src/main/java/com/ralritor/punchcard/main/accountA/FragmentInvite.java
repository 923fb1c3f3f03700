/*
 * Lets the user enter up to five phone numbers and sends them as invitations, while showing their
 * referral code. onCreateView binds the views, creates the presenter with this fragment as its
 * callback, shows the referral code from the arguments and adds the first number row. The add-more
 * button appends rows, and each row's minus icon removes that row. On send, the numbers are read
 * back out of the row views, prefixed with 0, checked against the user's own number and joined
 * with commas for presenter.inviteFriends. The presenter reports back through the Callback
 * methods, which show progress, errors or a success dialog.
 */
package com.ralritor.punchcard.main.accountA;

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

public class FragmentInvite extends Fragment implements Callback{
    @BindView(R.id.tv_referral_code)
    CustomTextView tvReferralCode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.lin_add_contact)
    LinearLayout linAddContact;
    @BindView(R.id.btn_add_more)
    CustomButton btnAddMore;

    View view;
    private Unbinder unbinder;

    /**
     * Counts every row ever added and tags each minus icon with the new value; it is never
     * decremented, so tags stay unique even after rows are removed.
     */
    private int count  = 0;
    private DialogProgress pDialog;
    private ArrayList<EditText> listContactNumbers;

    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Read from the saved profile and compared with each entered number after the 0 prefix is
     * added.
     */
    private String userMobileNumber;

    private Presenter presenter;

    public static FragmentInvite newInstance(String referralCode) {
        Bundle b = new Bundle();
        b.putString("referral_code", referralCode);
        FragmentInvite fragment = new FragmentInvite();
        fragment.setArguments(b);
        return fragment;
    }

    public FragmentInvite() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invite, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new PresenterImpl(this);

        application = (MyApplication) getActivity().getApplication();

        tvReferralCode.setTextColor(application.getDefaultColor());

        this.listContactNumbers = new ArrayList<>();

        // The first row is added while the container is empty, so its minus icon is hidden and it
        // cannot be removed; the form always keeps at least one row.
        addContact();
        // Sets FragmentAccountA's static backStackTitle for this screen.
        FragmentAccountA.backStackTitle = "INVITE FRIENDS";

        tvReferralCode.setText(getArguments().getString("referral_code"));

        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        userMobileNumber = sharedPreferencesUtil.getUserProfile().getMobileNumber();

        return view;
    }

    private void addContact() {
        count++;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_contact, null, false);

        EditText etContactNumber = (EditText)view.findViewById(R.id.et_mobile_number);

        listContactNumbers.add(etContactNumber);

        ImageView imgMinus = (ImageView)view.findViewById(R.id.img_minus);
        // The icon is hidden only for a row added to an empty container: the first row sees 0
        // children and hides it, while the second sees 1 and shows it.
        imgMinus.setVisibility(linAddContact.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        imgMinus.setTag(count);

        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove this contact row
                linAddContact.removeView(view);
                // Removing any row drops the count below five, so the add-more button is shown
                // again.
                btnAddMore.setVisibility(View.VISIBLE);

            }
        });

        linAddContact.addView(view);

        // if limit is reached
        if(linAddContact.getChildCount() == 5){
            // The check runs after the add, so the fifth row hides the button and no sixth row can
            // be requested through it.
            btnAddMore.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_add_more, R.id.btn_send_invites})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_more:
                addContact();
            break;

            case R.id.btn_send_invites:
                // One match against the user's own number blocks the whole send, even when the
                // other numbers are fine.
                Boolean addedOwnNumber = false;
                StringBuilder stringBuilder = new StringBuilder();

                // Rows are read by walking the layout: each child of linAddContact is cast to
                // RelativeLayout, and EditTexts are collected from its FrameLayout children, so
                // the row layout must keep that nesting.
                for(int i = 0; i < linAddContact.getChildCount(); i++){
                    RelativeLayout rel = (RelativeLayout)linAddContact.getChildAt(i);

                    for(int x = 0; x < rel.getChildCount(); x++){
                        if(rel.getChildAt(x) instanceof FrameLayout){
                            FrameLayout frameLayout = (FrameLayout)rel.getChildAt(x);

                            for(int z = 0; z < frameLayout.getChildCount(); z++){
                                if(frameLayout.getChildAt(z) instanceof EditText){
                                    String input = ((EditText)frameLayout.getChildAt(z)).getText().toString();
                                    if(!TextUtils.isEmpty(input)) {
                                        // A 0 is prepended to what was typed; an input of
                                        // 9123456789 becomes 09123456789, and that form is what
                                        // userMobileNumber is compared against.
                                        String phone = "0" + ((EditText) frameLayout.getChildAt(z)).getText().toString();
                                        if(phone.equals(userMobileNumber)){
                                            addedOwnNumber = true;
                                        }
                                        // Every number gets a leading comma, so the builder holds
                                        // something like ,0911,0922 and is non-empty only if some
                                        // field had text.
                                        stringBuilder.append("," + phone);
                                    }
                                }
                            }
                        }
                    }
                }

                if(addedOwnNumber){
                    showDialog(getString(R.string.message_identical_to_own_number));
                }else if(stringBuilder.length() > 0){
                    // substring(1) removes the first comma, so ,0911,0922 becomes 0911,0922. With
                    // every field empty, nothing is sent and no dialog appears.
                    String contacts = stringBuilder.toString().substring(1, stringBuilder.toString().length());
                    Log.i("--tag", contacts);

                    // The user ID is read fresh from the saved profile at send time.
                    presenter.inviteFriends(getContext(), new SharedPreferencesUtil(getContext()).getUserProfile().getUserID(), contacts);
                }
            break;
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
        DialogOneButton dialogOneButton = new DialogOneButton(getContext(), getResources().getString(R.string.message_invite_friends_successfully), new Runnable() {
            @Override
            public void run() {
                // The runnable given to the success dialog pops this fragment off the back stack.
                getFragmentManager().popBackStack();
            }
        });
        dialogOneButton.show();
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
    public void onDestroyView() {
        // Unbinding here clears the bound views and their listeners along with the view hierarchy,
        // while the presenter stays until onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(presenter != null){
            // The presenter is released only when the fragment itself is destroyed, not when its
            // view is.
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
