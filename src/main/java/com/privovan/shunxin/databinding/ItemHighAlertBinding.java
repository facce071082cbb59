/*
 * Gives typed access to the views of the item_high_alert layout, rooted at a NestedScrollView,
 * through seventeen public fields. The inflate overloads build the tree and hand its root to bind.
 * bind checks every id in a fixed order, throws a NullPointerException naming the first one it
 * cannot find, and otherwise builds the binding, so each field of a returned instance is non-null.
 * The root must be a NestedScrollView, or the final cast in bind fails.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ItemHighAlertBinding implements ViewBinding {
    /**
     * Exposed only through getRoot and typed as NestedScrollView, matching the cast in bind.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView hint;

    @NonNull
    public final ImageView img;

    @NonNull
    public final LinearLayout llProtect;

    @NonNull
    public final LinearLayout llTag;

    @NonNull
    public final ImageView tag;

    /**
     * tag1 to tag4 are plain Views, so bind only checks that they are present. tag is an ImageView
     * and must have that class, or its lookup fails.
     */
    @NonNull
    public final View tag1;

    @NonNull
    public final View tag2;

    @NonNull
    public final View tag3;

    @NonNull
    public final View tag4;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvProtect;

    @NonNull
    public final ShapeView warnsColor;

    /**
     * Reachable only from bind, after all seventeen arguments have passed their null checks; it
     * stores them without touching the views.
     */
    private ItemHighAlertBinding(@NonNull NestedScrollView rootView, @NonNull TextView content,
            @NonNull View divider1, @NonNull View divider2, @NonNull FrameLayout frame,
            @NonNull TextView hint, @NonNull ImageView img, @NonNull LinearLayout llProtect,
            @NonNull LinearLayout llTag, @NonNull ImageView tag, @NonNull View tag1,
            @NonNull View tag2, @NonNull View tag3, @NonNull View tag4, @NonNull TextView time,
            @NonNull TextView tv2, @NonNull TextView tvProtect,
            @NonNull ShapeView warnsColor) {
        this.rootView = rootView;
        this.content = content;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.frame = frame;
        this.hint = hint;
        this.img = img;
        this.llProtect = llProtect;
        this.llTag = llTag;
        this.tag = tag;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.tag4 = tag4;
        this.time = time;
        this.tv2 = tv2;
        this.tvProtect = tvProtect;
        this.warnsColor = warnsColor;
    }

    /**
     * Returns the NestedScrollView cast from the view passed to bind.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's LayoutParams come from no container, and the caller attaches
     * the returned view itself.
     */
    @NonNull
    public static ItemHighAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHighAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, while a
        // non-null parent still shapes its LayoutParams. Attaching happens by hand below so that
        // bind never receives the parent.
        View root = inflater.inflate(R.layout.item_high_alert, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHighAlertBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // The order of these steps decides which id is reported: with frame and time both absent,
        // the message names frame.
        missingId: {
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = rootView.findViewById(id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = rootView.findViewById(id);
            if (img == null) {
                break missingId;
            }

            id = R.id.ll_protect;
            LinearLayout llProtect = rootView.findViewById(id);
            if (llProtect == null) {
                break missingId;
            }

            id = R.id.ll_tag;
            LinearLayout llTag = rootView.findViewById(id);
            if (llTag == null) {
                break missingId;
            }

            id = R.id.tag;
            // Because findViewById's generic return is cast to ImageView, a view of another class
            // under tag throws ClassCastException here rather than the missing-view exception.
            ImageView tag = rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.tag1;
            View tag1 = rootView.findViewById(id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tag2;
            View tag2 = rootView.findViewById(id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.tag3;
            View tag3 = rootView.findViewById(id);
            if (tag3 == null) {
                break missingId;
            }

            id = R.id.tag4;
            View tag4 = rootView.findViewById(id);
            if (tag4 == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_protect;
            TextView tvProtect = rootView.findViewById(id);
            if (tvProtect == null) {
                break missingId;
            }

            id = R.id.warns_color;
            ShapeView warnsColor = rootView.findViewById(id);
            if (warnsColor == null) {
                break missingId;
            }

            // Runs only when no lookup broke out; a root that is not a NestedScrollView throws
            // ClassCastException here.
            return new ItemHighAlertBinding((NestedScrollView) rootView, content, divider1,
                    divider2, frame, hint, img, llProtect, llTag, tag, tag1, tag2, tag3, tag4, time,
                    tv2, tvProtect, warnsColor);
        }
        // Reached only through a break. It resolves the numeric id to its package:type/name form,
        // so for an absent content view the message ends in id/content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
