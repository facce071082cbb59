/*
 * Binds fragment_weather, a FrameLayout root holding a refresh layout, a ViewPager, a top bar, a
 * settings TextView, a bottom image, two background views and an included info bar. inflate
 * creates the layout detached, may attach it, then hands it to bind. bind resolves all eight ids
 * in a fixed order and throws on the first absent one. The info bar is wrapped in its own
 * LayoutInfoBarBinding, so its views are reached through infoBar.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovan.shunxin.R;
import com.privovan.shunxin.weather.widget.WeatherAnimView;
import com.privovan.shunxin.weather.widget.WeatherRefreshLayout;

/**
 * Typed references to the views of fragment_weather, each looked up once in bind.
 */
public final class FragmentWeatherBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A nested binding rather than a View, built by LayoutInfoBarBinding.bind from the view found
     * under info_bar.
     */
    @NonNull
    public final LayoutInfoBarBinding infoBar;

    @NonNull
    public final ImageView ivBottomBg;

    @NonNull
    public final WeatherRefreshLayout refreshLayout;

    @NonNull
    public final TextView setting;

    @NonNull
    public final FrameLayout topBar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Typed as plain View, so bind passes it through without a cast.
     */
    @NonNull
    public final View weatherBg;

    @NonNull
    public final WeatherAnimView weatherBgCurrent;

    private FragmentWeatherBinding(@NonNull FrameLayout rootView, @NonNull LayoutInfoBarBinding infoBar,
            @NonNull ImageView ivBottomBg, @NonNull WeatherRefreshLayout refreshLayout,
            @NonNull TextView setting, @NonNull FrameLayout topBar, @NonNull ViewPager viewPager,
            @NonNull View weatherBg, @NonNull WeatherAnimView weatherBgCurrent) {
        this.rootView = rootView;
        this.infoBar = infoBar;
        this.ivBottomBg = ivBottomBg;
        this.refreshLayout = refreshLayout;
        this.setting = setting;
        this.topBar = topBar;
        this.viewPager = viewPager;
        this.weatherBg = weatherBg;
        this.weatherBgCurrent = weatherBgCurrent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the FrameLayout root that bind casts; a
        // given parent still lends its LayoutParams.
        View root = inflater.inflate(R.layout.fragment_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing.
     */
    @NonNull
    public static FragmentWeatherBinding bind(@NonNull View rootView) {
        // Index positions matter: views[0] is wrapped as LayoutInfoBarBinding, views[6] stays a
        // plain View, and every other index is cast to the type of the constructor parameter it
        // fills.
        int[] ids = {R.id.info_bar, R.id.iv_bottom_bg, R.id.refresh_layout, R.id.setting, R.id.top_bar,
                R.id.view_pager, R.id.weather_bg, R.id.weather_bg_current};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // LayoutInfoBarBinding.bind casts its argument, so the view under info_bar must be a
        // RelativeLayout.
        return new FragmentWeatherBinding((FrameLayout) rootView, LayoutInfoBarBinding.bind(views[0]),
                (ImageView) views[1], (WeatherRefreshLayout) views[2], (TextView) views[3],
                (FrameLayout) views[4], (ViewPager) views[5], views[6], (WeatherAnimView) views[7]);
    }
}
