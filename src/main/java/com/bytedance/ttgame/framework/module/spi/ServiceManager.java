/*
 * Finds a service's implementation through java.util.ServiceLoader on the first request for its
 * interface and keeps it in a map, so later requests get the same object. When none is registered
 * it returns null and caches nothing, so the lookup runs again next time.
 */
package com.bytedance.ttgame.framework.module.spi;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the implementation of a service interface that the program registers under
 * META-INF/services, created once.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (null == service) {
            // Uses the interface's own class loader and takes only the first implementation found.
            Iterator<T> iterator = ServiceLoader.load(serviceClass, serviceClass.getClassLoader()).iterator();
            if (!iterator.hasNext()) {
                return null;
            }
            service = iterator.next();
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
