/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * What the stand-in's ads share: a load answers on the main looper (an empty ad unit id gets no
 * fill), a loaded ad is ready until destroyed, its content is a plain coloured text view.
 */
public class BlankAd {
    public static final AdError NO_FILL = new AdError(20001, "no fill");
    /** How long a stand-in video plays. */
    public static final long VIDEO_MILLIS = 3000;
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected final String adUnitId;
    protected boolean loaded;
    private boolean destroyed;

    protected BlankAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    protected void answer(Runnable success, Runnable fail) {
        // No request goes out here, so fill depends on the ad unit id alone and never on network
        // or inventory.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                fail.run();
            } else {
                loaded = true;
                success.run();
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        // This stub gives a fixed network name and an ecpm of "0", where the SDK reports the
        // network and price of the ad that showed.
        return loaded ? new GMAdEcpmInfo("pangle", "0") : null;
    }

    public void destroy() {
        destroyed = true;
    }

    /** An ad's view: it reports one show once it is in a window, and its clicks. */
    protected TextView expressView(String text, int color, Runnable shown, Runnable clicked) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setBackgroundColor(color);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** A full-screen ad: a dialog that reports its show; a tap or finish() closes it once. */
    protected Dialog showScreen(Activity activity, String text, Runnable shown, Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText(text + "  关闭");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(197, 225, 165));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        MAIN.post(shown);
        return dialog;
    }
}
