/*
 * Scans QR codes through a journeyapps CaptureManager on the layout's DecoratedBarcodeView, and
 * acts on each decoded value according to the action read in onCreate. With action 0 the value
 * goes to PresenterImpl.earnStamps, which reports back through the Callback methods here.
 * showProgress and hideProgress wrap the request, onSuccess pops this fragment and hands the value
 * to the activity's ScanQRCallback, and showDialog shows any error. Scanning pauses on every
 * result and resumes only when a one-button dialog is closed or the fragment resumes.
 */
package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.ScanQRCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.List;

/**
 * Fragment that scans QR codes with the journeyapps scanner. With an action argument of 0 the
 * result earns a stamp. Otherwise an http or https result is opened with ACTION_VIEW, and anything
 * else shows a one-button dialog.
 */
public class FragmentScanQRCode
        extends Fragment
        implements DecoratedBarcodeView.TorchListener, Callback, FragmentLifecycle {

    /**
     * Static, so it is shared by every instance and read through getBackStackTitle without one;
     * null until some instance runs onCreateView.
     */
    private static String backStackTitle;

    private View view;
    private Context context;
    private Utils utils = null;
    private Presenter presenter;
    private PunchCardCallback punchCardCallback;
    private User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    /**
     * The last decoded value, kept so onSuccess can pass the code that earned the stamp to
     * scanQRCallback after the request completes.
     */
    private String qrValue;
    private ScanQRCallback scanQRCallback;
    private FragmentCallbacks fragmentCallbacks;
    private DialogProgress pDialog;
    /**
     * Stays 0 when there are no arguments or no action key, but barcodeResult also requires
     * arguments before it takes the stamp path, so a fragment without arguments only scans links.
     */
    private int action;

    @BindView(R.id.tv_message) CustomTextView tvMessage;

    /**
     * action 0 earns a stamp with the scanned code; any other action scans a link. rewardId is only
     * passed on in the arguments.
     */
    public static FragmentScanQRCode newInstance(int action, String rewardId) {
        Bundle args = new Bundle();
        args.putInt("action", action);
        args.putString("reward_id", rewardId);
        FragmentScanQRCode fragment = new FragmentScanQRCode();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getInt("action", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan_qr, container, false);
        ButterKnife.bind(this, view);
        // The application context is what the presenter later uses for its connectivity check and
        // error strings.
        context = getActivity().getApplicationContext();
        utils = new Utils(context);
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        // The stored profile supplies the user id sent with each earn-stamp request.
        user = sharedPreferencesUtil.getUserProfile();

        barcodeScannerView = (DecoratedBarcodeView) view.findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);

        backStackTitle = "Scan QR";
        // The manager is built from the host activity's intent and saved state; decode starts its
        // scanning, and decodeContinuous then registers this fragment's own callback on the same
        // view.
        capture = new CaptureManager(getActivity(), barcodeScannerView);
        capture.initializeFromIntent(getActivity().getIntent(), savedInstanceState);
        capture.decode();
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing first stops further results while the request, browser or dialog handles
                // this one; the camera resumes through showDialog's dismiss action or onResume.
                capture.onPause();
                qrValue = result.toString();
                // The punch card and FragmentAccountA pass action 0, which earns a stamp.
                if (getArguments() != null && action == 0) {
                    presenter.earnStamps(context, user.getUserID(), qrValue);
                } else if (qrValue.startsWith("https://") || qrValue.startsWith("http://")) {
                    // Scanning stays paused while the link is open and resumes through onResume
                    // when the user returns.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(qrValue));
                    startActivity(intent);
                } else {
                    showDialog("Invalid QR Code");
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        return view;
    }

    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All three casts require the host to be MainActivity; any other host throws
        // ClassCastException on attach.
        punchCardCallback = (MainActivity) context;
        scanQRCallback = (MainActivity) context;
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroy() {
        // presenter.onDestroy clears its view, so a request that finishes later no longer calls
        // into this fragment.
        if (capture != null) {
            capture.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // PresenterImpl calls this before both onSuccess and showDialog, so it runs after a
        // showProgress.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // PresenterImpl has already hidden the dialog, so this second call finds it not showing
        // and does nothing.
        hideProgress();
        // Only a String result, the server message from earnStamps, is acted on: the fragment is
        // popped and the activity gets the scanned value as an EARN transaction.
        if (object instanceof String) {
            getFragmentManager().popBackStack();
            Log.i("--qr", (String) object);
            scanQRCallback.scanQRSuccess(qrValue, ScanQRCallback.Transaction.EARN);
        }
    }

    @Override
    public void showDialog(String errorMessage) {
        // Closing the dialog resumes the camera that barcodeResult paused, so the user can scan
        // again after any error.
        DialogOneButton dialogOneButton = new DialogOneButton(getContext(), errorMessage, new Runnable() {
            @Override
            public void run() {
                capture.onResume();
            }
        });
        dialogOneButton.show();
    }

    @Override
    public void onPauseFragment() {
        // Leaving this page pops the back stack; a NullPointerException, as when
        // getFragmentManager returns null after detach, is only logged.
        try {
            getFragmentManager().popBackStack();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeFragment() {

    }

    public static String getBackStackTitle() {
        return backStackTitle;
    }
}
