/*
 * Gives typed access to activity_city_search. inflate creates the layout, and bind looks up seven
 * views by id in a fixed order, stopping at the first one that is missing. The constructor only
 * stores the results. The id array, the index positions and the casts must stay in step.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of activity_city_search, each looked up once in bind.
 */
public final class ActivityCitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final EditText et;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final View imFull;

    @NonNull
    public final TextView tvBg;

    @NonNull
    public final ListView searchList;

    @NonNull
    public final TextView empty;

    private ActivityCitySearchBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull EditText et,
            @NonNull TextView cancel, @NonNull View imFull, @NonNull TextView tvBg, @NonNull ListView searchList,
            @NonNull TextView empty) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.et = et;
        this.cancel = cancel;
        this.imFull = imFull;
        this.tvBg = tvBg;
        this.searchList = searchList;
        this.empty = empty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_city_search, null, false));
    }

    /**
     * Throws NullPointerException naming the first id that is missing.
     */
    @NonNull
    public static ActivityCitySearchBinding bind(@NonNull View rootView) {
        // The array order is the contract with the constructor call below: views[0] is status_bar
        // and views[6] is empty. Adding or moving an id means changing both places.
        int[] ids = {R.id.status_bar, R.id.et, R.id.cancel, R.id.im_full, R.id.tv_bg, R.id.search_list, R.id.empty};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The lookup covers the whole subtree, so a view nested deep inside the layout still
            // counts as present.
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName gives the package-qualified name of the id, so the message
                // identifies exactly which view is absent.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast throws ClassCastException if the layout gives that id another view type. The
        // slots typed View (statusBar, imFull) accept any view, and the root must be a
        // LinearLayout.
        return new ActivityCitySearchBinding((LinearLayout) rootView, views[0], (EditText) views[1],
                (TextView) views[2], views[3], (TextView) views[4], (ListView) views[5], (TextView) views[6]);
    }
}
