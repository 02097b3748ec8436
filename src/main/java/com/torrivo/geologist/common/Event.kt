package com.torrivo.geologist.common

/**
 * Wraps a value so it is delivered once: the first read of message returns it, later reads return
 * null.
 */
open class Event<T> private constructor(private val content: T) {
    private var hasBeenHandled = false

    /**
     * Returns the value if it has not been handled already;
     * Otherwise, it returns null.
     */
    val message: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            // Marked before returning, so a second observer gets null.
            hasBeenHandled = true
            content
        }

    /**
     * Returns the current message regardless of whether its been consumed or not.
     */
    fun currentMessage(): T {
        return content
    }

    companion object {
        fun <T> message(value: T): Event<T> = Event(value)
    }
}
