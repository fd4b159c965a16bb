// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the view inflated from the layout given to setLayoutRes(..), once, when the picker is built. */
public interface CustomListener {
    void customLayout(View v);
}
