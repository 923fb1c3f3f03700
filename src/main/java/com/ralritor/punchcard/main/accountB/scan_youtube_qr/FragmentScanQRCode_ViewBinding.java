/*
 * Butter Knife binding for FragmentScanQRCode: the constructor looks up tv_message in source and
 * assigns it to tvMessage, and unbind clears that field and the target. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentScanQRCode_ViewBinding<T extends FragmentScanQRCode> implements Unbinder {
    protected T target;

    public FragmentScanQRCode_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'",
                CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMessage = null;

        this.target = null;
    }
}
