/*
 * Returns the Context registered with Koin, so Koin must already be started.
 */
package weather.core.base.app

import android.content.Context
import org.koin.core.context.GlobalContext

object AppContextHolder {
    fun getContext(): Context = GlobalContext.get().get()
}
