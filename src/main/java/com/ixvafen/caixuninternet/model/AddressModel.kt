/*
 * Pairs a name with a JSONObject kept as next; neither has a default.
 */
package com.ixvafen.caixuninternet.model

import org.json.JSONObject

class AddressModel(
    val name: String,
    val next: JSONObject
)
