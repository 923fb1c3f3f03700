/*
 * Declares what the catalogue fragment asks of its presenter: loading the catalogue and the
 * points, redeeming an item, and onDestroy when the fragment is destroyed.
 */
package com.ralritor.punchcard.main.catalogue;

import android.content.Context;

public interface Presenter {

    void getCatalogue(Context context, String id);

    void getPoints(Context context, String user_id); void onDestroy();

    void redeemItems(Context context, String user_id, String qr_code_uuid, String reward_uuid);

}
