// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup that is itself a FrameLayout: show() inflates getImplLayoutId() into it (once, then
 * onCreate()) and puts it in a PopupWindow, under the anchor given to XPopup.Builder.atView(..)
 * or in the middle of the screen without one. Outside the content, the popup is a dim shadow
 * that dismisses it when touched.
 */
public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder.asCustom(..) from atView(..). */
    public View popupAnchor;
    private PopupWindow window;
    private View content;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content layout is inflated into the popup. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (content == null) {
            int layout = getImplLayoutId();
            content = layout != 0
                    ? LayoutInflater.from(getContext()).inflate(layout, this, false)
                    : new FrameLayout(getContext());
            content.setClickable(true);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, popupAnchor != null ? Gravity.TOP : Gravity.CENTER));
            setBackgroundColor(0x7F000000);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            onCreate();
        }
        if (window == null) {
            window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
        }
        if (window.isShowing()) {
            return this;
        }
        if (popupAnchor != null) {
            window.showAsDropDown(popupAnchor);
        } else {
            View root = rootView();
            if (root != null) {
                window.showAtLocation(root, Gravity.CENTER, 0, 0);
            }
        }
        return this;
    }

    private View rootView() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
