/*
 * Binds dialog_street_gift, a LinearLayout root holding a GiftPictureAdMaterialView, a
 * LottieAnimationView and a TextView. Both inflate overloads inflate the layout detached and pass
 * its root to bind. bind looks up all three ids in order and fails fast if one is absent, so every
 * field is set once construction succeeds.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.GiftPictureAdMaterialView;

/**
 * Typed references to the views of dialog_street_gift, each looked up once in bind.
 */
public final class DialogStreetGiftBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GiftPictureAdMaterialView advMaterialView;

    @NonNull
    public final LottieAnimationView ivGift;

    @NonNull
    public final TextView ivClose2;

    private DialogStreetGiftBinding(@NonNull LinearLayout rootView, @NonNull GiftPictureAdMaterialView advMaterialView,
            @NonNull LottieAnimationView ivGift, @NonNull TextView ivClose2) {
        this.rootView = rootView;
        this.advMaterialView = advMaterialView;
        this.ivGift = ivGift;
        this.ivClose2 = ivClose2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStreetGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root gets no parent LayoutParams
        // and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStreetGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs.
        // Attaching is done separately below, so a parent is only changed when asked.
        View root = inflater.inflate(R.layout.dialog_street_gift, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing.
     */
    @NonNull
    public static DialogStreetGiftBinding bind(@NonNull View rootView) {
        // The order of ids fixes the order of views: index 0 is the ad view, 1 the animation and 2
        // the close text, matching the casts below.
        int[] ids = {R.id.adv_material_view, R.id.iv_gift, R.id.iv_close2};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new DialogStreetGiftBinding((LinearLayout) rootView, (GiftPictureAdMaterialView) views[0],
                (LottieAnimationView) views[1], (TextView) views[2]);
    }
}
