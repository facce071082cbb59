/*
 * A view model that adds nothing to BaseViewModel.
 */
package app.weather.core.ad.vm

import app.base.common.mvvm.BaseViewModel

class FloatingAdHelper : BaseViewModel()
