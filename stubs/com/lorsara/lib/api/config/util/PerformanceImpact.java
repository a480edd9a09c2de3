// Stand-in for the maker's config library: the performance tag shown beside an entry.
package com.lorsara.lib.api.config.util;

public enum PerformanceImpact {
    LOW_INCREASE,
    MEDIUM_INCREASE,
    HIGH_INCREASE
}
