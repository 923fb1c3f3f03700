/*
 * Declares the three network calls of the catalogue screen. Each call reports back later through
 * the OnRequestListener it is given instead of returning a value.
 */
package com.ralritor.punchcard.main.catalogue;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void getCatalogue(Context context, String id, OnRequestListener onRequestListener);

    void getPoints(Context context, String user_id, OnRequestListener onRequestListener);

    void redeemItems(Context context, String user_id, String qr_code_uuid, String reward_id, OnRequestListener onRequestListener);

}
