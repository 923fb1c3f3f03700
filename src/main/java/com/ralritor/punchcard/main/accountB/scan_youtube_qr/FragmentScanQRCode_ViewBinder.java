/*
 * Butter Knife binder for FragmentScanQRCode: bind creates a FragmentScanQRCode_ViewBinding, which
 * fills the fragment's bound view from source through the given Finder.
 */
package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentScanQRCode_ViewBinder
        implements ViewBinder<FragmentScanQRCode> {
    @Override
    public Unbinder bind(Finder finder, final FragmentScanQRCode target, Object source) {
        return new FragmentScanQRCode_ViewBinding<>(target, finder, source);
    }
}
