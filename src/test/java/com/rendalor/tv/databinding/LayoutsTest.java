/*
 * Finds every top-level class ending in Binding that sits as a file in this package's directory on
 * the test classpath. It then calls each one's static inflate with a themed inflater and a fresh
 * FrameLayout parent. Exceptions thrown inside inflate are collected rather than stopping the
 * loop, so one assertion at the end reports every failing binding together. bindingClassNames
 * supplies the sorted names and inflateMethod picks the overload to call.
 */
package com.rendalor.tv.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rendalor.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

/**
 * Inflates the layout of every compiled ViewBinding class of this package through its own inflate(),
 * whose bind() throws when the layout lacks a bound view or holds it under another type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class LayoutsTest {

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        TreeSet<String> names = bindingClassNames();
        // An empty set means no binding classes were found as plain files, so the test fails here
        // instead of passing with nothing checked.
        assertTrue("no binding classes found", names.size() > 0);
        for (String name : names) {
            Class<?> binding = Class.forName("com.rendalor.tv.databinding." + name);
            try {
                Method inflate = inflateMethod(binding);
                // A class without a matching overload is skipped, not counted as a failure.
                if (inflate == null) continue;
                // The three-argument form gets attachToParent false, so the view never joins the
                // throwaway parent; otherwise the overload takes only the inflater and the parent.
                if (inflate.getParameterCount() == 3) inflate.invoke(null, inflater, new FrameLayout(context), false);
                else inflate.invoke(null, inflater, new FrameLayout(context));
            } catch (InvocationTargetException e) {
                // invoke wraps whatever inflate threw, so the cause is recorded to show the real
                // exception rather than the reflection wrapper.
                failures.add(name + ": " + e.getCause());
            }
        }
        assertTrue(failures.size() + " of " + names.size() + " bindings fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * The check on the second parameter being exactly ViewGroup excludes inflate(LayoutInflater).
     * Because getMethods has no fixed order, either the two- or the three-argument overload may
     * come first, and the caller handles both.
     */
    private static Method inflateMethod(Class<?> binding) {
        for (Method m : binding.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().equals("inflate") && p.length >= 2 && p[1] == ViewGroup.class) return m;
        }
        return null;
    }

    /**
     * Scans each classpath root holding this package as a directory; roots reached through any
     * other URL protocol, such as jars, are ignored. Names containing $ are inner classes and are
     * left out, and cutting 6 characters drops ".class", so FooBinding.class becomes FooBinding.
     * The TreeSet sorts the names and merges duplicates when several roots hold the package.
     */
    private static TreeSet<String> bindingClassNames() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> dirs = LayoutsTest.class.getClassLoader().getResources("com/rendalor/tv/databinding");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) continue;
            String[] files = new File(url.toURI()).list();
            // list() gives null when the URL does not lead to a readable directory.
            if (files == null) continue;
            for (String f : files) {
                if (f.endsWith("Binding.class") && !f.contains("$")) names.add(f.substring(0, f.length() - 6));
            }
        }
        return names;
    }
}
