// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/** Entry point: XPopup.Builder(ctx).atView(anchor).asCustom(popup).show(). */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the popup opens under. */
        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupAnchor = atView;
            return popupView;
        }
    }
}
