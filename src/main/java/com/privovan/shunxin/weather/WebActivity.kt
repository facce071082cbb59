/*
 * Shows a single web page in a WebView that forms the whole content view, with the activity title
 * taken from the "title" extra, null when it is absent.
 */
package com.privovan.shunxin.weather

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** A web page in the app: the extras "url" and "title". */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url").orEmpty()) })
    }
}
