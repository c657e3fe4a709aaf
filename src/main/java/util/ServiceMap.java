package util;

import java.util.HashMap;

/** Pools by the class of their objects. */
public class ServiceMap extends HashMap<Class<?>, GlideRequestBuilder> {
}
