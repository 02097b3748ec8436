package com.torrivo.geologist.common

/**
 * Holds results handed between screens under an Int key, where they are too big for an Intent.
 */
class IntentResultSingleton<T> private constructor() {
    private val data = HashMap<Int, T>()

    fun setData(key: Int, value: T) {
        data[key] = value
    }

    fun getData(key: Int): T? = data[key]

    /**
     * Drops the instance and all it holds; the next getInstance starts empty.
     */
    fun destroy() {
        data.clear()
        instance = null
    }

    companion object {
        private var instance: IntentResultSingleton<*>? = null

        @JvmStatic
        fun getInstance(): IntentResultSingleton<*> =
            instance ?: IntentResultSingleton<Any?>().also { instance = it }
    }
}
