package com.privovan.shunxin.weather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovan.shunxin.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
