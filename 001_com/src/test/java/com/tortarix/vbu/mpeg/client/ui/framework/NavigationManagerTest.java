/*
 * Drives NavigationManager with proxy commands whose navigate call returns a fixed answer,
 * checking that two failed selections don't block a later one and leave no back or forward step.
 */
package com.tortarix.vbu.mpeg.client.ui.framework;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * A first navigation that fails (its view can't be shown) leaves an empty history that later
 * navigations still use.
 */
class NavigationManagerTest {
    /**
     * Only navigate and toString answer; every other method of the proxy returns null.
     */
    private static NavigationCommand command(boolean navigates) {
        return (NavigationCommand) Proxy.newProxyInstance(NavigationCommand.class.getClassLoader(),
                new Class<?>[] {NavigationCommand.class},
                (proxy, method, args) -> method.getName().equals("navigate") ? navigates
                        : method.getName().equals("toString") ? "command" : null);
    }

    @Test
    void navigationAfterAFailedFirstOneWorks() {
        NavigationManager manager = new NavigationManager();
        try {
            assertFalse(manager.selectView(command(false)));
            assertFalse(manager.selectView(command(false)));
            assertTrue(manager.selectView(command(true)));
            // Only the third selection succeeded, so there is nothing to go back or forward to.
            assertFalse(manager.hasPrevious());
            assertFalse(manager.hasNext());
        } finally {
            // dispose runs in finally, so the manager is released even when an assertion fails.
            manager.dispose();
        }
    }
}
