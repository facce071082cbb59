/*
 * Gives typed access to dialog_city_select_view. bind looks up the AppendTextView and two
 * TextViews by id and passes them to the constructor, which only stores them.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.AppendTextView;

/**
 * Typed references to the views of dialog_city_select_view.
 */
public final class DialogCitySelectViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppendTextView tvContext;

    @NonNull
    public final TextView tvDefault;

    @NonNull
    public final TextView tvSelect;

    private DialogCitySelectViewBinding(@NonNull LinearLayout rootView, @NonNull AppendTextView tvContext,
            @NonNull TextView tvDefault, @NonNull TextView tvSelect) {
        this.rootView = rootView;
        this.tvContext = tvContext;
        this.tvDefault = tvDefault;
        this.tvSelect = tvSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCitySelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent view, so the root's layout_ attributes are ignored until the
        // view is attached.
        return bind(inflater.inflate(R.layout.dialog_city_select_view, null, false));
    }

    @NonNull
    public static DialogCitySelectViewBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to the matching constructor parameter type, so a view
        // of another type under one of these ids throws ClassCastException here.
        return new DialogCitySelectViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_context),
                rootView.findViewById(R.id.tv_default), rootView.findViewById(R.id.tv_select));
    }
}
