// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (see SmartRefreshLayout.java).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshInternal createRefreshFooter(Context context, RefreshLayout layout);
}
