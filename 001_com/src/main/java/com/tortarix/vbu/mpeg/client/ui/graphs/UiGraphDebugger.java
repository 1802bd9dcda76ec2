/*
 * Lets a debugger be told when client UI graph representations are registered, unregistered or
 * changed. The holder keeps one shared debugger, starting as nullDebugger, whose callbacks do
 * nothing; reads and writes lock the holder class so every thread sees the latest setDebugger
 * value.
 */
package com.tortarix.vbu.mpeg.client.ui.graphs;

/**
 * Registers client UI representations of graphs.
 */
public interface UiGraphDebugger
{
    void register(GraphTestData data);
    void unregister(GraphTestData data);
    void changed(GraphTestData data);

    static class UiGraphDebuggerHolder
    {
        /**
         * Defaults to the no-op debugger, so getDebugger never returns null unless null is set.
         */
        private static UiGraphDebugger debugger = UiGraphDebugger.nullDebugger;

        public static UiGraphDebugger getDebugger()
        {
            synchronized(UiGraphDebuggerHolder.class) {
                return debugger;
            }
        }

        public static void setDebugger(UiGraphDebugger debugger)
        {
            synchronized(UiGraphDebuggerHolder.class) {
                UiGraphDebuggerHolder.debugger = debugger;
            }
        }
    }

    static UiGraphDebugger nullDebugger = new UiGraphDebugger()
    {
        @Override
        public void register(GraphTestData data)
        {
        }

        @Override
        public void unregister(GraphTestData data)
        {
        }

        @Override
        public void changed(GraphTestData data)
        {
        }
    };
}
