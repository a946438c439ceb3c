package com.rendalor.tv.pay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayProviderLoader {

    /**
     * Load a service for a given {@code Class}.
     *
     * @param clazz the {@code Class} of the service to load
     * @param <T>   the type of the service
     * @return the first instance of the service, or null if none was found
     */
    public static <T> T load(Class<T> clazz, Iterable<Class<?>> hardcoded) {
        List<T> services = loadAll(clazz, hardcoded);
        if (services.isEmpty()) return null;
        return services.get(0);
    }


    /**
     * @param clazz the class for which to find an implementation
     * @param <T>   the type of the class
     * @return an iterable that returns implementations which have been found
     */
    public static <T> List<T> loadAll(Class<T> clazz, Iterable<Class<?>> hardcoded) {
        Iterable<T> candidates = getCandidatesViaHardCoded(clazz, hardcoded);
        List<T> result = new ArrayList<T>();
        for (T current : candidates) {
            if (current != null) {
                result.add(current);
            }
        }
        return Collections.unmodifiableList(result);
    }

    static <T> Iterable<T> getCandidatesViaHardCoded(Class<T> clazz, Iterable<Class<?>> classes) {
        List<T> result = new ArrayList<T>();
        for (Class<?> current : classes) {
            T created = create(clazz, current);
            result.add(created);
        }
        return result;
    }

    static <T> T create(Class<T> clazz, Class<?> current) {
        try {
            Class<? extends T> newClass = current.asSubclass(clazz);
            return newClass.getConstructor().newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
