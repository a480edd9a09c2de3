/*
 * Each memoized supplier builds its array on the first get and returns that same array from then
 * on, which BlocksAndEntitiesMixinsTest checks by identity. Every caller shares these arrays.
 */
package com.lorsara.palladium.core;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * Shared slot arrays handed out by the composter inventory.
 */
public final class Palladium {

    public static final Supplier<int[]> SINGLE = Suppliers.memoize(() -> new int[]{0});
    public static final Supplier<int[]> ZERO = Suppliers.memoize(() -> new int[0]);

    private Palladium() {
    }
}
