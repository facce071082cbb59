/*
 * Binds a fixed list of widget beans into rows of the given layout, setting each row's name text
 * and preview image.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.privovan.shunxin.R
import com.privovan.shunxin.weather.net.bean.WeatherWidgetBean

/** The widget previews: a row each, its name and preview. */
class WidgetListAdapter(
    private val context: Context,
    private val widgets: List<WeatherWidgetBean>,
    @LayoutRes private val layoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reads the same list the adapter was given, so a change to that list shows after a notify.
     */
    override fun getItemCount() = widgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.widget_name)!!.text = widgets[position].name
        holder.itemView.findViewById<ImageView>(R.id.widget_preview)!!.setImageResource(widgets[position].previewRes)
    }
}
