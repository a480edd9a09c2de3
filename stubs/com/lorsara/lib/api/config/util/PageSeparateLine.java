// Stand-in for the maker's config library: how a page heading is drawn.
package com.lorsara.lib.api.config.util;

public enum PageSeparateLine {
    CIRCLE,
    EMPTY_CIRCLE
}
