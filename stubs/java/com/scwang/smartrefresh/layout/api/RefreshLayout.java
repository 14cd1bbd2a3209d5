// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the members this app calls.
// The app only uses this type as the parameter of the refresh/load-more callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
