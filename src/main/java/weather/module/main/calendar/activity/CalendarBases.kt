package weather.module.main.calendar.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

typealias CalendarBaseActivity = app.weather.core.ui.calendar.CalendarActivity

/** The almanac: its title alone (the app holds no almanac data). */
open class AlmanacBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "黄历"
        setContentView(TextView(this).apply { text = title })
    }
}
