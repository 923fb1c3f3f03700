/*
 * Actions a scan screen asks of its presenter, implemented by PresenterImpl.
 */
package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import android.content.Context;

public interface Presenter {
    void watchYoutubeVideo(Context context, String videoUrl);
    void earnStamps(Context context, String userId, String branchQrCode);
    void onDestroy();
}
