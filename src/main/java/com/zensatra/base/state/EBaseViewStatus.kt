/*
 * Three states BaseActivity records for its loading, success and error layouts.
 */
package com.zensatra.base.state

enum class EBaseViewStatus {
    LOADING, SUCCESS, ERROR
}
