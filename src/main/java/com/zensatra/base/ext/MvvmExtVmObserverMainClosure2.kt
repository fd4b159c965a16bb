/*
 * A stateless no-op function object; calling it has no effect.
 */
package com.zensatra.base.ext

object MvvmExtVmObserverMainClosure2 : () -> Unit {
    override fun invoke() {

    }
}
