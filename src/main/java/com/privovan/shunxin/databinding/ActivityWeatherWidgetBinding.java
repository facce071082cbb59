/*
 * Binds activity_weather_widget and also configures it. Besides looking up the list and the title
 * bar, the constructor gives the RecyclerView a vertical LinearLayoutManager built from the root's
 * context.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.TitleBar;

/**
 * Typed references to the views of activity_weather_widget; the list lays its rows out vertically.
 */
public final class ActivityWeatherWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvWidgetList;

    @NonNull
    public final TitleBar title;

    private ActivityWeatherWidgetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvWidgetList = rootView.findViewById(R.id.rv_widget_list);
        this.title = rootView.findViewById(R.id.title);
        // A RecyclerView with no layout manager lays out no rows, so every binding comes with a
        // working list. A caller that sets its own manager replaces this one.
        rvWidgetList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_weather_widget, null, false));
    }

    @NonNull
    public static ActivityWeatherWidgetBinding bind(@NonNull View rootView) {
        // The cast requires a LinearLayout root.
        return new ActivityWeatherWidgetBinding((LinearLayout) rootView);
    }
}
