/*
 * Gives typed access to activity_calendar, where the root view itself is the fragment container.
 * Both fields therefore hold the same FrameLayout.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of activity_calendar, whose root is the fragment container.
 */
public final class ActivityCalendarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityCalendarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent. bind then requires a FrameLayout root, or the cast throws.
        return bind(inflater.inflate(R.layout.activity_calendar, null, false));
    }

    @NonNull
    public static ActivityCalendarBinding bind(@NonNull View rootView) {
        FrameLayout root = (FrameLayout) rootView;
        // The root is passed twice, so fragmentContainer and getRoot() are one object. Views added
        // to the container go straight into the root.
        return new ActivityCalendarBinding(root, root);
    }
}
