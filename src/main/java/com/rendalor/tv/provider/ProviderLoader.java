/*
 * Instantiates provider implementations from a fixed list of classes rather than a service
 * registry. Each class is cast to the service type and built with its public no-argument
 * constructor. Failures become nulls that loadAll drops, and load returns the first remaining
 * instance or null.
 */
package com.rendalor.tv.provider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProviderLoader {
    public static <T> List<T> loadAll(Class<T> serviceClass, Iterable<Class<?>> hardCodedClasses) {
        Iterable<T> allServices = getCandidatesViaHardCoded(serviceClass, hardCodedClasses);
        List<T> list = new ArrayList<>();
        for (T service : allServices) {
            if (service != null) {
                list.add(service);
            }
        }
        return Collections.unmodifiableList(list);
    }

    public static <T>  Iterable<T> getCandidatesViaHardCoded(Class<T> serviceClass, Iterable<Class<?>> hardCodedClasses) {
        List<T> candidates = new ArrayList<>();
        for (Class<?> candidateClass : hardCodedClasses) {
            // May add null when create fails; loadAll filters those out.
            candidates.add(ProviderLoader.<T>create(serviceClass, candidateClass));
        }
        return candidates;
    }

    public static <T> T create(Class<T> serviceClass, Class<?> candidateClass) {
        try {
            // asSubclass throws when the class is not a subtype, and getConstructor throws when no
            // public no-argument constructor exists; both land in the catch.
            Class<? extends T> providerClass = candidateClass.asSubclass(serviceClass);
            Constructor<? extends T> constructor = providerClass.getConstructor();
            return constructor.newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T load(Class<T> serviceClass, Iterable<Class<?>> hardCodedClasses) {
        List<T> list = loadAll(serviceClass, hardCodedClasses);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
