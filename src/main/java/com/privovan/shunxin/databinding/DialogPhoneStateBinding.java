/*
 * Gives typed access to dialog_phone_state. bind finds the AppendTextView content and two
 * ShapeView views by id and stores them through the constructor.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.weather.widget.AppendTextView;

/**
 * Typed references to the views of dialog_phone_state.
 */
public final class DialogPhoneStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppendTextView tvContent;

    @NonNull
    public final ShapeView svCancel;

    @NonNull
    public final ShapeView svAgree;

    /**
     * Only stores references; all lookups happen in bind.
     */
    private DialogPhoneStateBinding(@NonNull LinearLayout rootView, @NonNull AppendTextView tvContent, @NonNull ShapeView svCancel, @NonNull ShapeView svAgree) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.svCancel = svCancel;
        this.svAgree = svAgree;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhoneStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the parentless inflated root to bind, which needs it to be a LinearLayout.
        return bind(inflater.inflate(R.layout.dialog_phone_state, null, false));
    }

    @NonNull
    public static DialogPhoneStateBinding bind(@NonNull View rootView) {
        // Generic findViewById takes each type from the constructor parameter, so a mismatched
        // view type fails with ClassCastException inside bind.
        return new DialogPhoneStateBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_content), rootView.findViewById(R.id.sv_cancel), rootView.findViewById(R.id.sv_agree));
    }
}
