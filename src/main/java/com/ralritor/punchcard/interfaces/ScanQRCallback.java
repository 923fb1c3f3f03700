/*
 * Receives a scanned QR value tagged as an EARN or a REDEEM transaction.
 */
package com.ralritor.punchcard.interfaces;

public interface ScanQRCallback {

    enum Transaction {
        EARN,
        REDEEM
    }

    void scanQRSuccess(String qrValue, Transaction transaction);
}
