// Stand-in for Play Games services, which can't run here: a list of loaded entries.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataBuffer<T> {
    private final List<T> entries;

    public DataBuffer(Collection<T> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int position) {
        return entries.get(position);
    }

    public void close() {
        entries.clear();
    }
}
