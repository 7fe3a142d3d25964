// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): the tags' data and the view of each tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return data.get(position);
    }
}
