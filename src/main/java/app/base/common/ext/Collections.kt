/*
 * Gives an empty list for null, and the same list otherwise.
 */
package app.base.common.ext

fun <T> List<T>?.nonNullList(): List<T> = this ?: emptyList()
