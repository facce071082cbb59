package com.privovan.shunxin.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The picture ad above the street gift. */
class GiftPictureAdMaterialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
