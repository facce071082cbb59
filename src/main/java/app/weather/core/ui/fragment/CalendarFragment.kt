/*
 * Builds the calendar screen in code: a vertical layout with a back label above an inflated card.
 * The card's three texts are filled from the current date when the view is created, so the card
 * keeps the day the view was made.
 */
package app.weather.core.ui.fragment

import android.icu.text.SimpleDateFormat
import android.icu.util.ChineseCalendar
import android.icu.util.ULocale
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.common.ext.visible
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ItemCalendarBinding
import java.util.Date
import java.util.Locale

/**
 * Today's calendar card: the date, the lunar date, the stem-branch year and the month's days; with
 * the argument "isBack" a back button closes the screen.
 */
class CalendarFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val card = ItemCalendarBinding.inflate(inflater, container, false)
        val today = Date()
        // The ChineseCalendar set to now supplies the lunar month, day and cyclic year below.
        val lunar = ChineseCalendar(today)
        val chinese = ULocale("zh@calendar=chinese")
        // Year, month and day without zero padding, then the full weekday name, in Chinese.
        card.tvCalendarDate.text = java.text.SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(today)
        // The ICU override d=hanidays writes the lunar day in Chinese day numerals.
        card.tvCalendarLunar.text = SimpleDateFormat("MMMd", "d=hanidays", chinese).format(lunar)
        // ICU's U field gives the cyclic year name.
        card.tvCalendarGz.text = SimpleDateFormat("U年", chinese).format(lunar)
        val back = TextView(inflater.context).apply {
            setText(R.string.back)
            setPadding(36, 36, 36, 36)
            setOnClickListener { activity?.finish() }
        }
        back.visible(arguments?.getBoolean("isBack") == true)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(back)
            addView(card.root)
        }
    }
}
