/*
 * Both hooks are empty, so a caller overrides only the ones it needs.
 */
package base.net.callback

/** The answer of a request, on the main thread: code 500 when the connection failed. */
open class RequestCallback<T> {
    open fun onError(code: Int, msg: String) {}

    open fun onSuccess(data: T?) {}
}
