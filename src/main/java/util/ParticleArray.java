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

    public boolean contains(Object item) {
        for (int i = 0; i < size; i++) if (items[i] == item) return true;
        return false;
    }
}
