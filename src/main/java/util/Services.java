package util;

/** The shared registry of pools, one for each class. */
public final class Services {
    public static final ServiceMap registry = new ServiceMap();

    public static Object obtain(Class<?> type) {
        return pool(type).obtain();
    }

    public static void free(Object item) {
        pool(item.getClass()).free(item);
    }

    static GlideRequestBuilder pool(Class<?> type) {
        return registry.computeIfAbsent(type, ThemeRequestCallback::new);
    }
}
