/*
 * Gives typed access to the views of the item_calendar layout, whose root is a LinearLayout,
 * through eleven public fields. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each required id in a fixed order, throws a NullPointerException naming the first
 * one it cannot find, and otherwise builds the binding through the private constructor, so each
 * field it sets is non-null.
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

import com.melrivik.thirdlibrary.widget.shapview.ShapeRelativeLayout;
import com.necer.calendar.MonthCalendar;
import com.privovan.shunxin.R;
import com.privovan.shunxin.calendar.wegdit.LunarTextView;
import com.privovan.shunxin.calendar.wegdit.SolarTermsTextView;

public final class ItemCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so a view of any class under this id passes; the other fields also
     * need the view's class to match.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llCalendarOne;

    @NonNull
    public final LinearLayout llYiji;

    @NonNull
    public final MonthCalendar mcCalendar;

    @NonNull
    public final ShapeRelativeLayout srlCalendar;

    @NonNull
    public final TextView tvCalendarDate;

    @NonNull
    public final TextView tvCalendarGz;

    @NonNull
    public final LunarTextView tvCalendarLunar;

    @NonNull
    public final TextView tvJi;

    @NonNull
    public final SolarTermsTextView tvSolarTerm;

    @NonNull
    public final TextView tvYi;

    /**
     * Reachable only from bind, so its arguments have already passed the null checks there; it
     * stores them unchanged.
     */
    private ItemCalendarBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull LinearLayout llCalendarOne, @NonNull LinearLayout llYiji,
            @NonNull MonthCalendar mcCalendar, @NonNull ShapeRelativeLayout srlCalendar,
            @NonNull TextView tvCalendarDate, @NonNull TextView tvCalendarGz,
            @NonNull LunarTextView tvCalendarLunar, @NonNull TextView tvJi,
            @NonNull SolarTermsTextView tvSolarTerm, @NonNull TextView tvYi) {
        this.rootView = rootView;
        this.line = line;
        this.llCalendarOne = llCalendarOne;
        this.llYiji = llYiji;
        this.mcCalendar = mcCalendar;
        this.srlCalendar = srlCalendar;
        this.tvCalendarDate = tvCalendarDate;
        this.tvCalendarGz = tvCalendarGz;
        this.tvCalendarLunar = tvCalendarLunar;
        this.tvJi = tvJi;
        this.tvSolarTerm = tvSolarTerm;
        this.tvYi = tvYi;
    }

    /**
     * Returns the LinearLayout that bind cast from its argument.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no LayoutParams from a container, and the caller must attach
     * the returned view.
     */
    @NonNull
    public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies the LayoutParams type for the root even though the view is
        // not attached here. That keeps the returned view as the layout's own root, which bind
        // needs for its LinearLayout cast.
        View root = inflater.inflate(R.layout.item_calendar, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // Lookups stop at the first absence, so with both tv_ji and tv_yi absent the exception
        // names tv_ji.
        missingId: {
            id = R.id.line;
            // The unchecked generic return of findViewById means a view of the wrong class under a
            // typed id throws ClassCastException during these lookups rather than reaching the
            // missing-view exception.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_calendar_one;
            LinearLayout llCalendarOne = rootView.findViewById(id);
            if (llCalendarOne == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.ll_yiji;
            LinearLayout llYiji = rootView.findViewById(id);
            if (llYiji == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.mc_calendar;
            MonthCalendar mcCalendar = rootView.findViewById(id);
            if (mcCalendar == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.srl_calendar;
            ShapeRelativeLayout srlCalendar = rootView.findViewById(id);
            if (srlCalendar == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_calendar_date;
            TextView tvCalendarDate = rootView.findViewById(id);
            if (tvCalendarDate == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_calendar_gz;
            TextView tvCalendarGz = rootView.findViewById(id);
            if (tvCalendarGz == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_calendar_lunar;
            LunarTextView tvCalendarLunar = rootView.findViewById(id);
            if (tvCalendarLunar == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_ji;
            TextView tvJi = rootView.findViewById(id);
            if (tvJi == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_solar_term;
            SolarTermsTextView tvSolarTerm = rootView.findViewById(id);
            if (tvSolarTerm == null) {
                break missingId;
            }

            id = com.yjmfrj.pro.R.id.tv_yi;
            TextView tvYi = rootView.findViewById(id);
            if (tvYi == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; a root that is not a LinearLayout
            // still throws ClassCastException at this cast.
            return new ItemCalendarBinding((LinearLayout) rootView, line, llCalendarOne, llYiji,
                    mcCalendar, srlCalendar, tvCalendarDate, tvCalendarGz, tvCalendarLunar, tvJi,
                    tvSolarTerm, tvYi);
        }
        // Reached only through a break; getResourceName resolves id to its package:type/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
