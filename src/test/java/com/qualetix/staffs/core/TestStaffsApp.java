package com.qualetix.staffs.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric makes a new Application for every test, but ARouter keeps the first one in static
 * fields; this test application (picked up by Robolectric by its name) lets the app's own
 * ARouter init run again for each test's Application.
 */
public class TestStaffsApp extends StaffsApp {

    @Override
    public void onCreate() {
        try {
            setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void setStatic(String cls, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(cls).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
