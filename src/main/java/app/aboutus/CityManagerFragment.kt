/*
 * Shows the saved cities from Cities.store in a list and lets the user toggle edit mode, locate
 * the current city, or add one through the search screen. The adapter reads the fragment's edit
 * flag and the push city at bind time, so every change only needs a full notify. The locate button
 * is hidden while a located city is in the list, and this is checked again on every refresh
 * result. A search that returns result code 200 starts a refresh, and that refresh redraws the
 * list.
 */
package app.aboutus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.ext.visible
import app.common.appPrefs
import app.weather.core.ui.data.Cities
import app.weather.core.ui.shared.appViewModel
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.FragmentCityManagerBinding
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.PushCityBean

/**
 * The saved cities: edit mode shows each row's delete; the locate entry shows while no located
 * city is saved; add opens the city search.
 */
class CityManagerFragment : Fragment() {
    lateinit var binding: FragmentCityManagerBinding
    /**
     * Read by the adapter on each bind to show or hide every row's delete button.
     */
    var isEditMode = false
    var cityAdapter: CityListAdapter? = null

    /** Told when edit mode changes. */
    var onEditModeChanged: (Boolean) -> Unit = IgnoreEditModeChange

    /** The city shown on the home pager. */
    var currentIndex: Int
        get() = appViewModel().currentPosition
        set(value) = appViewModel().selectPosition(value)

    /**
     * Read from prefs on each access, so a push city chosen elsewhere shows at the next bind.
     */
    val pushCity: PushCityBean? get() = appPrefs().pushCity
    val lastPushTime: LastPushTimeBean? get() = appPrefs().lastPushTime
    /**
     * Throws while the fragment is not attached, since it calls requireContext.
     */
    val pushContext: Context get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the root to the container.
        binding = FragmentCityManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment before any bind, since onBindViewHolder reads it through
        // a lateinit field.
        cityAdapter = CityListAdapter().also { it.fragment = this }
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = cityAdapter
        binding.edit.setOnClickListener {
            // The button text, the rows' delete buttons and the listener all follow the new value.
            isEditMode = !isEditMode
            binding.edit.setText(if (isEditMode) R.string.done else R.string.edit)
            // A full notify is needed because every row's delete visibility depends on the flag.
            cityAdapter?.notifyDataSetChanged()
            onEditModeChanged(isEditMode)
        }
        // Repeat taps are blocked for 1000 ms; the cast needs the host to be a
        // CityListManageActivity and throws for any other host.
        binding.location.setOnClickListener(LocateClickListener(binding.location, 1000, requireActivity() as CityListManageActivity))
        binding.add.setOnClickListener {
            // Started with REQUEST_SEARCH so onActivityResult can tell this result from others.
            startActivityForResult(Intent(requireContext(), com.melrivik.xiangyu.CitySearchActivity::class.java), REQUEST_SEARCH)
        }
        // Observed with the view's lifecycle, so the observer goes away with the view rather than
        // the fragment.
        appViewModel().refreshResult.observe(viewLifecycleOwner) { showCities() }
        // Drawn once now as well, without waiting for a refresh.
        showCities()
    }

    private fun showCities() {
        // Hidden as soon as any saved city is a located one; an empty list shows it, since none is
        // true.
        binding.location.visible(Cities.store.weatherList.none { it.isLocation })
        cityAdapter?.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or any result code other than 200 such as a cancel, leaves the
        // list as it is.
        super.onActivityResult(requestCode, resultCode, data)
        // A city was added: fetch its weather.
        if (requestCode == REQUEST_SEARCH && resultCode == 200) appViewModel().refresh()
    }

    /** A row a saved city: its name and weather, and its delete in edit mode. */
    class CityListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set by the fragment right after the adapter is made; a bind before that throws.
         */
        lateinit var fragment: CityManagerFragment

        /**
         * Counts the shared store directly, so the list shows whatever the store holds at notify
         * time.
         */
        override fun getItemCount() = Cities.store.weatherList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city_manage, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = Cities.store.weatherList[position]
            // The name gets a location mark for the located city and a push mark when its region
            // code equals the push city's code.
            holder.itemView.findViewById<TextView>(R.id.city_name)!!.text =
                bean.regionname + (if (bean.isLocation) " ⌖" else "") + (if (bean.regioncode == fragment.pushCity?.code) " 推送" else "")
            // An empty temperature shows nothing; tc "21" with wt "Sunny" shows "21℃ Sunny".
            holder.itemView.findViewById<TextView>(R.id.city_weather)!!.text = if (bean.tc.isEmpty()) "" else "${bean.tc}℃ ${bean.wt}"
            val delete = holder.itemView.findViewById<View>(R.id.delete)!!
            // Follows the fragment's edit flag as it is at bind time.
            delete.visible(fragment.isEditMode)
            // A new listener on each bind, holding this row's bean and its bind-time position,
            // with the same 1000 as the locate button.
            delete.setOnClickListener(CityDeleteClickListener(delete, 1000, this, bean, position))
        }
    }

    private companion object {
        /**
         * The request code that onActivityResult matches.
         */
        const val REQUEST_SEARCH = 1
    }
}
