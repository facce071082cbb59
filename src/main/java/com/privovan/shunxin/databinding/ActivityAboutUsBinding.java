/*
 * Gives typed access to the views of activity_about_us. inflate creates the layout with no parent,
 * and bind casts the root to LinearLayout. The private constructor looks each view up by id once,
 * and the references then stay fixed for the binding's life.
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
import com.privovan.shunxin.weather.widget.TitleBar;

/**
 * Typed references to the views of activity_about_us.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView im;

    @NonNull
    public final TitleBar title;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvAboutUsBottomTips;

    @NonNull
    public final TextView tvIcp;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVersionName;

    private ActivityAboutUsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree under the root and returns the first match, so each
        // id must be unique in the layout to get the intended view.
        this.im = rootView.findViewById(R.id.im);
        this.title = rootView.findViewById(R.id.title);
        this.tv1 = rootView.findViewById(R.id.tv1);
        this.tv2 = rootView.findViewById(R.id.tv2);
        this.tvAboutUsBottomTips = rootView.findViewById(R.id.tv_about_us_bottom_tips);
        this.tvIcp = rootView.findViewById(R.id.tv_icp);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.tvVersionName = rootView.findViewById(R.id.tv_version_name);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied until the
        // caller attaches the view.
        return bind(inflater.inflate(R.layout.activity_about_us, null, false));
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the view is a LinearLayout, so bind suits only
        // this layout's root.
        return new ActivityAboutUsBinding((LinearLayout) rootView);
    }
}
