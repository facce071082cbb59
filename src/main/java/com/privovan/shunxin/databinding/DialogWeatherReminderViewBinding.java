/*
 * Wraps dialog_weather_reminder_view as a LinearLayout root with a title TextView and a close
 * ImageView. inflate creates the layout detached, and bind casts the root and finds both children
 * in one constructor call.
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
 * Typed references to the views of dialog_weather_reminder_view.
 */
public final class DialogWeatherReminderViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView imClose;

    private DialogWeatherReminderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView imClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.imClose = imClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWeatherReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view returned is the layout's own root and stays
        // unattached for the caller to place.
        return bind(inflater.inflate(R.layout.dialog_weather_reminder_view, null, false));
    }

    @NonNull
    public static DialogWeatherReminderViewBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. The two lookups fill the TextView
        // and ImageView parameters by position.
        return new DialogWeatherReminderViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.im_close));
    }
}
