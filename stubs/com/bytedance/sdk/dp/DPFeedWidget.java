/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A placeholder feed: a fragment listing a few rows of one kind ("新闻 1", ...), with no network. */
final class DPFeedWidget implements IDPWidget {
    static final int ROWS = 5;
    private final FeedFragment fragment = new FeedFragment();

    DPFeedWidget(String kind, int topPadding) {
        Bundle args = new Bundle();
        args.putString("kind", kind);
        args.putInt("top", topPadding);
        fragment.setArguments(args);
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    /** Nothing to release: the placeholder holds no player and no request. */
    @Override
    public void destroy() {
    }

    public static final class FeedFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setPadding(0, requireArguments().getInt("top"), 0, 0);
            for (int i = 1; i <= ROWS; i++) {
                TextView row = new TextView(inflater.getContext());
                row.setText(requireArguments().getString("kind") + " " + i);
                row.setPadding(32, 32, 32, 32);
                list.addView(row);
            }
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.addView(list);
            return scroll;
        }
    }
}
