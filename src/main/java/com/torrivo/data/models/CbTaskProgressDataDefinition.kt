package com.torrivo.data.models

import com.google.gson.JsonObject

/**
 * The data of a task progress, kept as it came; nothing reads its fields.
 */
typealias CbTaskProgressDataDefinition = JsonObject
