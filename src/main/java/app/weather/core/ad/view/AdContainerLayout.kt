package app.weather.core.ad.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that holds an ad's view. */
open class AdContainerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The floating ad's frame over an activity's content. */
class FloatAdLayout(context: Context) : AdContainerLayout(context)
