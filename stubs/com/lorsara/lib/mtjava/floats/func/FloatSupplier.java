// Stand-in for the maker's collection library: a supplier of float values.
package com.lorsara.lib.mtjava.floats.func;

@FunctionalInterface
public interface FloatSupplier {
    float getAsFloat();
}
