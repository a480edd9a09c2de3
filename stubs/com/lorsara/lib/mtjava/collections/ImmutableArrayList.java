// Stand-in for the maker's collection library: an immutable copy of a collection; every mutator throws.
package com.lorsara.lib.mtjava.collections;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public final class ImmutableArrayList<E> extends AbstractList<E> implements RandomAccess {

    private final Object[] elements;

    public ImmutableArrayList(Collection<? extends E> source) {
        this.elements = source.toArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) this.elements[index];
    }

    @Override
    public int size() {
        return this.elements.length;
    }
}
