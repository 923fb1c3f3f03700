/*
 * Receives the value read by a successful membership QR scan.
 */
package com.ralritor.punchcard.interfaces;

public interface MembershipQRScanSuccessCallback {

    void onSuccessQr(String qrValue);
}
