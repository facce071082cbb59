package app.weather.core.main.db.entity

/** A row of the city database. */
typealias CityRecord = app.module.main.weather.data.entity.City
