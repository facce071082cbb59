/*
 * MutableLiveData whose observeSafely keeps at most one observer per lifecycle owner. Repeated
 * calls from the same owner therefore replace the earlier observer and do not deliver twice.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class AppLiveData<T> : MutableLiveData<T>() {
    /** Observes with this one observer only: earlier observers of the owner are removed first. */
    fun observeSafely(owner: LifecycleOwner, observer: Observer<T>) {
        removeObservers(owner)
        observe(owner, observer)
    }
}
