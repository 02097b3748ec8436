/*
 * Functional interface for two-argument functions, constructible from a Kotlin lambda.
 */
package com.torrivo.geologist.common

fun interface Function2<T1, T2, R> {
    fun apply(t1: T1, t2: T2): R
}
