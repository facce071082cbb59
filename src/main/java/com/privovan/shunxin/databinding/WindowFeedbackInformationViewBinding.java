/*
 * Binds window_feedback_information_view, a LinearLayout root holding four RelativeLayouts, their
 * TextViews, two ImageViews, city and question EditTexts, and feedback and cancel TextViews.
 * inflate creates the layout detached. bind resolves all fourteen ids in one constructor call, in
 * field order, so each view is found once per binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * Typed references to the views of window_feedback_information_view.
 */
public final class WindowFeedbackInformationViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Fields follow a repeating group: relNN, tvNN, then im01 or im02 for groups 01 and 02, or
     * etCity or etQuestion for groups 03 and 04. The constructor and bind keep this same order.
     */
    @NonNull
    public final RelativeLayout rel01;

    @NonNull
    public final TextView tv01;

    @NonNull
    public final ImageView im01;

    @NonNull
    public final RelativeLayout rel02;

    @NonNull
    public final TextView tv02;

    @NonNull
    public final ImageView im02;

    @NonNull
    public final RelativeLayout rel03;

    @NonNull
    public final TextView tv03;

    @NonNull
    public final EditText etCity;

    @NonNull
    public final RelativeLayout rel04;

    @NonNull
    public final TextView tv04;

    @NonNull
    public final EditText etQuestion;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvCancel;

    private WindowFeedbackInformationViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rel01, @NonNull TextView tv01, @NonNull ImageView im01, @NonNull RelativeLayout rel02, @NonNull TextView tv02, @NonNull ImageView im02, @NonNull RelativeLayout rel03, @NonNull TextView tv03, @NonNull EditText etCity, @NonNull RelativeLayout rel04, @NonNull TextView tv04, @NonNull EditText etQuestion, @NonNull TextView tvFeedback, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.rel01 = rel01;
        this.tv01 = tv01;
        this.im01 = im01;
        this.rel02 = rel02;
        this.tv02 = tv02;
        this.im02 = im02;
        this.rel03 = rel03;
        this.tv03 = tv03;
        this.etCity = etCity;
        this.rel04 = rel04;
        this.tv04 = tv04;
        this.etQuestion = etQuestion;
        this.tvFeedback = tvFeedback;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowFeedbackInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is the layout's own LinearLayout and is not attached
        // anywhere.
        return bind(inflater.inflate(R.layout.window_feedback_information_view, null, false));
    }

    @NonNull
    public static WindowFeedbackInformationViewBinding bind(@NonNull View rootView) {
        // All fourteen lookups are bound by position. Adding a view means changing the fields, the
        // constructor and this call together in matching order. The EditText positions take
        // et_city and et_question.
        return new WindowFeedbackInformationViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.rel01), rootView.findViewById(R.id.tv01), rootView.findViewById(R.id.im01), rootView.findViewById(R.id.rel02), rootView.findViewById(R.id.tv02), rootView.findViewById(R.id.im02), rootView.findViewById(R.id.rel03), rootView.findViewById(R.id.tv03), rootView.findViewById(R.id.et_city), rootView.findViewById(R.id.rel04), rootView.findViewById(R.id.tv04), rootView.findViewById(R.id.et_question), rootView.findViewById(R.id.tv_feedback), rootView.findViewById(R.id.tv_cancel));
    }
}
