/*
 * Fragment helpers.
 */
package base.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Puts the fragment into the container, in place of what was there. */
fun replaceFragment(fm: FragmentManager, fragment: Fragment, containerId: Int) {
    // Commits even after the state has been saved, without throwing, so the change can be lost
    // when the state is restored.
    fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}
