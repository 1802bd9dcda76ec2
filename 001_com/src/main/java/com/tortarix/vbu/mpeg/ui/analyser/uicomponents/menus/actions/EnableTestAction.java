/*
 * Swing action that enables one test. It listens for changes to that test and refreshes its label,
 * tooltip and enabled state on each change. The constructor registers the listener and runs the
 * same refresh once, so a null test leaves the action disabled from the start. The listener is
 * removed in finalize.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestChangedListener;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class EnableTestAction extends AbstractAction implements TestChangedListener {
    private final Test test;
    private final String enableTextFormat;

    public EnableTestAction(Test test) {
        this(test, null);
    }
    /**
     * The optional format takes the localized Enable text as argument {0}. With null, the plain
     * text is used as the name.
     */
    public EnableTestAction(Test test, String enableTextFormat) {
        this.test = test;
        this.enableTextFormat=enableTextFormat;
        if (test!=null) {
            test.addTestChangedListener(this);
        }
        // Run directly so the label and enabled state are set before any change event arrives.
        this.testChanged(test);
    }

    @Override
    public void finalize() {
        if (test!=null) {
            test.removeTestChangedListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (test!=null) {
            test.enable(true);
        }
    }

    @Override
	public void testChanged(Test t) {
        if (t!=null) {
            String baseText = UiString.getString("Enable");
            // For example, a format of "{0} all" gives the localized Enable text followed by "
            // all".
            putValue(NAME, enableTextFormat!=null ? MessageFormat.format(enableTextFormat, baseText) : baseText);
            putValue(SHORT_DESCRIPTION, UiString.getString("tt_EnableTest"));
            setEnabled(true);
        }
        else {
            // Only the enabled state changes here; the earlier name and tooltip stay in place.
            setEnabled(false);
        }
    }

}
