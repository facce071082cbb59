/*
 * Binds page_weather_location_loading, exposing a loading ImageView and a location TextView. The
 * inflate overloads reach bind with the layout's root. bind walks the ids one at a time inside a
 * labelled block. It returns the binding when both views are found and otherwise falls out of the
 * block to report the one that was not.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of page_weather_location_loading, with a LinearLayout as root.
 * All fields are non-null once bind returns.
 */
public final class PageWeatherLocationLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final TextView tvLocation;

    private PageWeatherLocationLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView loading, @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.loading = loading;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWeatherLocationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached with no parent LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so bind gets the layout's own root; a given parent supplies the
     * LayoutParams and, with attachToParent, receives the root through addView.
     */
    @NonNull
    public static PageWeatherLocationLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_weather_location_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWeatherLocationLoadingBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // id is reassigned before each lookup, so after a break it holds the id that just failed.
        // For example, if loading is found but tv_location is not, id is R.id.tv_location.
        missingId: {
            id = R.id.loading;
            ImageView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the return skips the error path after the
            // block.
            return new PageWeatherLocationLoadingBinding((LinearLayout) rootView, loading,
                    tvLocation);
        }
        // Only reached through a break, so the exception names exactly one id, the first missing
        // in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
