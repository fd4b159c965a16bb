// Stand-in for SmartRefreshLayout 1.x's BallPulseFooter (see SmartRefreshLayout.java): a plain view.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public class BallPulseFooter extends View implements RefreshInternal {
    public BallPulseFooter(Context context) {
        super(context);
    }
}
