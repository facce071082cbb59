/*
 * Binds window_location_auth_view as a LinearLayout root with cancel and location TextViews.
 * inflate builds it without a parent, and bind finds both children and passes them to the
 * constructor in that order.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of window_location_auth_view.
 */
public final class WindowLocationAuthViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLocation;

    private WindowLocationAuthViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowLocationAuthViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, so the view handed to bind is the layout root itself.
        return bind(inflater.inflate(R.layout.window_location_auth_view, null, false));
    }

    @NonNull
    public static WindowLocationAuthViewBinding bind(@NonNull View rootView) {
        // Argument order matters: tv_cancel fills tvCancel and tv_location fills tvLocation. A
        // root other than a LinearLayout fails the cast.
        return new WindowLocationAuthViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.tv_location));
    }
}
