/*
 * Entry screen that shows a logo and a background loaded from URLs saved in preferences, with
 * buttons leading to login or sign-up. onResume rebuilds the application reference, the
 * preferences helper and the presenter each time, so onClick and the callbacks depend on at least
 * one resume having happened. As the presenter's Callback, it shows and hides a progress dialog,
 * and in onSuccess it either opens sign-up filled from the stored Facebook response or saves the
 * user and starts the main activity. Facebook activity results are passed on to the
 * CallbackManager created in onCreateView.
 */
package com.ralritor.punchcard.login.splash_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.apireturn.FacebookResponse;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.login_fragment.LoginFragment;
import com.ralritor.punchcard.login.login_fragment.Presenter;
import com.ralritor.punchcard.login.login_fragment.PresenterImpl;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomButton;

public class SplashFragment extends Fragment implements Callback {
  private ToolbarCallback toolbarCallback;
  private SharedPreferencesUtil sharedPreferencesUtil;
  private MyApplication application;
  @BindView(R.id.img_background)
  ImageView imgBackground;

  @BindView(R.id.img_logo)
  ImageView imgLogo;

  @BindView(R.id.btn_sign_up)
  CustomButton btnSignUp;

  @BindView(R.id.btn_log_in)
  CustomButton btnLogIn;

  private View view;

  private Presenter presenter;

  private DialogProgress pDialog;

  private FacebookResponse facebookResponse;
  private CallbackManager callbackManager;

  /**
   * The callback manager is created here so that onActivityResult always has one to pass results
   * to.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_splash, container, false);
    ButterKnife.bind(this, view);
    callbackManager = CallbackManager.Factory.create();
    return view;
  }


  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the presenter is replaced each time the fragment comes back.
    init();
  }

  @OnClick({R.id.btn_log_in, R.id.btn_sign_up, R.id.img_rush})
  public void onClick(View view) {
    // Stays null for img_rush, which does its own navigation, so only login and sign-up go through
    // the shared changeFragment call.
    Fragment newFragment = null;
    switch (view.getId()) {
      case R.id.btn_log_in:
        newFragment = new LoginFragment();
        break;
      case R.id.img_rush:
        // Shows the toolbar with a title before the About page opens, using argument 3 and tag
        // "3".
        toolbarCallback.setTitle("RUSH");
        toolbarCallback.show();
        application.changeFragment(FragmentAbout.newInstance(3), true, "3");
        break;
      case R.id.btn_sign_up:
        newFragment = new SignUpFragment();
        break;
    }
    // The back-stack tag is the class's simple name, for example "LoginFragment".
    if (newFragment != null)
      application.changeFragment(newFragment, true, newFragment.getClass().getSimpleName());
  }


  private void init() {
    // getActivity is non-null here because init only runs from onResume.
    application = (MyApplication) getActivity().getApplication();
    sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
    presenter = new PresenterImpl(this);
    // Glide loads both images asynchronously into their views.
    Glide.with(getContext()).load(sharedPreferencesUtil.getLogoURL()).into(imgLogo);
    Glide.with(getContext()).load(sharedPreferencesUtil.getBackgroundURL()).into(imgBackground);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passing the result on lets the Facebook callbacks registered on this manager fire.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void showProgress() {
    // Creates a new dialog on each call, so hideProgress dismisses only the latest one.
    pDialog = new DialogProgress(getActivity(), "Please wait");
    pDialog.show();
  }

  @Override
  public void hideProgress() {
    // Must follow showProgress, since pDialog is only assigned there.
    if (pDialog.isShowing())
      pDialog.dismiss();
  }

  @Override
  public void onSuccess(Object response) {
    // A null response means no existing user, so sign-up opens with the Facebook name, email and
    // id filled in.
    if (response == null) {
      application.changeFragment(SignUpFragment.newInstance(facebookResponse.getFullName(), facebookResponse.getEmail(), facebookResponse.getFaceBookID()), true, getClass().getSimpleName());
    } else {
      User user = (User) response;
      // A user whose mobile number is not verified is also sent to sign-up.
      if (!user.getMobileVerified())
        application.changeFragment(SignUpFragment.newInstance(facebookResponse.getFullName(), facebookResponse.getEmail(), facebookResponse.getFaceBookID()), true, getClass().getSimpleName());
      else {
        // The profile and photo URL are saved before the main activity starts, and finish removes
        // this activity from the back stack.
        sharedPreferencesUtil.saveProfile(user);
        sharedPreferencesUtil.saveProfilePictureURL(user.getPhoto());
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
      }
    }
  }

  @Override
  public void showDialog(String msg) {
    new DialogOneButton(getContext(), msg).show();
  }

  @Override
  public void updateView() {

  }

  @Override
  public void onDestroy() {
    // presenter is null if the fragment was destroyed before its first resume.
    if (presenter != null)
      presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws unless the host is a LoginActivity, which therefore also supplies the
    // toolbar.
    toolbarCallback = (LoginActivity)context;
  }
}
