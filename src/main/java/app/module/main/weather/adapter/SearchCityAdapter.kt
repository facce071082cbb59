/*
 * ListView adapters for city search results. The base class serves rows straight from the list the
 * caller passes, inflates or reuses one layout per row, and leaves binding to subclasses, which
 * pass their text through highlight. The keyword is a function read at each bind, so rows reflect
 * what is typed at that moment. After the shared list changes, notifyDataSetChanged is still
 * needed to redraw.
 */
package app.module.main.weather.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.SearchResultBean

/**
 * The rows of the city search over the activity's own result list (shared, not copied), with
 * the typed keyword coloured where a row's text holds it.
 */
abstract class SearchResultAdapter(
    private val context: Context,
    private val rows: ArrayList<SearchResultBean>,
    @LayoutRes private val layoutId: Int,
    private val keyword: () -> String
) : BaseAdapter() {
    override fun getCount(): Int = rows.size

    override fun getItem(position: Int): SearchResultBean = rows[position]

    /**
     * Ids are positions, so an item's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is bound again in full, so bind must set every field it shows.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        bind(view, rows[position])
        return view
    }

    protected abstract fun bind(view: View, item: SearchResultBean)

    protected fun highlight(text: String): CharSequence {
        val key = keyword()
        // Example: key "zhou" in "Hangzhou - Xihu - Zhejiang" matches at index 4 ignoring case, so
        // characters 4 to 8 are coloured. Only the first match is coloured, and an empty key
        // colours nothing.
        val start = if (key.isEmpty()) -1 else text.indexOf(key, ignoreCase = true)
        if (start < 0) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#4A90E2")), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/** Cities of the local database: name - district - province. */
class SearchCityAdapter(
    context: Context,
    rows: ArrayList<SearchResultBean>,
    @LayoutRes layoutId: Int,
    keyword: () -> String
) : SearchResultAdapter(context, rows, layoutId, keyword) {
    override fun bind(view: View, item: SearchResultBean) {
        // Null parts drop out, so name "A", no district and province "B" give "A - B". The row
        // layout must contain tv_city.
        view.findViewById<TextView>(R.id.tv_city)!!.text =
            highlight(listOfNotNull(item.name_cn, item.district_cn, item.prov_cn).joinToString(" - "))
    }
}

/** Places of a map search: the name, then the district and address. */
class SearchMapCityAdapter(
    context: Context,
    rows: ArrayList<SearchResultBean>,
    @LayoutRes layoutId: Int,
    keyword: () -> String
) : SearchResultAdapter(context, rows, layoutId, keyword) {
    /** Marks the places of a map search as rows that can be picked, and hands them back. */
    fun withResults(results: ArrayList<SearchResultBean>): List<SearchResultBean>? = results.onEach { it.styleType = 1 }

    override fun bind(view: View, item: SearchResultBean) {
        // Only the name is highlighted. A missing district or address leaves an empty side around
        // the space in the second line.
        view.findViewById<TextView>(R.id.tv_name)!!.text = highlight(item.name_cn.orEmpty())
        view.findViewById<TextView>(R.id.tv_address)!!.text = "${item.district_cn.orEmpty()} ${item.address.orEmpty()}"
    }
}
