/*
 * A city search screen: the user types into a text field, and the screen fills one shared result
 * list from one of three sources, chosen by searchType. Those sources are the local city database,
 * AMap input tips or Baidu suggestions. Each lookup is asynchronous and returns through a
 * callback. The callback first checks that the query still matches the field, then refills
 * searchResults and refreshes whichever adapter was installed for that source. Tapping a result
 * adds a city to Cities.cityStore, up to nine, and finishes with result code 200. Pausing the
 * screen posts a search log.
 */
package app.aboutus

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.base.common.ext.postWhenReady
import app.base.common.ext.nonNullList
import app.base.common.ext.visible
import app.base.common.ext.showToast
import app.base.common.mvvm.BaseViewModel
import base.ui.BaseActivity
import app.base.common.utils.AppInstance
import app.base.common.utils.KeyboardHelper
import app.base.common.utils.SimpleTextWatcher
import app.ad.floating.AdState
import app.module.main.weather.adapter.SearchCityAdapter
import app.module.main.weather.adapter.SearchMapCityAdapter
import app.weather.core.ui.data.Cities
import app.module.main.weather.data.entity.City
import app.weather.config.AppRoutes
import app.module.main.weather.utils.adjustStatusBar
import app.weather.core.ui.shared.appViewModel
import app.weather.core.splash.config.AppServices.pollingData
import app.module.main.weather.utils.isActive
import app.weather.event.reportEvent
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.google.gson.Gson
import com.yjmfrj.pro.R
import com.privovan.shunxin.databinding.ActivityCitySearchBinding
import com.privovan.shunxin.weather.db.AppDatabase
import com.privovan.shunxin.weather.net.bean.SearchResultBean
import com.privovan.shunxin.weather.net.bean.ServerPollingBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import java.util.regex.Pattern
import org.koin.android.ext.android.inject

open class CitySearchActivity : BaseActivity<BaseViewModel>(), AdState.AdStateListener {
    /**
     * Starts true so the generic search event is reported only on the first non-blank input per
     * activity instance.
     */
    private var shouldSearch = true
    /**
     * Selects the lookup source: "1" is the local database, "2" is AMap and "3" is Baidu; initView
     * can replace it with the polled map_select value.
     */
    private var searchType: String? = "2"

    /**
     * Shared backing list handed to the adapter; every search callback clears and refills it in
     * place, so the adapter sees the change after notifyDataSetChanged.
     */
    var searchResults = ArrayList<SearchResultBean>()

