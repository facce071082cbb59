/*
 * Binds window_contact_us_view: a LinearLayout root with title, text, cancel and copy TextViews.
 * inflate builds the layout detached, and bind finds the four children in one constructor call, so
 * each is looked up once.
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
 * Typed references to the views of window_contact_us_view.
 */
public final class WindowContactUsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCopy;

    private WindowContactUsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView tvText, @NonNull TextView tvCancel, @NonNull TextView tvCopy) {
        this.rootView = rootView;
        this.title = title;
        this.tvText = tvText;
        this.tvCancel = tvCancel;
        this.tvCopy = tvCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowContactUsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root is the layout's LinearLayout and goes straight to
        // bind.
        return bind(inflater.inflate(R.layout.window_contact_us_view, null, false));
    }

    @NonNull
    public static WindowContactUsViewBinding bind(@NonNull View rootView) {
        // Lookups are matched to fields by argument position: title, tv_text, tv_cancel, tv_copy.
        // The root must be a LinearLayout for the cast to succeed.
        return new WindowContactUsViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.tv_text), rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.tv_copy));
    }
}
