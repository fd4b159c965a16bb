/*
 * Pairs a nullable icon string with a nullable title; neither has a default.
 */
package com.ixvafen.caixuninternet.model

data class IncomeModel(
    val icon: String?,
    val title: String?
)