    override val viewModel: BaseViewModel by inject()
    /**
     * Inflated by reflection through the generated static inflate method; the first access also
     * calls setContentView, so reading binding is what attaches the layout.
     */
    override val binding: ActivityCitySearchBinding by lazy {
        val binding = ActivityCitySearchBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityCitySearchBinding
        setContentView(binding.root)
        binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.statusBar.adjustStatusBar()
        // When the posted block runs, it focuses the field, opens the keyboard and reads
        // map_select from the polled config, falling back to default beans when the config or its
        // POI list is missing.
        postWhenReady {
            // 使EditText获取焦点
            binding.et.isFocusable = true
            binding.et.isFocusableInTouchMode = true
            binding.et.requestFocus()

            //显示键盘
            KeyboardHelper.showKeyboard(this@CitySearchActivity, binding.et)

            val polling =
                pollingData() ?: ServerPollingBean.DataBeanTemp()

            val poiSearch = polling.poi_search?.firstOrNull() ?: ServerPollingBean.POISearch()
            this@CitySearchActivity.searchType = poiSearch.map_select
        }
        // Installs the adapter that matches searchType as it stands here; a value other than "1",
        // "2" or "3" leaves the list without an adapter.
        when (this@CitySearchActivity.searchType) {
            "1" -> {
                binding.searchList.adapter =
                    SearchCityAdapter(
                        this,
                        searchResults,
                        R.layout.item_lv_city_list
                    ) { getTrimmedSearchText() }
            }
            "2" -> {
                reportEvent(AppRoutes.CityPrefsHolder.events.amapSearchEvent())
                binding.searchList.adapter =
                    SearchMapCityAdapter(
                        this,
                        searchResults,
                        R.layout.item_search_distinct
                    ) { getTrimmedSearchText() }
            }
            "3" -> {
                reportEvent(AppRoutes.CityPrefsHolder.events.baiduSearchEvent())
                //百度需要初始化
                SDKInitializer.setAgreePrivacy(AppInstance.context, true)
                SDKInitializer.initialize(AppInstance.context)
                binding.searchList.adapter =
                    SearchMapCityAdapter(
                        this,
                        searchResults,
                        R.layout.item_search_distinct
                    ) { getTrimmedSearchText() }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.et.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Shows the background hint and hides the list while the field is empty, and the
                // reverse once anything is typed.
                binding.tvBg.visible(binding.et.text.isEmpty())
                binding.searchList.visible(binding.et.text.isNotEmpty())
                if (binding.et.text.isEmpty()) binding.empty.visible(false)
                // Whitespace-only text changes visibility but starts no lookup.
                if (binding.et.text.trim().isNotEmpty()) {
                    if (this@CitySearchActivity.searchType == "1") {
                        searchDbData(binding.et.text.toString().trim()) { cityName, dbList ->
                            if (!isActive(this@CitySearchActivity)) return@searchDbData
                            // Drops stale answers: if "be" was sent, the user has typed "bei", and
                            // the "be" result arrives late, then "be" != "bei" and the old result
                            // is ignored.
                            if (cityName != binding.et.text.toString().trim()) return@searchDbData
                            searchResults.clear()
                            dbList?.let {
                                for (city in it) {
                                    val bean = SearchResultBean()
                                    bean.code = city.code
                                    bean.name_search_cn = city.name_search_cn
                                    bean.district_search_cn = city.district_search_cn
                                    bean.name_cn = city.name_cn
                                    bean.district_cn = city.district_cn
                                    bean.prov_cn = city.prov_cn
                                    searchResults.add(bean)
                                }
                            }
                            // The empty view appears only after a finished lookup returns no rows.
                            binding.empty.visible(searchResults.isEmpty())
                            (binding.searchList.adapter as SearchCityAdapter).notifyDataSetChanged()
                        }
                    } else if (this@CitySearchActivity.searchType == "2") {
                        searchAMapData(binding.et.text.toString().trim()) { cityName, dbList ->
                            if (!isActive(this@CitySearchActivity)) return@searchAMapData
                            if (cityName != binding.et.text.toString().trim()) return@searchAMapData
                            searchResults.clear()
                            dbList?.let {
                                searchResults.addAll(it)
                            }
                            binding.empty.visible(searchResults.isEmpty())
                            (binding.searchList.adapter as SearchMapCityAdapter).notifyDataSetChanged()
                        }
                    } else {
                        searchBdMapData(binding.et.text.toString().trim()) { cityName, dbList ->
                            if (!isActive(this@CitySearchActivity)) return@searchBdMapData
                            if (cityName != binding.et.text.toString().trim()) return@searchBdMapData
                            searchResults.clear()
                            dbList?.let {
                                searchResults.addAll(it)
                            }
                            binding.empty.visible(searchResults.isEmpty())
                            (binding.searchList.adapter as SearchMapCityAdapter).notifyDataSetChanged()
                        }
                    }
                    if (shouldSearch) {
                        reportEvent(AppRoutes.CityPrefsHolder.events.searchEvent())
                        shouldSearch = false
                    }
                }
            }
        })
        // Results of type 1 (AMap) or 3 (Baidu) are added by name and coordinates, and only when
        // styleType is 1. All other results, such as database rows, are added by region code.
        binding.searchList.setOnItemClickListener { parent, view, position, id ->
            if (searchResults[position].type==1 || searchResults[position].type==3) {
                if(searchResults[position].styleType==1) {
                    addCityFromResult(this@CitySearchActivity,searchResults[position])
                }
            } else {
                addCityByCode(this@CitySearchActivity,searchResults[position].code?:"",searchResults[position].name_cn.toString())
            }
            reportEvent(AppRoutes.CityPrefsHolder.events.resultEvent())
        }
        binding.cancel.setOnClickListener { view ->
            view.isClickable = false
            onBackPressed()
            view.postDelayed({ view.isClickable = true }, 1000)
        }
        binding.imFull.setOnTouchListener { v, event ->
            hideKeyboard(binding.et)
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs after the keyboard is hidden.
            return@setOnTouchListener false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so each time the user leaves the screen the current query is logged
        // once.
        saveSearchHistory()
    }


