package com.torrivo.data_engine.utilites

object DataConstants {
    const val EMPTY_STRING = ""
}
