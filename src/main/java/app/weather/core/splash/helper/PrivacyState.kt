/*
 * Keeps an in-memory flag that starts false in every process.
 */
package app.weather.core.splash.helper

object PrivacyState {
    /**
     * True once this run had to ask for the privacy agreement.
     */
    var required = false
}
