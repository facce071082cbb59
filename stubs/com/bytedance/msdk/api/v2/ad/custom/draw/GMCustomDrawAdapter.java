/* Stand-in for the GroMore mediation SDK (not served by any registry): only what the app calls. */
package com.bytedance.msdk.api.v2.ad.custom.draw;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

public abstract class GMCustomDrawAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotDraw slot, GMCustomServiceConfig config);
}
