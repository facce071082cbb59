/*
 * Gives typed access to dialog_push_alert. bind looks up its TextView and ImageView by id and
 * stores them through the constructor.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of dialog_push_alert.
 */
public final class DialogPushAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOpenNotification;

    @NonNull
    public final ImageView close;

    private DialogPushAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOpenNotification, @NonNull ImageView close) {
        this.rootView = rootView;
        this.tvOpenNotification = tvOpenNotification;
        this.close = close;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPushAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the parentless inflated root to bind, which needs it to be a LinearLayout.
        return bind(inflater.inflate(R.layout.dialog_push_alert, null, false));
    }

    @NonNull
    public static DialogPushAlertBinding bind(@NonNull View rootView) {
        // Each found view is cast to its parameter type here, so a layout that gives
        // tv_open_notification or close another view type throws ClassCastException.
        return new DialogPushAlertBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_open_notification), rootView.findViewById(R.id.close));
    }
}
