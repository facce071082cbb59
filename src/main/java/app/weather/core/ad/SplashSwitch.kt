/*
 * Allows a splash ad only after the mediation SDK's config has been set.
 */
package app.weather.core.ad

import app.ad.sdk.MediationSdkInitializer

object SplashSwitch {
    /**
     * A splash ad can be asked for only once the mediation SDK has been started.
     */
    fun isAllowed(): Boolean = MediationSdkInitializer.config != null
}
