// Replacement for hongyang's base-rvadapter (see MultiItemTypeAdapter): one kind of row, its
// layout, which items it takes and how it binds them.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
