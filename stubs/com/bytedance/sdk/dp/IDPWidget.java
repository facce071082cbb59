/* Stand-in for the Pangle content SDK (not served by any registry): only what the app calls. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/** A content widget: one Fragment the app places in its own container. */
public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
