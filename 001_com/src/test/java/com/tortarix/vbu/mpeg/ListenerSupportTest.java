package com.tortarix.vbu.mpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ListenerSupportTest {

    /** The listeners come back in an array of the listener type, as the signature says. */
    @Test
    void getListenersReturnsAnArrayOfTheListenerType() {
        ListenerSupport support = new ListenerSupport();
        Runnable listener = () -> { };
        support.addListener(listener, Runnable.class);

        Runnable[] listeners = support.getListeners(Runnable.class);

        assertEquals(1, listeners.length);
        assertSame(listener, listeners[0]);
    }
}
