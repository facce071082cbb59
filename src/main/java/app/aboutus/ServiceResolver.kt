/*
 * Resolves CityViewModel from Koin on every invocation, passing the stored qualifier and parameter
 * definition through unchanged, so an instance serves as a reusable no-argument factory returning
 * Any.
 */
package app.aboutus

import android.content.ComponentCallbacks
import app.weather.core.main.viewmodel.CityViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    // Looks the city view model up in Koin's root scope
    override fun invoke(): Any =
        callbacks.getKoin().get<CityViewModel>(qualifier, parameters)
}
