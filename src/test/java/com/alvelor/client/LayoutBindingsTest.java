/*
 * Inflates every layout file under src/main/res/layout, and each layout named in the classpath
 * resource layout-bindings.txt, then runs the binding class named beside it on the inflated view.
 * The binding class is optional on each line. Each failing line is recorded as text instead of
 * stopping the loop, so one run reports every broken layout together.
 */
package com.alvelor.client;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout of src/main/res inflates, and the ButterKnife binding that the code applies to it finds each view it binds,
 * of the bound type (layout-bindings.txt: layout name, binding class). Fails the day a layout loses one.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyLayoutInflatesWithItsBinding() throws Exception {
        // Reads the Unsafe singleton from its private static field so that allocateInstance can
        // create a binding target of the declared type without running any of its constructors.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        java.lang.reflect.Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        // Layouts are inflated in a real, set-up FragmentActivity themed with AppTheme, so theme
        // attributes in the XML resolve.
        androidx.fragment.app.FragmentActivity context = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        context.setTheme(R.style.AppTheme);
        List<String> failures = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        // Each resource file becomes a one-word line, so every layout is at least inflated. A
        // layout also named in layout-bindings.txt is inflated a second time, with its binding.
        for (String file : new java.io.File("src/main/res/layout").list()) lines.add(file.replace(".xml", ""));
        BufferedReader bindings = new BufferedReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("layout-bindings.txt")));
        for (String line; (line = bindings.readLine()) != null; ) lines.add(line);
        for (String line : lines) {
            String[] parts = line.split(" ");
            try {
                // The layout id is found by name on R.layout. An unknown name throws, and that is
                // recorded as that line's failure.
                int id = R.layout.class.getField(parts[0]).getInt(null);
                // With attachToRoot true, inflate returns the FrameLayout parent, so the binding
                // searches for views under it.
                View view = LayoutInflater.from(context).inflate(id, new FrameLayout(context), true);
                if (parts.length < 2) continue;
                Class<?> binding = Class.forName(parts[1]);
                for (Constructor<?> c : binding.getConstructors()) {
                    // Only the binding constructors taking exactly (target, View) are called. The
                    // first parameter's type decides which class is allocated.
                    if (c.getParameterTypes().length == 2 && c.getParameterTypes()[1] == View.class) {
                        c.newInstance(allocate.invoke(unsafe, c.getParameterTypes()[0]), view);
                    }
                }
            } catch (Throwable t) {
                // Reflective calls wrap the binding's own exception, so its cause is reported when
                // there is one.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                failures.add(line + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
