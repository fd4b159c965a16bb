// Stand-in for SmartRefreshLayout 1.x's header/footer type (see SmartRefreshLayout.java).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, while the library's RefreshInternal declares the header and footer
 * callbacks, getView() among them.
 */
public interface RefreshInternal {
}
