/*
 * Gives typed access to the views of the fragment_weather_page layout so callers can use them
 * without their own lookups. Either inflate overload builds the tree from that layout and passes
 * its root to bind. bind looks up twenty-one child ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only when every lookup succeeds does
 * the private constructor run, so each public field of an instance is non-null. The root must also
 * be a CoordinatorLayout, because bind casts it before building the binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weather.xiangyu.widget.WeatherHoursView;
import com.weather.xiangyu.widget.XiangYuHomeCctvView;
import com.weather.xiangyu.widget.XiangYuHomeFortyWeatherView;
import com.weather.xiangyu.widget.XiangYuHomeLifeView;
import com.weather.xiangyu.widget.view.XyScrollView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.AdvWeatherIconLayout;
import com.privovan.shunxin.ad.widget.AdvWeatherLayout;
import com.privovan.shunxin.weather.widget.WeatherMiddleLayout;
import com.privovan.shunxin.weather.widget.WeatherTopLayout;
import com.privovan.shunxin.weather.widget.XyWeatherFifdayLayout;

/**
 * Implements ViewBinding so that code holding only the interface can still reach the root through
 * getRoot.
 */
public final class FragmentWeatherPageBinding implements ViewBinding {
    /**
     * Kept private and typed as CoordinatorLayout; callers reach it only through getRoot, which
     * returns the same instance bind was given.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Five fields of the same AdvWeatherLayout type start here, each tied to its own id in bind.
     * If two of those ids were swapped in bind, the fields would silently point at each other's
     * containers, because the type check passes for both.
     */
    @NonNull
    public final AdvWeatherLayout advWeather24;

    @NonNull
    public final AdvWeatherLayout advWeatherFif;

    @NonNull
    public final AdvWeatherLayout advWeatherForty;

    @NonNull
    public final AdvWeatherLayout advWeatherLife;

    @NonNull
    public final AdvWeatherLayout advWeatherTow;

    @NonNull
    public final ImageView bgTop;

    @NonNull
    public final XyWeatherFifdayLayout fifLayout15;

    @NonNull
    public final XiangYuHomeFortyWeatherView fortyWeatherView;

    @NonNull
    public final FrameLayout infoStream;

    @NonNull
    public final AdvWeatherIconLayout layoutAd;

    /**
     * A ViewStub removes itself from its parent when inflated. After that this field still points
     * at the detached stub, and calling inflate on it a second time throws IllegalStateException,
     * so code should keep the view that inflate returns.
     */
    @NonNull
    public final ViewStub layoutError;

    @NonNull
    public final WeatherTopLayout layoutTopWeather;

    @NonNull
    public final WeatherMiddleLayout layoutWeatherMiddle;

    @NonNull
    public final XiangYuHomeCctvView llCctv;

    @NonNull
    public final XiangYuHomeLifeView llLife;

    @NonNull
    public final LinearLayout llMain;

    @NonNull
    public final LinearLayout llPageTow;

    @NonNull
    public final RelativeLayout rlPageOne;

    @NonNull
    public final XyScrollView scrollview;

    /**
     * Declared as plain View, so bind accepts a view of any class under v_bottom; only its
     * presence is checked.
     */
    @NonNull
    public final View vBottom;

    @NonNull
    public final WeatherHoursView weatherHoursView24;

