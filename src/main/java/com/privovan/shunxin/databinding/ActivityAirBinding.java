/*
 * Gives typed access to activity_air. inflate creates the layout with no parent, and the
 * constructor looks up the FrameLayout and the title bar once by id.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.TitleBar;

/**
 * Typed references to the views of activity_air.
 */
public final class ActivityAirBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout advMaterialView;

    @NonNull
    public final TitleBar title;

    private ActivityAirBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The assignment casts the found view, so the view with this id must be a FrameLayout or a
        // subclass of it.
        this.advMaterialView = rootView.findViewById(R.id.adv_material_view);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAirBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no bind(View) here, so inflating is the only way to build this binding, and the
        // inflated root must be a LinearLayout.
        return new ActivityAirBinding((LinearLayout) inflater.inflate(R.layout.activity_air, null, false));
    }
}
