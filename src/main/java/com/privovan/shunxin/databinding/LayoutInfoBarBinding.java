/*
 * Wraps an already inflated layout_info_bar root, since no inflate method is offered.
 * FragmentWeatherBinding calls bind with the view it finds under info_bar.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of layout_info_bar, whose root is the bar itself.
 */
public final class LayoutInfoBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlInfoTopBar;

    private LayoutInfoBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlInfoTopBar) {
        this.rootView = rootView;
        this.rlInfoTopBar = rlInfoTopBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInfoBarBinding bind(@NonNull View rootView) {
        RelativeLayout root = (RelativeLayout) rootView;
        // The root is its own rlInfoTopBar, so both fields refer to the same RelativeLayout and no
        // lookup can fail.
        return new LayoutInfoBarBinding(root, root);
    }
}
