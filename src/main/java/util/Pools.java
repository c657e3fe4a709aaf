/*
 * Lazily filled map from class to pool. obtain and free both look up the pool for the exact class,
 * and the first use of a class creates a reflection-based pool for it.
 */
package util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;

/** The shared registry of pools, one for each class. */
public final class Pools {
    public static final ObjectMap<Class, Pool> registry = new ObjectMap<>();

    public static Object obtain(Class<?> type) {
        return pool(type).obtain();
    }

    public static void free(Object item) {
        // The pool is chosen by the item's runtime class, so the item must not be null.
        pool(item.getClass()).free(item);
    }

    static Pool pool(Class<?> type) {
        Pool pool = registry.get(type);
        if (pool == null) {
            // When this pool is empty, ReflectionPool builds a new object through the class's
            // no-argument constructor.
            pool = new ReflectionPool(type);
            registry.put(type, pool);
        }
        return pool;
    }
}
