package com.mivavia.project.util;

import java.util.List;

/**
 * A list whose items can be picked, e.g. orders to withdraw.
 */
public interface Selectable<T> {
    boolean isSelected(T item);

    void toggleSelection(T item);

    void clearSelection();

    int getSelectedCount();

    List<T> getSelection();
}
