package com.torrivo.data_engine.utilites

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Converts models to the JSON documents the engine stores, and back.
 */
class GsonConverterFactory {
    private val gson = Gson()

    fun toJson(model: Any): JsonObject = gson.toJsonTree(model).asJsonObject

    fun <M> fromJson(json: JsonElement, clazz: Class<M>): M = gson.fromJson(json, clazz)
}
