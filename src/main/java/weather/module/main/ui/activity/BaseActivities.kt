package weather.module.main.ui.activity

typealias SettingsBaseActivity = app.aboutus.SettingsActivity
typealias CitySearchBaseActivity = app.aboutus.CitySearchActivity
