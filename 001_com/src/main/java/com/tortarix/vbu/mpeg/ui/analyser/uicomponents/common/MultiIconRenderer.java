package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import java.awt.Component;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table renderer that will display multiple icons in a table cell depending on the value
 * of the cell. Text should not be depicted, only the icon should be shown, although a tooltip
 * can be shown. You can specify a default icon should none of the values match the specified cell
 * value, or a null value if nothing should be drawn.
 */
public class MultiIconRenderer extends DefaultTableCellRenderer {
  /**
   * A TreeMap keyed with the given comparator, so cells match keys by comparator result and not by
   * equals(). With a null comparator, keys must be mutually Comparable, and a null cell value
   * throws NullPointerException on lookup.
   */
  protected Map iconMap;
  protected IconEntry defaultIcon;
  protected boolean shouldRenderFocus = true;

  private static class IconEntry {
    public Icon icon;
    public String tooltip;

    public IconEntry(Icon icon, String tooltip) {
      this.icon = icon;
      this.tooltip = tooltip;
    }
  }

  /**
   * Constructs a default multi icon renderer
   * @param keyComparator comparator for the keys
   */
  public MultiIconRenderer(Comparator keyComparator) {
    this(null, null, keyComparator);
  }

  /**
   * Contructs a default multi icon renderer
   * @param defaultIcon the icon to be shown if the value doesn't match any of the keys in iconMap
   * @param keyComparator comparator for the keys
   */
  public MultiIconRenderer(Icon defaultIcon, Comparator keyComparator) {
    this(defaultIcon, null, keyComparator);
  }

  /**
   * Constructs a default multi icon renderer
   * @param defaultIcon icon to show of value doesn't have a match
   * @param defaultTooltip tooltip to show of value doesn't have a match
   * @param keyComparator Comparator for the keys
   */
  public MultiIconRenderer(Icon defaultIcon, String defaultTooltip, Comparator keyComparator) {
    // The default entry is never null, even when both of its fields are, so a cell with no match
    // draws nothing instead of failing.
    this.defaultIcon = new IconEntry(defaultIcon, defaultTooltip);
    iconMap = new TreeMap(keyComparator);
    setupComponent();
  }

  /**
   * Whether to show this component as having focus. Default is true
   */
  public void setRenderFocus(boolean renderFocus) {
    this.shouldRenderFocus = renderFocus;
  }

  /**
   * Initialize this component
   */
  protected void setupComponent() {
    setHorizontalAlignment(JLabel.CENTER);
  }

  /**
   * Add the icon to be displayed if cell value matches key
   * @param keyValue value of cell that should show this icon
   * @param icon icon to show
   */
  public void addIcon(Object keyValue, Icon icon) {
    addIcon(keyValue, icon, null);
  }

  /**
   * Adds icon to be shown when cell value matches key
   * @param keyValue value of cell that should show this icon
   * @param icon icon to show
   * @param tooltip tooltip to show on the icon
   */
  public void addIcon(Object keyValue, Icon icon, String tooltip) {
    iconMap.put(keyValue, new IconEntry(icon, tooltip));
  }

  /**
   * Gets the icon associated with a cell value
   * @param value cell value
   * @return icon entry to be drawn, or the default entry if the value has no match
   */
  protected IconEntry getIconForValue(Object value) {
    // A key added again replaces the earlier entry.
    IconEntry icon = (IconEntry)iconMap.get(value);
    if (icon == null)
      icon = defaultIcon;

    return icon;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    // first clear everything
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus && shouldRenderFocus, row, column);
    IconEntry icon = getIconForValue(value);
    // The superclass call sets the text from the value, so it is cleared afterwards. The same
    // instance is returned for every cell, so icon and tooltip must be set on each call.
    setIcon(icon.icon);
    setText(null);
    setToolTipText(icon.tooltip);

    return this;
  }
}
