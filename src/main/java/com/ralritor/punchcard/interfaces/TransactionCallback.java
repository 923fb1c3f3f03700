/*
 * One-method listener called to refresh transaction content.
 */
package com.ralritor.punchcard.interfaces;

public interface TransactionCallback {

    void onTransactionRefresh();
}
