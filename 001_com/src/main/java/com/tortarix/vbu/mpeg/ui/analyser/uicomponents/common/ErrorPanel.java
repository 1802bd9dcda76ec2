package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

/**
 * Shows errors in a panel.
 * A slightly smarter subclass of InfoPanel.
 * Error is always paramount. In the absence of an error, show text that describes
 * what is shown. This is to make it clear whether a blank screen means something
 * went wrong or just that a particular panel relies on another panel (typically
 * in a tabbed pane) and has no error as a result.
 */
public class ErrorPanel extends InfoPanel {
    private final String infoText;

    /**
     * @param infoText text to display in the absence of an error.
     */
    public ErrorPanel(String infoText) {
        this.infoText = infoText;
        // Starts in the no-error state, so a new panel already shows infoText, or an empty bar
        // when there is none.
        setErrorText(null);
    }

    /**
     * Convenience constructor for error panels that do not display info text
     * in absence of an error.
     */
    public ErrorPanel() {
        this(null);
    }

    /**
     * Change panel contents to a new error. Provided for convenience, for callers that
     * manage the error state themselves. Passing in null or an empty string for msg
     * means no error.
     *
     * @param msg description to display.
     */
    public void setErrorText(String msg) {
        // Null and "" both mean no error. Any other string, even whitespace, is shown as an error.
        if (msg == null || msg.equals("")) {
            if (infoText != null) {
                updateBar(InfoPanel.Severity.INFO, infoText);
            } else {
                // With no info text the bar is cleared with NONE severity instead of showing an
                // empty INFO message.
                updateBar(InfoPanel.Severity.NONE, "");
            }
        } else {
            updateBar(InfoPanel.Severity.ERROR, msg);
        }
    }
}
