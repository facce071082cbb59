/*
 * Holds the LinearLayout root and progress TextView of dialog_speak_loading as fields, so callers
 * avoid repeated lookups. inflate builds the layout with no parent and hands it to bind, which
 * casts the root and finds tv_progress once.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of dialog_speak_loading.
 */
public final class DialogSpeakLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvProgress;

    private DialogSpeakLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeakLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view returned is the layout's own root,
        // left unattached, and that view is what bind receives.
        return bind(inflater.inflate(R.layout.dialog_speak_loading, null, false));
    }

    @NonNull
    public static DialogSpeakLoadingBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new DialogSpeakLoadingBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_progress));
    }
}
