/*
 * Binds activity_city_list_manage by keeping only its root FrameLayout. No child views are looked
 * up, so callers reach children through getRoot.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * The root of activity_city_list_manage, the container of the city list.
 */
public final class ActivityCityListManageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityCityListManageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCityListManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the root itself.
        return bind(inflater.inflate(R.layout.activity_city_list_manage, null, false));
    }

    @NonNull
    public static ActivityCityListManageBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the given view is not a FrameLayout.
        return new ActivityCityListManageBinding((FrameLayout) rootView);
    }
}
