/*
 * Shows the news widget in news_framelayout, loading it as soon as the views are set up.
 */
package app.weather.page2

import androidx.annotation.IdRes
import com.yjmfrj.pro.R

class NewsFragment : BaseNewsFragment(R.layout.fragment_news) {

    override fun initViews() {
        super.initViews()
        loadWidget()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @IdRes
    override fun getContainerId(): Int = R.id.news_framelayout
}
