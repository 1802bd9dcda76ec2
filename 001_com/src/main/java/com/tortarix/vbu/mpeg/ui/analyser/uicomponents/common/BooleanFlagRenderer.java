package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import javax.swing.Icon;

/**
 * Shows a TRUE icon where the Boolean value is true, and a false icon otherwise.
 */
@SuppressWarnings({"serial"})
public class BooleanFlagRenderer extends MultiIconRenderer {

    public BooleanFlagRenderer(Icon trueIcon, String tipText, Icon falseIcon, String alternativeText) {
        // The false icon and text serve as the default for every value without its own icon,
        // including null; only Boolean.TRUE is mapped to trueIcon.
        super(falseIcon, alternativeText, new BooleanComparator());
        addIcon(Boolean.TRUE, trueIcon, tipText);
    }

    public BooleanFlagRenderer(Icon trueIcon, String tipText) {
        this(trueIcon, tipText, null, null);
    }
}
