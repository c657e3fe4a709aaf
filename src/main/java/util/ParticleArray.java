package util;

import java.util.Arrays;

/** A growable array with a public size. */
public class ParticleArray {
    public Object[] items = new Object[16];
    public int size;

    public void add(Object item) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = item;
    }

    public Object get(int index) {
        return items[index];
    }

    /** Removes the item at index; the last item takes its place. */
    public void removeIndex(int index) {
        items[index] = items[--size];
        items[size] = null;
    }

    /** Puts the item at index; the items from there on move one place back. */
    public void insert(int index, Object item) {
        add(item);
        System.arraycopy(items, index, items, index + 1, size - 1 - index);
        items[index] = item;
    }

    /** Removes the item if it is here; the items after it move one place forward. */
    public void removeValue(Object item) {
        for (int i = 0; i < size; i++) {
            if (items[i] == item) {
                System.arraycopy(items, i + 1, items, i, --size - i);
                items[size] = null;
                return;
            }
        }
    }

    public boolean contains(Object item) {
        for (int i = 0; i < size; i++) if (items[i] == item) return true;
        return false;
    }
}
