/*
 * Builds the city table from the shipped list the first time the database file is created, and
 * answers city lookups from it. The companion hands out the CityDao of one shared helper. CityDao
 * reads on the caller's thread for byCode and nearest. For the searches it reads on one background
 * thread and posts the result to LiveData.
 */
package com.privovan.shunxin.weather.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.common.utils.AppInstance
import app.module.main.weather.data.entity.City
import java.util.concurrent.Executors
import kotlin.math.cos

/**
 * The local city database: plain SQLite, filled when it is created from the city list shipped
 * with the app (assets/cities.txt: a header line, then one city a line, tab-separated).
 */
class AppDatabase private constructor(val context: Context) : SQLiteOpenHelper(context, "cities.db", null, 1) {
    private val dao = CityDao(this)

    fun cityDao(): CityDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE city (code TEXT PRIMARY KEY, name_cn TEXT, name_search_cn TEXT, district_cn TEXT, district_search_cn TEXT, prov_cn TEXT, lat REAL, lon REAL)")
        context.assets.open("cities.txt").bufferedReader().useLines { lines ->
            lines.drop(1).filter { it.isNotBlank() }.forEach {
                // Each line must split on tabs into exactly eight fields, which bind in the
                // table's column order, code first and lon last.
                db.execSQL("INSERT INTO city VALUES (?, ?, ?, ?, ?, ?, ?, ?)", it.split('\t').toTypedArray<Any>())
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: AppDatabase? = null

        /** The city DAO of the running application's database. */
        @Synchronized
        fun cityDao(): CityDao {
            val context = AppInstance.context
            // The cached helper is reused only while AppInstance.context is the same context it
            // was built with; otherwise a new helper replaces it.
            return (instance?.takeIf { it.context == context } ?: AppDatabase(context).also { instance = it }).cityDao()
        }
    }
}

/**
 * The city queries. The LiveData ones read in the background and answer on the main thread; a
 * `like` is an SQL LIKE pattern, e.g. "%bei%".
 */
class CityDao(private val helper: SQLiteOpenHelper) {
    /** Cities whose name's pinyin matches. */
    fun queryByPinyin(like: String): LiveData<List<City>> = query("name_search_cn LIKE ?", like)

    /** Cities whose district's pinyin matches (for a pinyin that matches no city name). */
    fun queryFallback(like: String): LiveData<List<City>> = query("district_search_cn LIKE ?", like)

    /** Cities whose name or district matches. */
    fun queryByName(like: String): LiveData<List<City>> = query("name_cn LIKE ? OR district_cn LIKE ?", like, like)

    /** The city of the code, or null. */
    fun byCode(code: String): City? = read("code = ?", code).firstOrNull()

    /** The city nearest to the point, or null while the database is empty. */
    fun nearest(lat: Double, lon: Double): City? {
        // A degree of longitude shrinks by cos(latitude), so the longitude gap is scaled: at
        // latitude 60 the scale is 0.5, and a 1° longitude gap weighs like a 0.5° latitude gap.
        val scale = cos(Math.toRadians(lat))
        // Squared distances order the same way as distances, and on a tie the lower rowid wins
        // because minByOrNull keeps the first minimum.
        return read("1").minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) * scale * scale }
    }

    private fun query(where: String, vararg args: String): LiveData<List<City>> {
        val result = MutableLiveData<List<City>>()
        // The LiveData holds no value until the read ends; the single shared thread runs the
        // queries in the order they were made.
        background.execute { result.postValue(read(where, *args)) }
        return result
    }

    private fun read(where: String, vararg args: String): List<City> = helper.readableDatabase.rawQuery(
        "SELECT code, name_search_cn, district_search_cn, name_cn, district_cn, prov_cn, lat, lon FROM city WHERE $where ORDER BY rowid",
        args
    ).use { c ->
        generateSequence {
            if (!c.moveToNext()) null else City().apply {
                // Indices follow the SELECT list, not the table order: name_search_cn is column 1
                // here, though it is third in the table.
                code = c.getString(0)
                name_search_cn = c.getString(1)
                district_search_cn = c.getString(2)
                name_cn = c.getString(3)
                district_cn = c.getString(4)
                prov_cn = c.getString(5)
                lat = c.getDouble(6)
                lon = c.getDouble(7)
            }
        }.toList()
    }

    companion object {
        private val background = Executors.newSingleThreadExecutor { Thread(it, "city-db").apply { isDaemon = true } }
    }
}
