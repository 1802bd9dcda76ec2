package com.tortarix.vbu.wvr61x;

import java.awt.FlowLayout;

/**
 * Lays the components of a tool bar out in one row, wrapping when the row is full;
 * setAlignment takes FlowLayout's LEFT, CENTER and RIGHT.
 */
public class ToolBarLayout extends FlowLayout {
}