    /**
     * Decides how to search by the first character. An empty key or one starting with anything
     * else, such as "1", returns null at once; LIKE patterns wrap the key as "%key%".
     */
    private fun searchDbData(searchEt: String = "", block: (String, List<City>?) -> Unit) {
        if (searchEt.isEmpty()) {
            block(searchEt, null)
            return
        }
        val pattern = Pattern.compile("[a-zA-Z]")
        // A Latin first letter means pinyin: "bj" becomes queryByPinyin("%bj%"), and only an empty
        // answer triggers queryFallback with the same pattern.
        if (pattern.matcher(searchEt.substring(0, 1)).matches()) {
            // observe(this) ties delivery to this activity's lifecycle, so results arrive only
            // while it is active.
            AppDatabase.cityDao().queryByPinyin("%$searchEt%")
                .observe(this) {list->
                    if(list.isEmpty()){
                        AppDatabase.cityDao().queryFallback("%$searchEt%")
                            .observe(this) {
                                block(searchEt,it)
                            }
                    }else{
                        block(searchEt,list)
                    }
                }
            return
        }
        // The first character falls in the CJK range U+4E00 to U+9FA5, so the key is matched
        // against Chinese names.
        if (Pattern.compile("[\u4e00-\u9fa5]")
                .matcher(searchEt.substring(0, 1))
                .matches()
        ) {
            AppDatabase.cityDao().queryByName("%$searchEt%").observe(this) {
                block(searchEt, it)
            }
            return
        }
        block(searchEt, null)
    }
    /**
     * 通过poiKey查询经纬度信息
     */
    private fun searchAMapData(currentKey: String = "", block: (String, List<SearchResultBean>?) -> Unit) {
        // 构造检索条件
        val inputquery = InputtipsQuery(currentKey, "")
        // 初始化提示类
        val inputTips = Inputtips(this, inputquery)
        // 监听检索结果
        inputTips.setInputtipsListener { list, rcode ->
            val result = ArrayList<SearchResultBean>()
            list?.let {
                for (tip in list) {
                    if (tip.point == null || tip.district.isEmpty() || tip.name.isEmpty() || tip.address.isEmpty()) continue
                    val bean = SearchResultBean()
                    bean.district_cn=tip.district
                    bean.name_cn=tip.name
                    bean.address=tip.address
                    bean.lat=tip.point.latitude
                    bean.lon=tip.point.longitude
                    bean.type=1
                    result.add(bean)
                }
            }
            // The filtered list passes through the adapter's withResults before the callback, so
            // the callback receives the adapter's version of the list.
            val finalResult = (this.binding.searchList.adapter as SearchMapCityAdapter).withResults(result)
            block(currentKey,finalResult)
        }
        // Asynchronous; the listener above delivers the result and runs block with the key that
        // was sent.
        inputTips.requestInputtipsAsyn()
    }

    /**
     * 地理位置搜索 百度
     */
    private fun searchBdMapData(
        currentKey: String = "",
        block: (String, List<SearchResultBean>?) -> Unit
    ) {
        // A new SuggestionSearch and listener are created for each keystroke.
        val suggestionSearch = SuggestionSearch.newInstance()
        val listener = OnGetSuggestionResultListener { result ->
            val results = ArrayList<SearchResultBean>()
            if (result != null) {
                result.allSuggestions?.let{
                    for (info in it) {
                        // The same completeness filter as the AMap path, with the city also
                        // required; kept entries are tagged type 3.
                        if (info.pt == null || info.district.isEmpty() || info.key.isEmpty() || info.city.isEmpty() || info.address.isEmpty()) continue
                        val bean = SearchResultBean()
                        bean.district_cn=info.district
                        bean.name_cn=info.key
                        bean.address=info.address
                        bean.lat=info.pt.latitude
                        bean.lon=info.pt.longitude
                        bean.type=3
                        results.add(bean)
                    }
                }
            }
            val finalResult = (binding.searchList.adapter as SearchMapCityAdapter).withResults(results)
            block(currentKey,finalResult)
        }
        suggestionSearch.setOnGetSuggestionResultListener(listener)
        // The first saved city's location city, or "北京" if there is none, is the search hint;
        // citylimit(false) lets results come from outside that city too.
        val list: List<WeatherBean> = Cities.cityStore.cities
        val firstCity = list.firstOrNull() ?: WeatherBean()
        val city = firstCity.location?.city ?: "北京"
        suggestionSearch.requestSuggestion(
            SuggestionSearchOption()
                .city(city)
                .citylimit(false)
                .keyword(currentKey)
        )

    }

