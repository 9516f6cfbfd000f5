/*
 * Serializable wrapper around one value of type T, which subclasses expose as a counted, indexable
 * list of items.
 */
package com.nd.hy.android.reader.core.widget.adapter;

import java.io.Serializable;

public abstract class AbsItemData<T> implements Serializable {

    private T mT;

    public AbsItemData(T t) {
        mT = t;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public T get() {
        return mT;
    }
}
