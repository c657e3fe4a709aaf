package util;

import java.util.ArrayList;

/** A pool: obtain takes a freed object or makes a new one, free gives one back. */
public abstract class GlideRequestBuilder {
    final ArrayList<Object> freed = new ArrayList<>();

    public Object obtain() {
        return freed.isEmpty() ? newObject() : freed.remove(freed.size() - 1);
    }

    public void free(Object item) {
        freed.add(item);
    }

    protected abstract Object newObject();
}
