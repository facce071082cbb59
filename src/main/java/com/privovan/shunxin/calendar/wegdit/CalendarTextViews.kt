package com.privovan.shunxin.calendar.wegdit

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The lunar date of the calendar card. */
class LunarTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)

/** The solar term of the calendar card. */
class SolarTermsTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
