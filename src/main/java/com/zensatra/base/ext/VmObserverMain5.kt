package com.zensatra.base.ext

// No-op callback used by vmObserverMain.
val vmObserverMain5: () -> Unit = object : () -> Unit {
    // Each call returns Unit immediately, changing no state.
    override fun invoke() {
    }
}
