/*
 * Binds activity_listen_weather, whose root FrameLayout also serves as the fragment container, so
 * both fields refer to one view.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * The root of activity_listen_weather, the container of its fragment.
 */
public final class ActivityListenWeatherBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityListenWeatherBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // No lookup happens here; getRoot() and fragmentContainer are the same object.
        this.fragmentContainer = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListenWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        // inflate is the only way to build this binding, and the inflated root must be a
        // FrameLayout for the cast.
        return new ActivityListenWeatherBinding((FrameLayout) inflater.inflate(R.layout.activity_listen_weather, null, false));
    }
}
