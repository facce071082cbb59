package app.base.common.ext

fun <T> List<T>?.nonNullList(): List<T> = this ?: emptyList()

fun <T> safeList(list: List<T>?): List<T> = list.nonNullList()
