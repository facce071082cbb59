/*
 * Gives the wall-clock time in whole seconds, dropping the milliseconds: 1999 ms gives 1.
 */
package app.weather.core.tool.time

fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
