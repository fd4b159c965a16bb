/*
 * A stateless no-op function object; invoking it does nothing.
 */
package com.zensatra.base.ext

object MvvmExtVmObserverLoadingClosure7 : () -> Unit {
    override fun invoke() {

    }
}
