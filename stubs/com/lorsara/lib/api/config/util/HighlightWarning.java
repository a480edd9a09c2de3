// Stand-in for the maker's config library: what a change needs before it takes effect.
package com.lorsara.lib.api.config.util;

public enum HighlightWarning {
    RESOURCE_RELOAD,
    WORLD_RELOAD,
    GAME_RELOAD
}
