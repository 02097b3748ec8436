/*
 * Functional interface for three-argument functions, constructible from a Kotlin lambda.
 */
package com.torrivo.geologist.common

fun interface Function3<T1, T2, T3, R> {
    fun apply(t1: T1, t2: T2, t3: T3): R
}
