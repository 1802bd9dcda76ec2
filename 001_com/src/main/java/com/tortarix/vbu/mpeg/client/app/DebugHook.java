/*
 * Callbacks that a debug extension uses to follow main-frame construction and disposal and to add
 * to the menu bar; nullHook does nothing in each callback, so callers can hold it instead of null.
 */
package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;

import javax.swing.JMenuBar;

public interface DebugHook extends Disposable
{
    public static final DebugHook nullHook = new DebugHook()
    {
        @Override
        public void dispose()
        { }

        @Override
        public void frameConstructed(MainFrame frame)
        { }

        @Override
        public void disposingFrame(MainFrame frame)
        { }

        @Override
        public void customiseMenu(JMenuBar menuBar)
        { }
    };
    
    public void frameConstructed(MainFrame frame);
    public void disposingFrame(MainFrame frame);
    public void customiseMenu(JMenuBar menuBar);
}