    /**
     * Trimmed so leading or trailing spaces do not affect matching or the stale-result check.
     */
    private fun getTrimmedSearchText(): String {
        return binding.et.text.toString().trim()
    }

    private fun saveSearchHistory() {
        val currentCityList = Cities.cityStore.loadCities()
        val firstCity: WeatherBean =
            currentCityList.nonNullList().firstOrNull() ?: WeatherBean()
        // Nothing is logged when the first saved city has a non-empty tc, or when the field is
        // blank.
        if (firstCity.tc.isNotEmpty()) return
        val et = binding.et.text?.trim().toString()
        if (et.isEmpty()) return

        val eventMap = ArrayMap<String, String>()
        eventMap["time"] = System.currentTimeMillis().toString()
        eventMap["apptypeid"] = "YOUR_APP_TYPE_ID"
        eventMap["version"] = "v1.0"
        eventMap["searched_content"] = et
        // Records only whether the last refill produced any rows ("1") or none ("0"), not how
        // many.
        eventMap["search_results"] = if (searchResults.isNotEmpty()) "1" else "0"
        val gson = Gson()
        // The map is serialized to JSON and posted with log type "1".
        appViewModel().postLog("1", gson.toJson(eventMap))
    }

    /**
     * The safe cast means a missing input service just skips hiding.
     */
    fun hideKeyboard(editText: EditText) {
        val imm = editText
            .context
            .getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
    private fun addCityByCode(activity: Activity,code: String,cityName:String){
        // Duplicate check by region code; an existing match shows a toast and keeps the screen
        // open.
        val locateCityNotExisted =
            Cities.cityStore.cities.none { it.regioncode == code }
        if (locateCityNotExisted) {
            // Caps the store at nine cities: with 8 saved, the ninth is added; with 9 saved, the
            // toast is shown instead.
            if (Cities.cityStore.cities.size < 9) {
                val newcityBean = WeatherBean()
                newcityBean.regioncode = code
                newcityBean.regionname = cityName
                newcityBean.refreshTime = System.currentTimeMillis()
                Cities.cityStore.addCity(newcityBean)
                // Result code 200 together with the original intent tells the caller a city was
                // added, and the screen then closes.
                activity.setResult(200, activity.intent)
                activity.finish()

            } else {
                showToast("最多只能添加9个城市")
                return
            }
        } else {
            showToast("当前城市已存在")
        }
    }
    private fun addCityFromResult(activity: Activity,result: SearchResultBean) {
        // Map results have no region code, so duplicates are found by display name instead.
        val locateCityNotExisted =
            Cities.cityStore.cities.none { it.regionname == result.name_cn }
        if (locateCityNotExisted) {
            if (Cities.cityStore.cities.size < 9) {
                val newcityBean = WeatherBean()
                newcityBean.regionname = result.name_cn.toString()
                // Coordinates are stored as strings; fromMapSdk plus fromMapSrc ("gd" for type 1,
                // "bd" otherwise) mark the city as coming from a map SDK rather than from a region
                // code.
                newcityBean.latitude = result.lat.toString()
                newcityBean.longitude = result.lon.toString()
                newcityBean.refreshTime = System.currentTimeMillis()
                newcityBean.fromMapSdk = true
                newcityBean.fromMapSrc=if(result.type==1) "gd" else "bd"
                Cities.cityStore.addCity(newcityBean)
                activity.setResult(200, activity.intent)
                activity.finish()

            } else {
                showToast("最多只能添加9个城市")
                return
            }
        } else {
            showToast("当前城市已存在")
        }
    }

}
