package com.tortarix.vbu.wvr61x;

import java.lang.reflect.Field;

/**
 * App and its panels build windows in their constructors, which a headless test can't: these make
 * instances without running the constructors.
 */
final class Headless {

    private Headless() {
    }

    static <T> T allocate(Class<T> type) throws Exception {
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    /** An App whose Controller (and so whose Database) is in place. */
    static App appWithController() throws Exception {
        App app = allocate(App.class);
        Field controller = App.class.getDeclaredField("aController");
        controller.setAccessible(true);
        controller.set(app, new Controller(app));
        return app;
    }
}
