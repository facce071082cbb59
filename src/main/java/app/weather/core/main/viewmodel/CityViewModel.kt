package app.weather.core.main.viewmodel

/** The cities' view model is the app's view model. */
typealias CityViewModel = app.weather.core.ui.shared.AppViewModel
