// Stand-in for SmartRefreshLayout 1.x's BezierRadarHeader (see SmartRefreshLayout.java): a plain view.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public class BezierRadarHeader extends View implements RefreshInternal {
    public BezierRadarHeader(Context context) {
        super(context);
    }
}
