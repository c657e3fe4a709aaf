package util;

/** A pool that makes new objects of its class by reflection. */
public class ThemeRequestCallback extends GlideRequestBuilder {
    final Class<?> type;

    public ThemeRequestCallback(Class<?> type) {
        this.type = type;
    }

    @Override
    protected Object newObject() {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
