/*
 * Wraps settings_activity, whose single FrameLayout is both the root and frameSetting. inflate
 * creates it with no parent and bind casts it, so no child lookup is done.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of settings_activity, whose root is the fragment container.
 */
public final class SettingsActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameSetting;

    private SettingsActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameSetting) {
        this.rootView = rootView;
        this.frameSetting = frameSetting;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, so the returned view is the FrameLayout itself rather than a parent.
        return bind(inflater.inflate(R.layout.settings_activity, null, false));
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View rootView) {
        FrameLayout root = (FrameLayout) rootView;
        // The same view fills both fields. A root that is not a FrameLayout throws
        // ClassCastException at the cast above.
        return new SettingsActivityBinding(root, root);
    }
}
