/*
 * Immutable image entry: a type and a URL, both empty by default.
 */
package com.ixvafen.caixuninternet.model

data class ActivityImageListModel(
    val type: String = "",
    val url: String = ""
)
