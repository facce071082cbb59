/*
 * Base view model with a main-thread coroutine scope that ends with the view model. Requests run
 * on the IO dispatcher, and their answer or error goes to the callback on the main thread.
 */
package app.base.common.mvvm

import androidx.lifecycle.ViewModel
import base.net.callback.RequestCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

open class BaseViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed request from cancelling the others.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Runs the request in the background and hands its answer to the callback on the main thread:
     * an HTTP error with its code, a failed connection as 500.
     */
    fun <T> launchRequest(block: suspend () -> T?, callback: RequestCallback<T>) {
        scope.launch {
            try {
                // A null answer is passed to onSuccess as is.
                callback.onSuccess(withContext(Dispatchers.IO) { block() })
            } catch (e: HttpException) {
                callback.onError(e.code(), e.message())
            } catch (e: IOException) {
                // A failed connection is reported with code 500 and its message, or with empty
                // text when there is none.
                callback.onError(500, e.message.orEmpty())
            }
        }
    }

    override fun onCleared() {
        // Cancels the requests still running once the view model is cleared.
        scope.cancel()
    }
}
