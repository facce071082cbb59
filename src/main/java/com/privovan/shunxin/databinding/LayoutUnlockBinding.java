/*
 * Binds layout_unlock, a LinearLayout root holding the unlock Button. Both inflate forms inflate
 * the layout detached and pass it to bind. bind checks for btn_unlock and throws if it is absent,
 * so btnUnlock is non-null on every returned binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of layout_unlock (the reward-unlock views' content).
 */
public final class LayoutUnlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnUnlock;

    private LayoutUnlockBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnlock) {
        this.rootView = rootView;
        this.btnUnlock = btnUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root has no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUnlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view as the LinearLayout root. addView runs only
        // when attaching is asked for, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUnlockBinding bind(@NonNull View rootView) {
        Button btnUnlock = rootView.findViewById(R.id.btn_unlock);
        if (btnUnlock == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_unlock)));
        }
        return new LayoutUnlockBinding((LinearLayout) rootView, btnUnlock);
    }
}
