package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshLayout: the type its listeners receive. The code
 * calls nothing on it.
 */
public interface RefreshLayout {
}
