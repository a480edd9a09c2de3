// Stand-in for the maker's config library: a page heading; entries registered after it belong to it.
package com.lorsara.lib.api.config.util;

import net.minecraft.class_2561;

public record ConfigPage(class_2561 title, PageSeparateLine separator) {
}
