/*
 * Drives the app's QR scanner from two tabs of the main screen after a login through the UI
 * against the API server that AppRun starts. No camera runs in the test, so scan() reads the
 * BarcodeView's private callback and hands it a decoded result, the same path a camera frame would
 * take. The Account tab's scanner must refuse plain text and open a link in a viewer. The punch
 * card's scanner must reject an unknown code, then earn one stamp that updates the card, the
 * points on the first tab and the activity list.
 */
package com.ralritor.punchcard.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.main.accountB.scan_youtube_qr.FragmentScanQRCode;
import com.ralritor.punchcard.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner of the Account tab (job 10) and of the punch card (job 13, earn a stamp). */
public class ScanQRTest extends AppRun {

    /**
     * Runs before each test. The camera permission is granted before any scanner opens, and the
     * customer is verified and surveyed on the server so that logInToMain() reaches MainActivity.
     */
    @Before
    public void setUp() {
        // The customer has let the app use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        customer(MOBILE, true, true, "Techie");
    }

    /** Hands the scanner a decoded text, as the camera would. */
    private static void scan(Fragment scanner, String text) throws Exception {
        // Reflection reads the callback that BarcodeView keeps privately; if no callback has been
        // registered, the field is null and the call on it throws.
        BarcodeView view = ((DecoratedBarcodeView) scanner.getView().findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((BarcodeCallback) field.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Idling lets the scanner's handling of the result, and any dialog or activity start it
        // posts, run before the test checks anything.
        idle();
    }

    /**
     * Idles first so the fragment transaction that the scan button posted is committed. It then
     * returns the first added scanner among the tab's child fragments, or null when none is added.
     */
    private static Fragment scanner(Fragment tab) {
        idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentScanQRCode && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void accountScannerOpensLinksAndRefusesOtherText() throws Exception {
        MainActivity main = logInToMain();
        Fragment account = page(main, 0);
        account.getView().findViewById(R.id.btn_scan_qr).performClick();
        Fragment scanner = scanner(account);
        assertEquals("SCAN QR", toolbar(main));

        // Text that is not a link must show the refusal dialog and start no activity.
        scan(scanner, "hello");
        Dialog refused = waitForDialog("Invalid QR Code");
        assertNull(shadowOf(main).getNextStartedActivity());
        answer(refused, "OK");
        assertFalse(refused.isShowing());

        // A link starts an ACTION_VIEW intent whose data is the scanned text unchanged.
        scan(scanner, "https://example.com/watch?v=1");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/watch?v=1", browser.getDataString());
    }

    @Test
    public void punchCardScannerEarnsAStampForABranchCode() throws Exception {
        MainActivity main = logInToMain();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        Fragment card = openPage(main, 2);
        card.getView().findViewById(R.id.btn_scan_qr).performClick();
        Fragment scanner = scanner(card);

        // An unknown code is refused and leaves the stamp count at zero.
        scan(scanner, "NOT-A-BRANCH");
        answer(waitForDialog("Invalid QR code."), "OK");
        assertEquals(0, application.getCard().getStamps());

        // A branch code earns a stamp. The card count, the points text on page 0 and the first
        // activity's name update asynchronously, so each is awaited, and the scanner fragment must
        // be gone afterwards.
        scan(scanner, "BRANCH-MAKATI-0001");
        waitForDialog("Congratulations, You have successfully earned a stamp!");
        waitFor(() -> application.getCard() != null && application.getCard().getStamps() == 1);
        assertNull(scanner(card));
        TextView points = page(main, 0).getView().findViewById(R.id.tv_points);
        waitFor(() -> "1".equals(points.getText().toString()));
        assertEquals("Makati", application.getCard().getActivities().get(0).getName());
        assertTrue(card.getView().findViewById(R.id.rv_punch_cards).isShown());
    }
}