    /**
     * Private so that instances come only from bind, after every argument has passed its null
     * check; it only stores references and does not touch the views.
     */
    private FragmentWeatherPageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AdvWeatherLayout advWeather24, @NonNull AdvWeatherLayout advWeatherFif,
            @NonNull AdvWeatherLayout advWeatherForty, @NonNull AdvWeatherLayout advWeatherLife,
            @NonNull AdvWeatherLayout advWeatherTow, @NonNull ImageView bgTop,
            @NonNull XyWeatherFifdayLayout fifLayout15,
            @NonNull XiangYuHomeFortyWeatherView fortyWeatherView,
            @NonNull FrameLayout infoStream, @NonNull AdvWeatherIconLayout layoutAd,
            @NonNull ViewStub layoutError, @NonNull WeatherTopLayout layoutTopWeather,
            @NonNull WeatherMiddleLayout layoutWeatherMiddle, @NonNull XiangYuHomeCctvView llCctv,
            @NonNull XiangYuHomeLifeView llLife, @NonNull LinearLayout llMain,
            @NonNull LinearLayout llPageTow, @NonNull RelativeLayout rlPageOne,
            @NonNull XyScrollView scrollview, @NonNull View vBottom,
            @NonNull WeatherHoursView weatherHoursView24) {
        this.rootView = rootView;
        this.advWeather24 = advWeather24;
        this.advWeatherFif = advWeatherFif;
        this.advWeatherForty = advWeatherForty;
        this.advWeatherLife = advWeatherLife;
        this.advWeatherTow = advWeatherTow;
        this.bgTop = bgTop;
        this.fifLayout15 = fifLayout15;
        this.fortyWeatherView = fortyWeatherView;
        this.infoStream = infoStream;
        this.layoutAd = layoutAd;
        this.layoutError = layoutError;
        this.layoutTopWeather = layoutTopWeather;
        this.layoutWeatherMiddle = layoutWeatherMiddle;
        this.llCctv = llCctv;
        this.llLife = llLife;
        this.llMain = llMain;
        this.llPageTow = llPageTow;
        this.rlPageOne = rlPageOne;
        this.scrollview = scrollview;
        this.vBottom = vBottom;
        this.weatherHoursView24 = weatherHoursView24;
    }

    /**
     * Narrows the interface's View return type to CoordinatorLayout, handing back the exact root
     * that bind received.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container, and the caller
     * must add the returned root to a parent itself.
     */
    @NonNull
    public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from the parent's type while leaving the view detached. If the inflater attached it
        // instead, it would return the parent, and bind would then be checking the parent rather
        // than this layout's root.
        View root = inflater.inflate(R.layout.fragment_weather_page, parent, false);
        // When attachToParent is true, parent must be non-null, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both overloads end here, so every binding goes through the same id checks in bind.
        return bind(root);
    }

    @NonNull
    public static FragmentWeatherPageBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // id is set before each lookup, so it still holds the failing view's id when a check
        // breaks out. If both bg_top and scrollview were absent, the exception would name bg_top,
        // because the lookups stop at the first absence in this order.
        missingId: {
            id = R.id.adv_weather_24;
            // findViewById hands back the variable's type through an unchecked generic cast, so a
            // view of another class under this id throws ClassCastException here rather than the
            // missing-view exception.
            AdvWeatherLayout advWeather24 = rootView.findViewById(id);
            if (advWeather24 == null) {
                break missingId;
            }

            id = R.id.adv_weather_fif;
            AdvWeatherLayout advWeatherFif = rootView.findViewById(id);
            if (advWeatherFif == null) {
                break missingId;
            }

            id = R.id.adv_weather_forty;
            AdvWeatherLayout advWeatherForty = rootView.findViewById(id);
            if (advWeatherForty == null) {
                break missingId;
            }

            id = R.id.adv_weather_life;
            AdvWeatherLayout advWeatherLife = rootView.findViewById(id);
            if (advWeatherLife == null) {
                break missingId;
            }

            id = R.id.adv_weather_tow;
            AdvWeatherLayout advWeatherTow = rootView.findViewById(id);
            if (advWeatherTow == null) {
                break missingId;
            }

            id = R.id.bg_top;
            ImageView bgTop = rootView.findViewById(id);
            if (bgTop == null) {
                break missingId;
            }

            id = R.id.fif_layout_15;
            XyWeatherFifdayLayout fifLayout15 = rootView.findViewById(id);
            if (fifLayout15 == null) {
                break missingId;
            }

            id = R.id.fortyWeatherView;
            XiangYuHomeFortyWeatherView fortyWeatherView = rootView.findViewById(id);
            if (fortyWeatherView == null) {
                break missingId;
            }

            id = R.id.info_stream;
            FrameLayout infoStream = rootView.findViewById(id);
            if (infoStream == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            AdvWeatherIconLayout layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }

            id = R.id.layout_error;
            // The stub is found only while it is still in the tree. Binding a tree whose stub has
            // already been inflated fails at this step.
            ViewStub layoutError = rootView.findViewById(id);
            if (layoutError == null) {
                break missingId;
            }

            id = R.id.layout_top_weather;
            WeatherTopLayout layoutTopWeather = rootView.findViewById(id);
            if (layoutTopWeather == null) {
                break missingId;
            }

            id = R.id.layout_weather_middle;
            WeatherMiddleLayout layoutWeatherMiddle = rootView.findViewById(id);
            if (layoutWeatherMiddle == null) {
                break missingId;
            }

            id = R.id.ll_cctv;
            XiangYuHomeCctvView llCctv = rootView.findViewById(id);
            if (llCctv == null) {
                break missingId;
            }

            id = R.id.ll_life;
            XiangYuHomeLifeView llLife = rootView.findViewById(id);
            if (llLife == null) {
                break missingId;
            }

            id = R.id.ll_main;
            LinearLayout llMain = rootView.findViewById(id);
            if (llMain == null) {
                break missingId;
            }

            id = R.id.ll_page_tow;
            LinearLayout llPageTow = rootView.findViewById(id);
            if (llPageTow == null) {
                break missingId;
            }

            id = R.id.rl_page_one;
            RelativeLayout rlPageOne = rootView.findViewById(id);
            if (rlPageOne == null) {
                break missingId;
            }

            id = R.id.scrollview;
            XyScrollView scrollview = rootView.findViewById(id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            View vBottom = rootView.findViewById(id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.weather_hours_view_24;
            WeatherHoursView weatherHoursView24 = rootView.findViewById(id);
            if (weatherHoursView24 == null) {
                break missingId;
            }

            // Runs only after all twenty-one lookups succeeded; a root that is not a
            // CoordinatorLayout still throws ClassCastException at this cast.
            return new FragmentWeatherPageBinding((CoordinatorLayout) rootView, advWeather24,
                    advWeatherFif, advWeatherForty, advWeatherLife, advWeatherTow, bgTop,
                    fifLayout15, fortyWeatherView, infoStream, layoutAd, layoutError,
                    layoutTopWeather, layoutWeatherMiddle, llCctv, llLife, llMain, llPageTow,
                    rlPageOne, scrollview, vBottom, weatherHoursView24);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message shows the id name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // For an absent bg_top the message ends in id/bg_top.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
