/*
 * Mutable holder pairing a name with a checked flag that starts false.
 */
package com.ixvafen.caixuninternet.model

data class PayMethodModel(var isChecked:Boolean = false,var name:String = "")
