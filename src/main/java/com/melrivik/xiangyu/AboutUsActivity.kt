/*
 * Sets up the routed about screen: it fills the ICP label and attaches a click listener to it. The
 * channel check reads the channel from ChannelConfig and falls back to the context-based read when
 * that first read throws or returns empty. Each tap on the label opens a web page, then disables
 * the label until a posted runnable turns it back on after the delay.
 */
package com.melrivik.xiangyu

import weather.core.base.app.AppContextHolder
import weather.module.main.config.ChannelConfig
import weather.module.main.ui.activity.AboutUsBaseActivity
import app.weather.core.splash.config.AppServices

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/main/AboutUsActivity")
class AboutUsActivity : AboutUsBaseActivity() {
    /**
     * Matched whole-entry after splitting on commas.
     */
    private val channelList = "hwgxytq1,xmgxytq1,yybxytq1,bdgxytq1,rygxytq1"
    /**
     * Milliseconds the label stays unclickable after a tap.
     */
    private val icpFillDelayTime = 1000L
    override fun initView() {
        if (isChannelAllowed()){
            binding.tvIcp.text = "ICP备案号：桂ICP备2024050268号-12A"
        }else{
            binding.tvIcp.text = "ICP备案号：桂ICP备2024050268号-12A"
        }
        binding.tvIcp.setOnClickListener(IcpClickListener(binding.tvIcp,icpFillDelayTime))
    }

    private fun isChannelAllowed(): Boolean{
        // A throwing getChannel counts as an empty channel, so the context-based read below is
        // tried instead.
        val channel = try {
            ChannelConfig.getChannel()
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        val compareValue = if (TextUtils.isEmpty(channel)) {
            ChannelConfig.readChannel(AppContextHolder.getContext())
        } else {
            channel
        }
        if (compareValue.isNullOrEmpty()){
            return false
        }
        if (TextUtils.isEmpty(channelList)){
            return false
        }
        val dataList = channelList.split(",")
        // Whole-string match: "xmgxytq1" is the second entry and matches, while "xmgxytq" matches
        // nothing.
        return dataList.contains(compareValue)

    }

    class IcpClickListener(private val target: View,private val delayMillis: Long) : View.OnClickListener {

        override fun onClick(v: View) {
            // Turned off first, so repeated taps before the delay ends open no extra pages.
            v.isClickable = false
            AppServices.openWebPage("https://beian.miit.gov.cn/", "ICP查询")
            // 设置延迟后恢复可点击
            v.postDelayed(ClearClickableRunnable(v), delayMillis)
        }

        /**
         * Posted to the view's queue, it restores clickability once the delay has passed.
         */
        class ClearClickableRunnable(private val target: View) : Runnable {
            override fun run() {
                target.isClickable = true
            }
        }
    }
}
