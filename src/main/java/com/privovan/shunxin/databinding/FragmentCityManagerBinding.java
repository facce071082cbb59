/*
 * Binds fragment_city_manager: under a LinearLayout root it exposes a ShapeView add control, edit
 * and location TextViews and a RecyclerView list. Only the three-argument inflate exists, so
 * callers always state the parent and whether to attach. It inflates detached, optionally adds the
 * root, then bind resolves the four ids.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

/**
 * Typed references to the views of fragment_city_manager, each looked up once in bind.
 */
public final class FragmentCityManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeView add;

    @NonNull
    public final TextView edit;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView location;

    private FragmentCityManagerBinding(@NonNull LinearLayout rootView, @NonNull ShapeView add,
            @NonNull TextView edit, @NonNull RecyclerView list, @NonNull TextView location) {
        this.rootView = rootView;
        this.add = add;
        this.edit = edit;
        this.list = list;
        this.location = location;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCityManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the parent supply LayoutParams for the
        // root without adding it yet.
        View root = inflater.inflate(R.layout.fragment_city_manager, parent, false);
        if (attachToParent) {
            // Attaching after inflation means bind still receives the layout root rather than the
            // parent. A true flag needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCityManagerBinding bind(@NonNull View rootView) {
        // Each findViewById result is typed by the constructor parameter it fills, in the order
        // add, edit, list, location.
        return new FragmentCityManagerBinding((LinearLayout) rootView, rootView.findViewById(R.id.add),
                rootView.findViewById(R.id.edit), rootView.findViewById(R.id.list),
                rootView.findViewById(R.id.location));
    }
}
