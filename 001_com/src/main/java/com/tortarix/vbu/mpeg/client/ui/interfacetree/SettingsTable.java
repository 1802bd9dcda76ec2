/*
 * Edits interface settings in the interface tree's table, choosing a cell editor per setting and
 * forwarding mouse events to button cells. getEditorForSetting returns the enumeration combo, the
 * boolean combo, or the shared defaultEditor with a character filter picked by the setting's
 * class. The filters strip disallowed characters from typed or pasted text with a regex replaceAll
 * before it reaches the document. Button cells are painted by returning the JButton as the
 * renderer component, so the table's mouse listener presses and clicks them itself. enumEditor and
 * boolEditor stay null until setupRenderers has run.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.SeperatorInterfaceSetting;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.impl.physical.CipDoubleSetting;
import com.tortarix.vbu.mpeg.impl.physical.CipIntegerSetting;
import com.tortarix.vbu.mpeg.impl.physical.CipIp46Setting;
import com.tortarix.vbu.mpeg.impl.physical.CipIp4Setting;
import com.tortarix.vbu.mpeg.impl.physical.CipIp6Setting;
import com.tortarix.vbu.mpeg.impl.physical.CipMacSetting;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.RowValueTableModel;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormatSymbols;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.tree.TreePath;

class SettingsTable extends TekEditableSettingsTable
{
  // Purpose:
  //  The table used by the interface tree for editing.
  private static final int DEFAULT_VISIBLE_ROWS = 11;

  /**
   * Kept here for enumeration lists, editability checks and tree paths, which the plain table
   * model accessor does not expose.
   */
  private final SettingsTableModel pModel;

  private TableCellEditor enumEditor;
  private TableCellEditor boolEditor;

  SettingsTable(final SettingsTableModel pModel, final java.util.List<Integer> pColumnWidths,
                final ThemeManager pThemeManager)
  {
    super(pModel, pThemeManager);

    setColumnWidths(pColumnWidths);

    this.pModel = pModel;

    // A renderer component receives no mouse input, so button cells would not react unless these
    // events were passed on by hand.
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(final MouseEvent e)
      {
        forwardEventToTableButton(e);
      }

      @Override
      public void mousePressed(final MouseEvent e)
      {
        forwardEventToTableButton(e);
      }

      @Override
      public void mouseReleased(final MouseEvent e)
      {
        forwardEventToTableButton(e);
      }
    });
  }

  @Override
  protected int getPreferredVisibleRows()
  {
    return DEFAULT_VISIBLE_ROWS;
  }

  /**
   * Maps the event point to a cell and drives the JButton stored as that cell's value: a press
   * marks it selected, a release clears that, and a click fires its actions.
   */
  private void forwardEventToTableButton(final MouseEvent e)
  {
    final int col = this.columnAtPoint(e.getPoint());
    final int row = this.rowAtPoint(e.getPoint());

    // rowAtPoint and columnAtPoint return -1 for points outside any cell, so clicks on empty table
    // space stop here.
    if (row >= getRowCount() || row < 0) { return; }
    if (col >= getColumnCount() || col < 0) { return; }

    Object value = this.getValueAt(row, col);
    if (value instanceof JButton)
    {
      JButton button = (JButton) value;

      // A disabled button neither fires nor shows a pressed state.
      if (!button.isEnabled()) { return; }

      switch (e.getID())
      {
        case MouseEvent.MOUSE_CLICKED:
          button.doClick();
          break;

        case MouseEvent.MOUSE_PRESSED:
          button.setSelected(true);
          break;

        case MouseEvent.MOUSE_RELEASED:
          button.setSelected(false);
          break;

      }

      // The button is only painted through the renderer, so the table must repaint for its new
      // selected state to appear.
      this.repaint();
    }
  }

  @Override
  protected String convertNameToText(final Object pName)
  {
    if (pName instanceof InterfaceSetting)
    {
      // Settings are labelled by their description rather than their toString.
      return ((InterfaceSetting) pName).getDescription();
    }
    return super.convertNameToText(pName);
  }

  @Override
  protected void setupRenderers()
  {
    super.setupRenderers();

    this.enumEditor = new EnumeratedSettingEditor();
    this.boolEditor = new BooleanSettingEditor();
  }

  private InterfaceSetting getRowSetting(final int pRow)
  {
    return (InterfaceSetting) ((RowValueTableModel) getModel()).getRowValue(pRow);
  }

  /**
   * Shows a setting and starts editing it in the edit column; a setting with no tree path is
   * ignored.
   */
  void selectSetting(final Object pSetting)
  {
    // Find out what path the setting resides at:
    final TreePath path = pModel.pathTo(pSetting);

    if ((path == null) || (path.getPathCount() <= 0)) { return; }

    // Expand the parent of the path
    getTree().expandPath(path.getParentPath());

    final int pathRow = getTree().getRowForPath(path);

    // getRowForPath returns -1 when the row is still not shown, and then no editor is started.
    if (pathRow > -1)
    {
      // Start the editors:
      final int colID = getColumnModel().getColumnIndex(TekSettingsTable.Columns.EDIT_COLUMN);

      if (colID > -1)
      {
        editCellAt(pathRow, colID);
      }
    }
  } // selectSetting()

  @Override
  protected Color getCellColour(final RowValueTableModel pModel, final int pRow, final TableColumn pColumn,
                                final boolean pIsSelected)
  {
    // Here pModel is the method parameter, not the field; unselected separator rows take the name
    // colour, and selected rows keep the normal selection colour.
    if (!pIsSelected && (pModel.getRowValue(pRow) instanceof InterfaceSetting) && (((InterfaceSetting) pModel.getRowValue(pRow)) instanceof SeperatorInterfaceSetting))
    {
      return getScheme().getColour(TableScheme.TableColour.NAME);
    }
    else
    {
      return super.getCellColour(pModel, pRow, pColumn, pIsSelected);
    }
  }

  @Override
  protected TableCellRenderer constructCellRenderer()
  {
    return new PrmCellRenderer();
  }

  @Override
  protected TableCellEditor getEditorForSetting(final Object pName)
  {
    // Non-setting rows fall through to defaultEditor with whatever filter an earlier call left on
    // it.
    if (pName instanceof InterfaceSetting)
    {
      // The enumeration test comes first, so an enumerated setting gets the combo whatever its
      // value type.
      if (pModel.isEnumSetting((InterfaceSetting) pName))
      {
        return enumEditor;
      }
      else if (((InterfaceSetting) pName).getValueType().equals(Boolean.class))
      {
        return boolEditor;
      }
      else
      {
        // defaultEditor is shared, so each call replaces its filter; the filter always matches the
        // setting most recently asked about. Integers accept digits and minus, doubles add the
        // locale's decimal separator, other types accept anything.
        if (pName instanceof CipIntegerSetting)
        {
          defaultEditor.setFilter(new InterfaceSettingFilter(false, false, true));
        }
        else if (pName instanceof CipDoubleSetting)
        {
          defaultEditor.setFilter(new InterfaceSettingFilter(false, true, true));
        }
        else if (pName instanceof CipMacSetting)
        {
          defaultEditor.setFilter(new MacAddressFilter());
        }
        else if (pName instanceof CipIp46Setting)
        {
          // CipIp46Setting is tested before CipIp4Setting and CipIp6Setting, so an instance
          // matching more than one type gets the filter that accepts both dots and colons.
          defaultEditor.setFilter(new IPAddressFilter(true, true));
        }
        else if (pName instanceof CipIp4Setting)
        {
          defaultEditor.setFilter(new IPAddressFilter(true, false));
        }
        else if (pName instanceof CipIp6Setting)
        {
          defaultEditor.setFilter(new IPAddressFilter(false, true));
        }
        else
        {
          defaultEditor.setFilter(new InterfaceSettingFilter(true, true, true));
        }
      }
    }

    return defaultEditor;
  }

  /**
   * Edits an enumerated setting as an index: the combo lists the setting's enumeration strings and
   * the edited value is the selected position.
   */
  protected class EnumeratedSettingEditor extends DefaultCellEditor
  {
    public EnumeratedSettingEditor()
    {
      super(new JComboBox());

      setupCombo((JComboBox) getComponent());
    }

    protected void setupCombo(final JComboBox pCombo)
    {
      pCombo.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public Component getTableCellEditorComponent(final JTable pTable, Object pValue, final boolean pIsSelected,
                                                 final int pRow, final int pColumn)
    {
      final JComboBox combo = (JComboBox) getComponent();

      // The setting is looked up from the row, not the value, so the enumeration list matches the
      // row being edited.
      final InterfaceSetting setting = getRowSetting(pRow);

      // Get the setting value:
      if (pValue == null)
      {
        pValue = pModel.getValueAt(setting, Columns.VALUE_COLUMN);
      }

      // The list is rebuilt on every edit because each enumerated setting has its own values.
      combo.removeAllItems();
      for (final String item : pModel.getEnumerationValues(setting))
      {
        combo.addItem(item);
      }

      if (combo.getItemCount() > 0)
      {
        // A Number value is taken as the item index and must lie within the list; any other value
        // selects the first item. For example, value 2 with items A, B, C selects C.
        combo.setSelectedIndex(pValue instanceof Number ? ((Number) pValue).intValue() : 0);
      }

      return combo;
    }

    @Override
    public Object getCellEditorValue()
    {
      // Returns the index, not the string; with an empty list nothing is selected and this is -1.
      return ((JComboBox) getComponent()).getSelectedIndex();
    }
  }

  protected class BooleanSettingEditor extends DefaultCellEditor
  {
    public BooleanSettingEditor()
    {
      // The items are the Boolean objects themselves, so the value handed back to the model is a
      // Boolean.
      super(new JComboBox(new Object[] {true, false}));

      final JComboBox combo = ((JComboBox) getComponent());
      combo.setRenderer(new BooleanRenderer());
      combo.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public Component getTableCellEditorComponent(final JTable pTable, Object pValue, final boolean isSelected, final int pRow,
                                                 final int pColumn)
    {
      // A null cell value falls back to the model's value column so the combo opens on the current
      // setting.
      if (pValue == null)
      {
        final InterfaceSetting setting = getRowSetting(pRow);
        pValue = pModel.getValueAt(setting, Columns.VALUE_COLUMN);
      }

      return super.getTableCellEditorComponent(pTable, pValue, isSelected, pRow, pColumn);
    }
  }

  /**
   * Draws each combo entry as its text with a tick icon for true and a cross for the other
   * Boolean.
   */
  private class BooleanRenderer extends JLabel implements ListCellRenderer
  {
    public BooleanRenderer()
    {
      super();

      setOpaque(true);
      setHorizontalAlignment(LEFT);
      setVerticalAlignment(TOP);
    }

    @Override
    public Component getListCellRendererComponent(final JList pList, final Object pValue, final int pIndex,
                                                  final boolean pIsSelected, final boolean pCellHasFocus)
    {
      // A null entry returns the label with whatever text and icon it held before.
      if (pValue == null) { return this; }

      String str = pValue.toString();

      if (pIsSelected)
      {
        setBackground(pList.getSelectionBackground());
        setForeground(pList.getSelectionForeground());
      }
      else
      {
        setBackground(pList.getBackground());
        setForeground(pList.getForeground());
      }

      if (pValue instanceof Boolean)
      {
        setIcon(Boolean.TRUE.equals(pValue) ? Images.ImagesEnum.Tick.getIcon() : Images.ImagesEnum.Cross.getIcon());
      }

      setText(str);
      return this;
    }
  }

  /**
   * Returns JButton values directly so button cells paint as real buttons, and greys out edit
   * cells whose setting the model reports as not editable.
   */
  private class PrmCellRenderer extends TekSettingsTableCellRenderer
  {
    private PrmCellRenderer()
    {
      super();
    }

    @Override
    public Component getTableCellRendererComponent(final JTable pTable,
                                                   final Object pValue,
                                                   final boolean pIsSelected,
                                                   final boolean pHasFocus,
                                                   final int pRow,
                                                   final int pCol)
    {
      final InterfaceSetting setting = getRowSetting(pRow);
      final Object columnID = pTable.getColumnModel().getColumn(pCol).getIdentifier();

      if (pValue instanceof JButton)
      {
        return (JButton) pValue;
      }
      else
      {
        super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pCol);

        // Get the editable status of the setting:
        boolean editable = true;
        // Editability only affects the edit column; other columns keep the enabled state the
        // superclass rendering left.
        if (columnID == Columns.EDIT_COLUMN)
        {
          if ((pModel != null) && (setting != null))
          {
            editable &= pModel.isSettingEditable(setting);
          }
        }

        setEnabled(editable && isEnabled());

        return(this);
      }
    }
  }

  /**
   * Builds a negated character class from the flags. For example, (false, false, true) gives
   * "[^0-9-]*", so pasting "12a-3" inserts "12-3".
   */
  public class InterfaceSettingFilter extends DocumentFilter
  {
    private String removalFilter;

    public InterfaceSettingFilter(final boolean pIncludeAll, final boolean pIncludeDecimal, final boolean pIncludeMinus)
    {
      if (pIncludeAll)
      {
        // An empty pattern matches only zero-width positions, so replacing it with nothing leaves
        // the text as typed.
        removalFilter = "";
      }
      else
      {
        removalFilter = "[^";
        removalFilter += "0-9";

        if (pIncludeMinus)
        {
          removalFilter += "-";
        }

        if (pIncludeDecimal)
        {
          // The separator comes from the default locale, so a double field accepts ',' or '.'
          // depending on where the client runs.
          removalFilter += DecimalFormatSymbols.getInstance().getDecimalSeparator();
        }

        removalFilter += "]*";
      }
    }

    @Override
    public void insertString(final FilterBypass fb, final int offset, final String string, final AttributeSet attr)
     throws BadLocationException
    {
      // Both insert and replace are filtered, covering typed keys as well as pasted or
      // programmatic text.
      fb.insertString(offset, string.replaceAll(removalFilter, ""), attr);
    }

    @Override
    public void replace(final FilterBypass fb, final int offset, final int length, final String string, final AttributeSet attrs)
     throws BadLocationException
    {
      fb.replace(offset, length, string.replaceAll(removalFilter, ""), attrs);
    }
  }

  public class UppercaseFilter extends DocumentFilter
  {
    /**
     * Must be set through setFilter before any text arrives; the subclasses here set it in their
     * constructors.
     */
    private String removalFilter;

    public void setFilter(final String pFilter)
    {
      removalFilter = pFilter;
    }

    @Override
    public void insertString(final FilterBypass fb, final int off, final String str, final AttributeSet attr)
     throws BadLocationException
    {
      // Disallowed characters are removed first and the rest uppercased, so hex digits are always
      // stored in capitals.
      fb.insertString(off, str.replaceAll(removalFilter, "").toUpperCase(), attr);
    }

    @Override
    public void replace(final FilterBypass fb, final int offset, final int length, final String text,
                        final AttributeSet attrs)
     throws BadLocationException
    {
      fb.replace(offset, length, text.replaceAll(removalFilter, "").toUpperCase(), attrs);
    }
  }

  public class MacAddressFilter extends UppercaseFilter
  {
    public MacAddressFilter()
    {
      super();
      // Keeps hex digits and colons; typing "aa:bb-cc" inserts "AA:BBCC".
      setFilter("[^0-9a-fA-F:]*");
    }
  }

  public class IPAddressFilter extends UppercaseFilter
  {
    public IPAddressFilter(final boolean ipV4, final boolean ipV6)
    {
      super();
      // Hex letters are kept even for IPv4 only; the dot is added for IPv4 and the colon for IPv6.
      // For example, (true, false) turns "192.168/x.1" into "192.168.1".
      setFilter("[^0-9a-fA-F" + (ipV4 ? "." : "") + (ipV6 ? ":" : "") + "]*");
    }
  }
} // SettingsTable
