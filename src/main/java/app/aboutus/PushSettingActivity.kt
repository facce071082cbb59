/*
 * Lists the saved cities so the user can pick the one that gets push, and marks the current pick
 * by its region code. Rows read Cities.store and the push city from prefs at bind time, so after
 * each tap one full notify moves the mark. When system notifications are off, a dialog is shown
 * first, and its action sends a push-switch command through the push library's dispatcher.
 */
package app.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.appPrefs
import app.feedback.dialog.PushAlertDialog
import com.my.sdk.stpush.common.inner.ActionDispatcher
import org.json.JSONObject
import app.weather.core.ui.data.Cities
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.PushCityBean

/**
 * The push settings: a row a saved city; a tap makes it the push city. With notifications off it
 * first shows the push alert.
 */
open class PushSettingActivity : AppCompatActivity() {
    val appContext: Context get() = applicationContext
    val lastPushTime: LastPushTimeBean? get() = appPrefs().lastPushTime
    lateinit var list: RecyclerView

    /** The push city, or null while none was chosen. */
    fun currentPushCity(): PushCityBean? = appPrefs().pushCity.takeIf { !it.code.isNullOrEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_setting)
        // The layout must hold push_city_list; the !! throws at once if it does not.
        list = findViewById(R.id.push_city_list)!!
        list.layoutManager = LinearLayoutManager(this)
        // Reuses the city-manage row layout; PushTagHolder fills it and hides its delete button.
        list.adapter = object : RecyclerView.Adapter<PushTagHolder>() {
            // Counts the store directly, like the city list, so a notify shows the store's current
            // cities.
            override fun getItemCount() = Cities.store.weatherList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                PushTagHolder(this@PushSettingActivity, LayoutInflater.from(parent.context).inflate(R.layout.item_city_manage, parent, false))

            override fun onBindViewHolder(holder: PushTagHolder, position: Int) = holder.bind(position)
        }
        // Notifications off: the guide to turn them on, which also turns the push on.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) PushAlertDialog(this) { openPush() }.show()
    }

    /**
     * Puts a JSON text built from a one-entry map under the action data key and dispatches the
     * push_switch action with no second argument.
     */
    private fun openPush() = ActionDispatcher.getInstance().dispatch(this, null,
        Bundle().apply { putString("com_my_sdk_stpush_stp_action_data", JSONObject(mapOf("json_key_push_switch" to "0")).toString()) },
        "com.my.sdk.stpush.action.push_switch")
}

/** A push-city row of the push settings. */
class PushTagHolder(val owner: PushSettingActivity, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Fills the row from the store entry at this position and gives it a fresh tap handler.
     */
    fun bind(position: Int) {
        val bean = Cities.store.weatherList[position]
        itemView.findViewById<TextView>(R.id.city_name)!!.text = bean.regionname
        // Only the row whose region code equals the current push city's code gets the label; every
        // other row shows empty text.
        itemView.findViewById<TextView>(R.id.city_weather)!!.text = if (bean.regioncode == owner.currentPushCity()?.code) "推送城市" else ""
        // The shared row layout has a delete button, and here it is always hidden.
        itemView.findViewById<View>(R.id.delete)!!.visibility = View.GONE
        // Made on each bind with the bound position and 1000.
        val choose = PushTagClickListener(itemView, 1000, this, position)
        // Runs the chooser, then redraws every row, so the label moves from the old push city to
        // the new one in a single pass.
        itemView.setOnClickListener { choose.onClick(it); owner.list.adapter!!.notifyDataSetChanged() }
    }
}
