package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.HexLong;
import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.MacAddress;
import com.tortarix.vbu.mpeg.Pair;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.api.graphs.TableGraph;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbGraph;
import com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata.JaxbCommonIFCardGraphData;
import com.tortarix.vbu.mpeg.impl.generated.genericcardgraphdata.JaxbRecords;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;
import com.tortarix.vbu.mpeg.impl.util.StringUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestState;
import com.tortarix.vbu.mpeg.uicomponents.table.TableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Implementation of a table graph as a CIP command
 */
class CipTableGraph extends CipGraph implements TableGraph
{

  /**
   * The table data construct
   */
  private final CipTableGraphData tableData;

  /**
   * Constructor, no special quirks, just sets the table up
   * @param coreComm a core comm
   * @param graph the JAXB graph object
   * @param ci the interface for this graph
   */
  public CipTableGraph(final CoreComm coreComm, final JaxbGraph graph,
      final CipInterface ci)
  {
    super(coreComm, graph, ci, RemoteVar.Importance.ESSENTIAL);
    // The table model must exist before update() runs below, because update() writes into it.
    tableData = new CipTableGraphData(graph.getCMDString(), coreComm);
    // Loads whatever graph data is already available so the table is filled before the first table
    // data event arrives.
    update();
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph#getTableData()
   * {@inheritDoc}
   */
  @Override
  public TableGraphData getTableData()
  {
    return tableData;
  }

  /**
   * Overridden to handle table updates
   * @see CipGraph#valueChanged(com.tortarix.vbu.mpeg.impl.monitor.MpegEvent)
   * {@inheritDoc}
   */
  @Override
  public void valueChanged(final MpegEvent event)
  {
    // 2114: table data event
    if (event.getEventId() == MpegEvent.CIP_GRAPH_VALUES_CHANGED)
    {
      // Only event 2114 rebuilds the rows; every event, including 2114, still reaches the base
      // class afterwards.
      update();
    }
    super.valueChanged(event);
  }

  /**
   * {@inheritDoc}
   */
  protected void update()
  {
    tableData.update(getGraphData());
  }
  
  @Override
  public void dispose() {
    // Releases the row activation setting before the base class tears down the rest of the graph.
    tableData.dispose();
    super.dispose();
  }

  /**
   * TableGraphData implementation backed by the CIP graph records
   */
  static class CipTableGraphData extends AbstractTableModel implements TableGraphData
  {

    /**
     * The remote setting used to activate rows
     */
    private final RemoteVar<CipSettingSetter.CipSettingPair> setting;

    /**
     * The command string for this table command
     */
    private final String cmdString;

    /**
     * The hash code of the values that make the table up
     */
    private int columnHash = 0;

    /**
     * The column names and classes
     */
    private List<Pair<String, Class>> columns = Collections.emptyList();

    /**
     * The column type converters
     */
    private ColumnTypeConverter[] typeConverters = new ColumnTypeConverter[0];

    /**
     * The row data
     */
    private List<RowData> rows = Collections.emptyList();

    /**
     * TableGraphData Constructor
     * @param cmdString the command string
     * @param coreComm a core comm
     */
    CipTableGraphData(final String cmdString, final CoreComm coreComm)
    {
      // This setting is the only route activateRow uses to send a row choice back to the device.
      this.setting = CipSettingSetter.makeRemoteVar(coreComm);

      this.cmdString = cmdString;
    }

    /**
     * Null constructor for null table graphs
     */
    CipTableGraphData()
    {
      // With a null setting, activateRow and dispose do nothing, so a null table graph can be used
      // and disposed like any other.
      this.setting = null;
      this.cmdString = null;
    }

    /**
     * Dispose of the RemoteVar if necessary
     */
    private void dispose()
    {
      if (setting != null) {
        setting.dispose();
      }
    }

    /**
     * Sets the data in the table model
     * @param graphData the graph data, or null if there is no such data
     */
    synchronized void update(final JaxbCommonIFCardGraphData graphData)
    {
      TableModelEvent event = null;
      // Null graph data counts as no records, which clears any rows already shown.
      final List<JaxbRecords> records = graphData != null ? graphData.getRecords()
          : (List<JaxbRecords>) Collections.EMPTY_LIST;
      if (!records.isEmpty())
      {
        final JaxbRecords record = records.get(0);
        // Only a first record keyed "0" can change the columns; otherwise the previous column
        // layout is kept.
        if (record.getKey().equals("0"))
        {
          // Long.decode accepts "0x", "#" and leading-zero octal forms, and intValue keeps the low
          // 32 bits. A hash that cannot be parsed throws out of update, and no event is fired.
          final int newColumnHash = Long.decode(record.getHash()).intValue();//set column names
          // columnHash starts at 0, so the first header always builds the columns, and a header
          // whose hash is 0 rebuilds them on every update.
          if (columnHash != newColumnHash || columnHash == 0)
          {
            columnHash = newColumnHash;
            final List<String> columns = StringUtils.getValues(record.getValue());
            typeConverters = new ColumnTypeConverter[columns.size()];
            this.columns = new ArrayList<Pair<String, Class>>(typeConverters.length);
            for (final String column : columns)
            {
              // A column spec reads "{type}name". For "{M}Address" the braces sit at 0 and 2,
              // giving type "M" and name "Address". With no '{' before the '}', as in "M}Address",
              // the type is taken from the start of the string.
              final int parenIndex = column.indexOf('}');
              if (parenIndex > -1)
              {
                int parenIndex2 = column.indexOf('{');
                if (parenIndex2 > parenIndex)
                {
                  parenIndex2 = -1;
                }
                // columns.size() is the index of the column being added, so each converter lines
                // up with its column.
                typeConverters[this.columns.size()] = ColumnTypeConverter.getColumnType(column.substring(parenIndex2 + 1, parenIndex));
              }
              else
              {
                typeConverters[this.columns.size()] = ColumnTypeConverter.getColumnType("");
              }
              // The name is everything after '}', or the whole spec when there is no '}'.
              this.columns.add(
                  new Pair<String, Class>(column.substring(parenIndex + 1), typeConverters[this.columns.size()].getColumnClass()));
            }
            // Dropping the old rows makes every record below be parsed again with the new
            // converters instead of reusing cells from the old layout.
            rows.clear();
            event = new TableModelEvent(this, TableModelEvent.HEADER_ROW);
          }
        }
        // Index 0 is always skipped below, so the row list never holds more than size - 1 entries.
        final List<RowData> newRows = new ArrayList<RowData>(records.size() - 1);

        // record 0 is the column header, rows start at record 1
        for (int ixRow = 1, ixOldRow = 0; ixRow < records.size() || ixOldRow < rows.size();)
        {
          JaxbRecords newRecord = ixRow < records.size() ? records.get(ixRow) : null;
          RowData oldRow = null;
          // Starting at -1 makes the first pass examine the old row at ixOldRow itself.
          int glitches = -1;
          do
          {
            // Counts the old rows whose sequence falls below the current record, or every
            // remaining old row once the records run out. All of them are deleted.
            oldRow = ++glitches + ixOldRow < rows.size() ? rows.get(ixOldRow + glitches) : null;
          } while (oldRow != null && (newRecord == null ||
              oldRow.sequence < newRecord.getSequence()));
          
          if (glitches > 0)
          {
            //deleted rows
            final int startDeletePos = ixOldRow;
            ixOldRow += glitches;
            event = TableUtils.updateEventWithNewChange(this, event, startDeletePos,
                ixOldRow - 1, -1, TableModelEvent.DELETE);
          }

          // When oldRow is non-null, the loop above only stopped because newRecord is non-null and
          // its sequence is not below oldRow's, so newRecord cannot be null here.
          if (oldRow != null && oldRow.sequence == newRecord.getSequence())
          {
            //no deletions, a change OR a stable row
            
            if (Long.decode(newRecord.getHash()).intValue() != oldRow.hashCode()) {
              //data change
              newRows.add(createRowData(newRecord, typeConverters));
              // The replaced row is reported as an update in place rather than as a delete and
              // insert.
              event = TableUtils.updateEventWithNewChange(this, event, ixOldRow,
                  ixOldRow, -1, TableModelEvent.UPDATE);
            } else {
              // An unchanged hash keeps the existing row object, so its cells are not parsed
              // again.
              newRows.add(oldRow);
            }
            ++ixOldRow;
            ++ixRow;
          }
          else
          {
            int glitches2 = 0;
            // Once the old rows are used up, all remaining records are inserted here.
            while(ixRow < records.size() && (
                oldRow == null || newRecord.getSequence() < oldRow.sequence)) {
              ++glitches2;
              newRows.add(createRowData(newRecord, typeConverters));
              ++ixRow;
              newRecord = ixRow < records.size() ? records.get(ixRow) : null;
            }
            
            if (glitches2 > 0) {
             //insertions
              final int startInsertPos = newRows.size() - glitches2;
              event = TableUtils.updateEventWithNewChange(this, event, 
                  startInsertPos, newRows.size() - 1, 
                  -1, TableModelEvent.INSERT);
            }
          }
        }
        // Swapped in as a whole under the lock, so the synchronized getters never see a
        // half-merged list.
        rows = newRows;
      }
      else if (!rows.isEmpty())
      {
        rows.clear();
        // An empty record list clears the rows but keeps the columns, and reports the whole table
        // as changed.
        event = new TableModelEvent(this);
      }
      if (event != null)
      {
        // Fired while this object's lock is still held. Listeners on this thread can call the
        // getters, but other threads block until update returns.
        fireTableChanged(event);
      }
    }

    /**
     * @param newRecord the record
     * @param converters the converters
     * @return the row data made from the record
     */
    private RowData createRowData(final JaxbRecords newRecord, final ColumnTypeConverter[] converters)
    {
      return new RowData(newRecord, converters);
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getColumnCount()
     * {@inheritDoc}
     */
    synchronized @Override
    public int getColumnCount()
    {
      return columns.size();
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getColumns()
     * {@inheritDoc}
     */
    synchronized @Override
    public List<String> getColumns()
    {
      final List<String> cols = new ArrayList<String>(columns.size());
      for (final Pair<String, Class> column : columns)
      {
        cols.add(column.first);
      }
      return cols;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getRowCount()
     * {@inheritDoc}
     */
    synchronized @Override
    public int getRowCount()
    {
      return rows.size();
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getColumnName(int)
     * {@inheritDoc}
     */
    synchronized @Override
    public String getColumnName(final int column)
    {
      return columns.get(column).first;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getColumnClass(int)
     * {@inheritDoc}
     */
    @Override
    synchronized
    public Class getColumnClass(final int column)
    {
      return columns.get(column).second;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.graphs.TableGraph.TableGraphData#getValueAt(int, int)
     * {@inheritDoc}
     */
    @Override
    synchronized
    public Object getValueAt(final int row, final int column)
    {
      // A row's array is sized from its own values, not from the column count, so a short record
      // can have fewer cells than there are columns; missing cells read as null.
      final Object[] cells = rows.get(row).columns;
      return column < cells.length ? cells[column] : null;
    }

    /**
     * Get the key for a particular row
     * @param row the row
     * @return the key for the given row
     * {@inheritDoc}
     */
    @Override
    synchronized
    public Object getRowKey(final int row)
    {
      return rows.get(row).key;
    }

    /**
     * Activate a particular row
     * @param row a row
     * {@inheritDoc}
     */
    @Override
    synchronized
    public void activateRow(final Object row)
    {
      if (setting != null) {
        // The row's toString() is sent as the value for this table's command, so a null row
        // throws.
        setting.set(new CipSettingSetter.CipSettingPair(cmdString, row.toString()));
      }
    }

    /**
     * @return true if the given row is selected
     * {@inheritDoc}
     */
    @Override
    synchronized
    public boolean isRowSelected(final int row)
    {
      return rows.get(row).selected;
    }
  }

  /**
   * Column class type converter, to handle string encodings from the device
   * 
   * @param <T>
   *          the object type that we are trying to make
   */
  abstract static class ColumnTypeConverter<T>
  {

    /**
     * The class of the object made
     */
    private final Class<T> columnClass;

    /**
     * String column
     */
    private final static ColumnTypeConverter<String> STRING_CONVERTER = new ColumnTypeConverter<String>(String.class)
    {
      public String parseString(final String str)
      {
        return str;
      }
    };

    /**
     * MAC column
     */
    private final static ColumnTypeConverter<MacAddress> MAC_CONVERTER = new ColumnTypeConverter<MacAddress>(MacAddress.class)
    {
      public MacAddress parseString(final String str)
      {
        return new MacAddress(str);
      }
    };

    /**
     * IP address column
     */
    private final static ColumnTypeConverter<IpAddress> IP_CONVERTER = new ColumnTypeConverter<IpAddress>(IpAddress.class)
    {
      public IpAddress parseString(final String str)
      {
        return IpAddress.fromLiteralString(str);
      }
    };

    /**
     * Integer column
     */
    private final static ColumnTypeConverter<Long> INT_CONVERTER = new ColumnTypeConverter<Long>(Long.class)
    {
      public Long parseString(final String str)
      {
        // Decoded like the hashes, so "0x10" gives 16 and "010" gives 8.
        return Long.decode(str);
      }
    };

    /**
     * Floating point column
     */
    private final static ColumnTypeConverter<Double> FLOAT_CONVERTER = new ColumnTypeConverter<Double>(Double.class)
    {
      public Double parseString(final String str)
      {
        return Double.valueOf(str);
      }
    };

    /**
     * LED states, webfied
     */
    private final static Map<String, TestState> LED_STRINGS = new HashMap<String, TestState>();
    static
    {
      // Keys are upper case because lookups upper-case the device string first.
      LED_STRINGS.put("GREY", new TestState(TestStatus.DISABLED));
      LED_STRINGS.put("RED", new TestState(TestStatus.RED));
      LED_STRINGS.put("YELLOW", new TestState(TestStatus.YELLOW));
      LED_STRINGS.put("GREEN", new TestState(TestStatus.GREEN));
    }

    /**
     * TestState column
     */
    private final static ColumnTypeConverter<TestState> LED_CONVERTER = new ColumnTypeConverter<TestState>(TestState.class)
    {
      public TestState parseString(final String str)
      {
        // A colour not in the map yields a null cell rather than an error.
        return LED_STRINGS.get(str.toUpperCase());
      }
    };

    /**
     * Hex column
     */
    private final static ColumnTypeConverter<HexLong> HEX_CONVERTER = new ColumnTypeConverter<HexLong>(HexLong.class)
    {
      public HexLong parseString(final String str)
      {
        return new HexLong(str);
      }
    };

    /**
     * Boolean column
     */
    private final static ColumnTypeConverter<Boolean> BOOL_CONVERTER = new ColumnTypeConverter<Boolean>(Boolean.class)
    {
      public Boolean parseString(final String str)
      {
        // Any text other than "yes", in any case, reads as false.
        return str.equalsIgnoreCase("yes");
      }
    };

    /**
     * Gets the appropriate column converter for a given column type spec
     * @param spec the column type spec
     * @return the converter
     */
    public static ColumnTypeConverter getColumnType(final String spec)
    {
      // Only the first character of the spec matters. A null, empty or unrecognised spec gives a
      // string column.
      if (spec != null && spec.length() > 0)
      {
        switch (spec.charAt(0))
        {
        case 'M':
          return MAC_CONVERTER;

        case 'I':
          return IP_CONVERTER;

        case 'B':
        // B and Z both map to Long columns.
        case 'Z':
          return INT_CONVERTER;

        case 'C':
          return BOOL_CONVERTER;

        case 'H':
          return HEX_CONVERTER;

        case 'R':
          return FLOAT_CONVERTER;

        case 'L':
          return LED_CONVERTER;
        }
      }

      return STRING_CONVERTER;
    }

    /**
     * ColumnTypeConverter constructor, all subclasses will be static singletons
     * so can't instantiate them
     * 
     * @param columnType
     *          the column type
     */
    protected ColumnTypeConverter(final Class<T> columnType)
    {
      this.columnClass = columnType;
    }

    /**
     * @return the columnClass
     */
    public Class<T> getColumnClass()
    {
      return columnClass;
    }

    /**
     * Parses a string to the object
     * @param input a string
     * @return the object represented by the string
     */
    public abstract T parseString(final String input);
  }

  /**
   * Table row data object
   */
  private static class RowData
  {

    /**
     * The row data
     */
    public final Object[] columns;

    /**
     * true if this row is selected
     */
    public final boolean selected;
    
    /**
     * The hash code of the row
     */
    private final int hashCode;
    
    /**
     * The key of the row
     */
    public final String key;
    
    /**
     * The sequence number of the row
     */
    public final int sequence;

    /**
     * Constructor
     * @param record the record data
     * @param converters the column converters
     */
    public RowData(final JaxbRecords record, final ColumnTypeConverter[] converters)
    {
      this.selected = record.getSelected() != 0;
      
      // Decoded the same way as the hash in update, so that comparison matches for an unchanged
      // row.
      this.hashCode = Long.decode(record.getHash()).intValue();
      
      this.key = record.getKey();
      
      this.sequence = record.getSequence();
      
      final List<String> colVals = StringUtils.getValues(record.getValue());

      
      columns = new Object[colVals.size()];
      for(int ixCol = 0; ixCol < colVals.size(); ++ixCol)
      {
        final String colVal = colVals.get(ixCol);
        // Values beyond the header's column count are kept as strings.
        final ColumnTypeConverter conv = ixCol < converters.length ? converters[ixCol] : ColumnTypeConverter.getColumnType("");
        // A "-" in a string column stays as the text "-".
        if (colVal.equals("-") && !conv.getColumnClass().equals(String.class))
        {
          //"-" means no value in a non-string column
          columns[ixCol] = null;
        } else {
          try {
            // An empty value becomes null in every column type, strings included.
            if (colVal.equals("")) {
              columns[ixCol] = null;
            } else {
              columns[ixCol] = conv.parseString(colVal);
            }
          } catch(NumberFormatException e) {
            Logger.getLogger("global").log(Level.WARNING, "Invalid value \"" + colVal + "\"" +
                " for row " + record.getIndex() + ", col " + ixCol, e);
          }
        }
      }
    }
    
    /**
     * Just returns our hash code
     * {@inheritDoc}
     */
    public int hashCode() { return hashCode; }
    
    /**
     * If we have the same hash code, we equal. That's it, that's all.
     * {@inheritDoc}
     */
    public boolean equals(final Object o) {
      // Equality rests on the record hash alone, so two rows with different cells but the same
      // hash compare equal.
      if (this == o) return true;
      if (o == null) return false;
      if (getClass() != o.getClass()) return false;
      final RowData other = (RowData) o;
      if (hashCode != other.hashCode) return false;
      return true;
    }
  }
}
