/*
 * Base for app update back ends, chosen the same way as payment providers. During class
 * initialization, ProviderLoader builds the first existing class from HardcodedClasses, and
 * provider() returns it or a do-nothing provider.
 */
package com.rendalor.tv.provider;

import android.app.Activity;
import android.content.Context;

import com.rendalor.tv.model.UpdateScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.subjects.Subject;

public abstract class UpdateProvider {

    public abstract void initialize(Context context);

    public abstract boolean isAvailable();

    public abstract void startUpdate();

    public abstract void checkUpdate(Activity context, Subject<UpdateScale> updateSubject);

    /**
     * If no listed class could be built, creates a provider whose isAvailable is false and whose
     * methods do nothing, and stores it so each later call gets that same instance.
     */
    public static UpdateProvider provider() {
        if (provider == null) {
            provider = new UpdateProvider() {
                @Override
                public void initialize(Context context) {

                }

                @Override
                public boolean isAvailable() {
                    return false;
                }

                @Override
                public void startUpdate() {

                }

                @Override
                public void checkUpdate(Activity context, Subject<UpdateScale> updateSubject) {

                }
            };
        }
        return provider;
    }

    /**
     * Declared before provider because static initializers run in textual order; otherwise
     * ProviderLoader.load would receive null.
     */
    private static final Iterable<Class<?>> HARDCODED_CLASSES = new HardcodedClasses();
    private static UpdateProvider provider = ProviderLoader.load(UpdateProvider.class, HARDCODED_CLASSES);

    public static final class HardcodedClasses implements Iterable<Class<?>> {

        private HardcodedClasses() {
        }

        @Override
        public Iterator<Class<?>> iterator() {
            // The order here is priority: DalsaRiaUpdateProvider is chosen over
            // HuanWangUpdateProvider when both are in the build.
            List<Class<?>> hardcoded = new ArrayList<>();
            // Class names that fail to load are skipped silently, so the list is empty when
            // neither class is present.
            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.DalsaRiaUpdateProvider"));
            } catch (ClassNotFoundException e) {
            }

            try {
                hardcoded.add(Class.forName("com.rendalor.tv.provider.HuanWangUpdateProvider"));
            } catch (ClassNotFoundException e) {
            }
            return hardcoded.iterator();
        }
    }
}
