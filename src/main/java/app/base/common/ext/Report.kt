package app.base.common.ext

import com.privovan.shunxin.weather.net.Api

/** Sends the feedback report (a JSON text) to the log server, in the background. */
fun String.uploadReport() = Api.uploadLog(mapOf("type" to "feedback", "json" to this))
