package com.tortarix.vbu.mpeg.client.ui.settingstable;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegApp;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public abstract class TekEditableSettingsTableModel extends TekSettingsTableModel
{

  /**
   * Edits held back until applyChanges when applyImmediately is false, keyed by node. A null value
   * counts as no edit, because every lookup treats null as absent.
   */
  protected final Map<Object, Object>                           valuesToSet  = new HashMap<>();

  /**
   * Values already handed to commitValueChange that getValue does not yet report. The EDIT column
   * shows them until checkProcessed drops them.
   */
  protected final Map<Object, Object>                           processing   = new HashMap<>();

  /**
   * These fields are written only by validateSection when it runs for the IF range check on a
   * DVB-S2 interface. validateSectionbefore reads them. Otherwise they keep their last values,
   * starting at 0.
   */
  double rf_freq;
  int useLNB;
  double freqLNBToneOff ;
  double freqLNBToneOn ;
  int freqLNBTone ;
  double ifFreq;


  protected final SimpleListenerSupport<PendingEditListener>    pendingListeners = new SimpleListenerSupport<>();

  protected final boolean                                       applyImmediately;

  /**
   * Runs on the event thread. It clears settled in-flight values first, so the redraw and the
   * pending-edit callback see the committed state.
   */
  private class TekSettingsUpdater implements Runnable
  {
    private final Object setting;

    public TekSettingsUpdater(Object setting)
    {
      this.setting = setting;
    }

    @Override
    public void run()
    {
      checkProcessed();
      if (getChildCount(setting) > 0)
      {
        TreePath path = pathTo(setting);
        if (path != null)
        {
          // Null indices and children mark the whole subtree under the node as changed.
          fireTreeStructureChanged(path.getLastPathComponent(), path.getPath(), null, null);
        }
      }
      else
      {
        notifyChange(setting);
      }
      
      Object value = valuesToSet.get(setting);
      if(value != null)
      {
        notifyPendingEdit(setting, value);
      }
    }
  }
  
  /**
   * NOMINAL means the live value equals the nominal. PENDING is a queued edit that passes
   * validation and INVALID one that fails it. PROCESSING is a committed value not yet reported
   * back. UNCHANGED covers the rest.
   */
  public static enum EditStates
  {
    NOMINAL, UNCHANGED, PENDING, INVALID, PROCESSING
  }
  
  public static interface PendingEditListener
  {
    void pendingValueChanged(Object node, Object value, boolean valueValid, String message);
  }
  
  public TekEditableSettingsTableModel(Object rootNode, boolean applyImmediately, TekSettingsTable.Columns[] columns)
  {
    super(rootNode, columns);
    this.applyImmediately = applyImmediately;
  }

  /**
   * Called when a value in a node in this model needs to be retrieved.
   *
   * @param setting
   *          The node whose value needs to be retrieved.
   * @param columnIndex
   *          The column index of the value that needs to be retrieved.
   *
   * @return The value of the specific field in the node.
   */
  @Override
  public Object getValueAt(Object setting, int columnIndex)
  {
    // The column identifier must be a TekSettingsTable.Columns, or the cast throws
    // ClassCastException.
    return getValueAt(setting, (TekSettingsTable.Columns) getColumnIdentifier(columnIndex));
  }

  public Object getValueAt(Object setting, TekSettingsTable.Columns col)
  {
    switch (col)
    {
      case NAME_COLUMN:
        return getName(setting);
      case VALUE_COLUMN:
        return getValue(setting);
      case UNITS_COLUMN:
        return getUnits(setting);
      case MIN_COLUMN:
        return getMinimum(setting);
      case MAX_COLUMN:
        return getMaximum(setting);
      case NOM_COLUMN:
        return getNominal(setting);
      case EDIT_COLUMN:
        return getValueToSet(setting);
      default:
        return null;
    }
  }

  protected abstract Object getName(Object setting);

  protected abstract Object getValue(Object setting);

  protected abstract Object getUnits(Object setting);

  protected abstract Object getMinimum(Object setting);

  protected abstract Object getMaximum(Object setting);

  protected abstract Object getNominal(Object setting);

  protected boolean isCellEditable (Object setting) { return false;}

  public boolean hasNominal()
  {
    return true;
  }

  public boolean hasChanges()
  {
    // Only deferred edits count here; values in processing do not.
    return !valuesToSet.isEmpty();
  }

  /**
   * Used to determine if the value in a node is editable
   */
  @Override
  public boolean isCellEditable(Object setting, int columnIndex)
  {
    // Try the parent class first. If it's editable, then go with it. If not try the child class; otherwise fail...
   
    if(super.isCellEditable(setting, columnIndex))
    {
      return true;
    }
    else if(((TekSettingsTable.Columns) getColumnIdentifier(columnIndex)) != TekSettingsTable.Columns.EDIT_COLUMN)
    {
      return false;
    }
    else
    {
      if (isCellEditable(setting))
      {
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
   * Removes an edited value, returning to the original (unedited) value
   *
   * @param setting
   *          The node whose value needs to be reset
   */
  public void cancelChange(Object setting)
  {
    valuesToSet.remove(setting);
    notifyChange(setting);
    // Listeners get the live value, so their pending display reverts. Any processing entry for the
    // node is left in place.
    notifyPendingEdit(setting, getValue(setting));
  }

  /**
   * Called when a node needs to change its value. If the value is the same as the current value, then it is ignored.
   * Otherwise {@link #isCellEditable(Object) } is called to determine if the change may be made.
   *
   * @param value
   *          The requested new value of the node.
   * @param setting
   *          The node that needs to change its value.
   * @param columnIndex
   *          The index of the column whose value needs to be changed.
   */
  @Override
  public void setValueAt(Object setting, Object value, int columnIndex)
  {
    // Writes to any other column are ignored.
    if (((TekSettingsTable.Columns) getColumnIdentifier(columnIndex)) == TekSettingsTable.Columns.EDIT_COLUMN)
    {
      setValueOf(setting, value);
    }
  }

  protected void setValueOf(Object agentNode, Object value)
  {
    // In immediate mode the value is committed at once if it differs from the live value
    // (null-safe). The isCellEditable(Object) hook is not consulted on this path.
    if (applyImmediately)
    {
      Object currentValue = getValueAt(agentNode, TekSettingsTable.Columns.VALUE_COLUMN);
      if ((currentValue == null && value != null) || (currentValue != null && !currentValue.equals(value)))
      {
        processing.put(agentNode, value);
        commitValueChange(agentNode, value);
      }
    }
    else
    {
      // Ignores a value equal to the one already in flight, such as the EDIT column echoing back
      // what getValueToSet returned.
      if(processing.get(agentNode) != null && processing.get(agentNode).equals(value))
      {
        return;
      }

      if (!isCellEditable(agentNode))
      {
         return;
      }

      Object valueChanged = valuesToSet.get(agentNode);
      Object currentValue = getValueAt(agentNode, TekSettingsTable.Columns.VALUE_COLUMN);
      

      // A first edit equal to the live value is not stored. Once an edit exists, later values
      // always overwrite it, even one matching the live value. stateOfValueToSet then reports that
      // as UNCHANGED.
      if ((valueChanged != null) || (currentValue == null && value != null) || (currentValue != null && !currentValue.equals(value)))
      {
        valuesToSet.put(agentNode, value);
      }
      
      // A new deferred edit supersedes any in-flight value for the node.
      processing.remove(agentNode);
      notifyChange(agentNode);
      notifyPendingEdit(agentNode, value);
    }
  }

  /**
   * Converts the value of the node to a new value enforcing internal type rules, if needed.
   *
   * @param node
   *          The node for which this value is intended
   * @param value
   *          The value to convert
   *
   * @return The converted value
   */
  protected Object convertToCorrectType(Object node, Object value)
  {
    // The default is to do nothing
    return value;
  }

  /**
   * Called to determine the value that the assigned field in a node needs to change to.
   *
   * @param agentNode
   *          The node that needs its value changed.
   *
   * @return The value that the assigned field needs to change to.
   */
  protected Object getValueToSet(Object agentNode)
  {
    // Precedence is pending edit, then in-flight value, then live value.
    Object valueToSet = valuesToSet.get(agentNode);

    if(valueToSet == null)
    {
      valueToSet = processing.get(agentNode);
    }
    
    if (valueToSet == null)
    {
      valueToSet = getValue(agentNode);

    }
    return valueToSet;
  }

  public EditStates stateOfValueToSet(Object node)
  {
    Object valueToSet = valuesToSet.get(node);
    Object currentValue = getValueAt(node, TekSettingsTable.Columns.VALUE_COLUMN);
    if (valueToSet != null)
    {
      // The comparison uses the converted value, so a subclass can match an entered value against
      // a differently typed live value.
      Object convertedValue = convertToCorrectType(node, valueToSet);
      if(convertedValue != null && convertedValue.equals(currentValue))
      {
        return EditStates.UNCHANGED;
      }
      
      // We want to distinguish between pending and invalid here... so if validateValueChange returns null (meaning everything is OK)
      // return pendng, otherwise return invalid.
      if(validateValueChange(node, valueToSet) == null)
      {
        return EditStates.PENDING;
      }
      else
      {
        return EditStates.INVALID;
      }
    }
    
    if(processing.get(node) != null)
    {
      return EditStates.PROCESSING;
    }
    
    // An empty current value is invalid unless the nominal is empty too. Otherwise the value is nominal when it
    // matches the nominal, and unchanged when it does not.
    Object nominal = getValueAt(node, TekSettingsTable.Columns.NOM_COLUMN);
    
    if(((nominal == null) || (!nominal.toString().equals(""))) && 
       (currentValue != null && currentValue.toString().equals("")))
    {
      return EditStates.INVALID;
    }
    
    // The identity test also makes a null live value with a null nominal NOMINAL.
    if(currentValue == nominal || (currentValue != null && currentValue.equals(nominal)))
    {
      return EditStates.NOMINAL;
    }
    
    return EditStates.UNCHANGED;
  }

  protected abstract void commitValueChange(Object agentNode, Object value);

  protected String validateValueChange(Object agentNode, Object value)
  {
    return null;
  }

  /**
   * Appends the first failure message to buffer and returns the failing node, or null if all pass.
   * The IF range check runs only when every node passed, the interface is DVB-S2, and
   * checkDvbs2Before is set.
   */
  public Object validateAll(StringBuffer buffer, boolean getValuesToSet,boolean checkDvbs2Before)
  {
     Object firstInvalidNode = validateSection(buffer, getValuesToSet, getRoot(), false, checkDvbs2Before);
     if(firstInvalidNode == null)
     {
       if(MpegApp.getMainApp().getMpegSession().getPhysical().isCurrentInterfaceDVBS2() && checkDvbs2Before)
       {
         firstInvalidNode = validateSectionbefore(buffer, getRoot());
       }
     }
     return firstInvalidNode;
  }
  
  /**
   * Depth first. isInFreqBand is false only for direct children of the root. Values are captured
   * by child position: root children 1 and 2 give RF and LNB use, deeper children 0 and 1 give the
   * tone-off and tone-on frequencies, and index 4 at any level gives the tone. Reordering the tree
   * changes what is read. Numeric text that does not parse throws NumberFormatException.
   */
  private Object validateSection(StringBuffer buffer, boolean getValuesToSet, Object node, boolean isInFreqBand,
                                 boolean checkDvbs2Before)
  {
    Object firstInvalidNode = null;
    int childCount = this.getChildCount(node);
    for (int i = 0; i < childCount; i++)
    {
      Object child = this.getChild(node, i);
      // With getValuesToSet true, each node's effective value is checked. With false, only nodes
      // holding a deferred edit are checked.
      Object valueToCheck = getValuesToSet ? getValueToSet(child) : valuesToSet.get(child);

      if (valueToCheck != null || checkDvbs2Before && MpegApp.getMainApp().getMpegSession().getPhysical().isCurrentInterfaceDVBS2())
      {
        String validationResult = valueToCheck != null ? validateValueChange(child, valueToCheck) : null;
        if (validationResult != null)
        {
          buffer.append(validationResult);
          firstInvalidNode = child;
          break;
        }
        else if(checkDvbs2Before && MpegApp.getMainApp().getMpegSession().getPhysical().isCurrentInterfaceDVBS2())
        {
         // Remember the DVB-S2 frequency settings for the IF range check
         Object Value = getValuesToSet ? getValueToSet(child) : valuesToSet.get(child);
         if(Value == null)
         {
           Value = getValue(child);
         }
         if (i == 1 && !isInFreqBand && (Value instanceof String || Value instanceof Double))
         {
          if (Value instanceof String){
            rf_freq = Double.valueOf((String) Value);
          }
          else if(Value instanceof Double)
          {
            rf_freq = Double.valueOf((Double)Value);
          }
         }
         else if (i == 2 && !isInFreqBand && (Value instanceof Integer || Value instanceof String))
         {
          if (Value instanceof Integer){
            useLNB = (Integer) Value;
          }
          else if(Value instanceof String)
          {
            useLNB = Integer.valueOf((String)Value);
          }
         }
         else if(i==0 && isInFreqBand && (Value instanceof Double || Value instanceof String))
         {
          if (Value instanceof Double){
            freqLNBToneOff = (Double) Value;
          }
          else if(Value instanceof String)
          {
            freqLNBToneOff = Double.valueOf((String)Value);
          }
         }
         else if(i==1 && isInFreqBand && (Value instanceof Double || Value instanceof String))
         {
          if (Value instanceof Double){
            freqLNBToneOn = (Double) Value;
          }
          else if(Value instanceof String)
          {
            freqLNBToneOn = Double.valueOf((String)Value);
          }
         }
         else if (i == 4 && (Value instanceof Integer || Value instanceof String))
         {
          if (Value instanceof Integer){
            freqLNBTone = (Integer) Value;
          }
          else if(Value instanceof String)
          {
            freqLNBTone = Integer.valueOf((String)Value);
          }
         }
        }
      }

      // Children are searched even when their parent had nothing to check.
      firstInvalidNode = validateSection(buffer, getValuesToSet, child, true, checkDvbs2Before);
      if (firstInvalidNode != null)
      {
        break;
      }
    }
    return firstInvalidNode;
  }
  
  private Object validateSectionbefore(StringBuffer buffer, Object node)
  {
    Object firstInvalidNode = null;
    String result = null;
        // With the LNB in use, IF is the distance from the active local-oscillator frequency. For
        // example, RF 11.7 with tone-on 10.6 gives 1.1, which is inside 0.95 to 2.15.
        if(useLNB == 1)
        {
          if(freqLNBTone == 1)
          {
            ifFreq = Math.abs(rf_freq-freqLNBToneOn);
            // Rounding to 4 decimals keeps float noise such as 2.1500000000000004 from failing the
            // upper bound.
            ifFreq = Math.round(ifFreq * 10000.0) /10000.0;                
          }
          else{
            ifFreq = Math.abs(rf_freq-freqLNBToneOff);
            ifFreq = Math.round(ifFreq * 10000.0) /10000.0;
          }
          
             
          if(0.95 <= ifFreq && ifFreq <= 2.15)
          {
            
          }
          else
          {
            result = UiString.getString("IFErrorMsg");
          }
          
        }
       else        
       {
          // Without an LNB, the RF itself must lie in the IF range.
          ifFreq = rf_freq;
          ifFreq = Math.round(ifFreq * 10000.0) /10000.0; 
         if(0.95 <= ifFreq && ifFreq <= 2.15) 
          {
            
          }
          else
          {
            result = UiString.getString("IFErrorMsg");
          }
       }

       if(result != null)
       {
           buffer.append(result);
           // The error is reported on root child 1, the node RF was read from.
           firstInvalidNode = getChild(node, 1);
       }
          
    return firstInvalidNode;
  }

  protected void checkProcessed()
  {
    // The keys are copied so entries can be removed while looping.
    for(Object node: new ArrayList<>(processing.keySet()))
    {
      Object processingObj = processing.get(node);
      Object current = getValue(node);
      // An entry is dropped only when the live value's text String-equals the stored object, so a
      // non-String stored value is never matched here.
      if(current != null && current.toString().equals(processingObj))
      {
        processing.remove(node);
      }
    }
  }
  
  /**
   * Nodes are matched by identity. Returns null for the root itself and for nodes not under it.
   */
  protected TreePath pathTo(Object targetNode)
  {
    List nodes = pathTo(getRoot(), targetNode);
    if (nodes != null)
    {
      return new TreePath(nodes.toArray());
    }
    else
    {
      return null;
    }
  }

  private List pathTo(Object node, Object targetNode)
  {
    int childCount = getChildCount(node);
    for (int i = 0; i < childCount; i++)
    {
      Object child = getChild(node, i);
      if (child == targetNode)
      {
        List nodes = new LinkedList<>();
        nodes.add(node);
        nodes.add(targetNode);
        return nodes;
      }
      else
      {
        List nodes = pathTo(child, targetNode);
        if (nodes != null)
        {
          nodes.add(0, node);
          return nodes;
        }
      }
    }
    return null;
  }

  /**
   * Called to notify the agent that the corresponding node's value has been changed.
   *
   * @param setting
   *          The node who's value is changed.
   */
  protected void notifyChange(Object setting)
  {
    final TreePath path = pathTo(setting);
    if (path != null)
    {
      final TreePath parentPath = path.getParentPath();
      /*
       * Tree structure changes has to happen on the event thread. So, we push the update on the event queue to get it
       * done.
       */
      EventQueue.invokeLater(new Runnable()
      {
        public void run()
        {
          Object node = parentPath.getLastPathComponent();
          // The index is looked up when the task runs, and the event is skipped if the node is no
          // longer a child.
          int indexOfChild = getIndexOfChild(node, setting);
          if (indexOfChild >= 0)
          {
            TekEditableSettingsTableModel.this.fireTreeNodesChanged(node, parentPath.getPath(),
                                                                    new int[]
                                                                    {
                                                                      indexOfChild
                                                                    },
                                                                    new Object[]
                                                                    {
                                                                      setting
                                                                    });
          }
        }
      });

    }

  }

  protected void refresh(Object node)
  {
    // Refresh this node
    if (node == null)
    {
      return;
    }
    int childCount = getChildCount(node);

    for (int i = 0; i < childCount; i++)
    {
      Object child = getChild(node, i);

      // Refresh the child first (aka post-order as opposed to pre-order)
      refresh(child);
    }

    // Now notify that we have changed, too.
    notifyChange(node);
  }

  /**
   * Only deferred edits are validated. On failure the error node is returned and nothing is
   * committed. On success it returns null.
   */
  public Object applyChanges(StringBuffer buffer,boolean checkDvbs2Before)
  {
    Object errorNode = validateAll(buffer, false,checkDvbs2Before);
    if(errorNode != null)
    {
      return errorNode;
    }
    
    // Commit the changes to the valuesToset _after_ we validate them all
    for(Object node: new ArrayList<>(valuesToSet.keySet()))
    {
      Object valueToSet = valuesToSet.get(node);
      // Each edit is checked again because validateAll only reaches nodes under the root. A
      // rejected edit is discarded, not committed.
      String error = validateValueChange(node, valueToSet);
      if(error == null)
      {
        commitValueChange(node, valueToSet);
      }
      else
      {
        valuesToSet.remove(node);
      }
    }   
    
    // Earlier in-flight values are replaced by this batch, so the EDIT column keeps showing it
    // until the live values catch up.
    processing.clear();
    processing.putAll(valuesToSet);
    valuesToSet.clear();

    checkProcessed();

    
    
    
    // Refresh all the child branches of the root node now to sync the view
    int childCount = this.getChildCount(this.getRoot());
    for (int i = 0; i < childCount; i++)
    {
      Object child = this.getChild(this.getRoot(), i);
      refresh(child);
    }

    return null;
  }

  protected void updateSetting(Object setting)
  {
    // Enqueue the refresh following any queued actions to ensure the new creates/updates do complete before they are refreshed.
    SwingUtilities.invokeLater(new TekSettingsUpdater(setting));
  }

  public void setAllToNominal()
  {
    setNodeAndChildrenToNominal(getRoot());
  }

  public void setNodeAndChildrenToNominal(Object node)
  {
    // Goes through setValueOf, so immediate mode commits the nominal and deferred mode queues it
    // as an edit. Nodes without a nominal are skipped, but their children are still visited.
    Object nominal = getNominal(node);
    
    if(nominal != null)
    {
      // Okay... so we need to set the node value to the nominal here because it has a nominal
      setValueOf(node, nominal);
    }

    // Now everything that had a parent has been called, continue recursively
    int childCount = this.getChildCount(node);
    for (int i = 0; i < childCount; i++)
    {
      // Get the child load the property and end that.
      Object child = this.getChild(node, i);

      // Recursively call down the tree
      setNodeAndChildrenToNominal(child);
    }

  }
  
  protected void notifyPendingEdit(Object node, Object value)
  {
    String valueInvalid = null;
    boolean firstTime = false;
    // Validation runs at most once, and only if there is a listener. All listeners share the
    // result.
    for(PendingEditListener listener: pendingListeners.getListenerCollection())
    {
      if(!firstTime)
      {
        valueInvalid = validateValueChange(node, value);
        firstTime = true;
      }
      listener.pendingValueChanged(node, value, valueInvalid == null, valueInvalid);
      
    }
  }
  
  public void addPendingEditListener(PendingEditListener listener)
  {
    this.pendingListeners.addListener(listener);
  }
  
  public void removePendingEditListener(PendingEditListener listener)
  {
    this.pendingListeners.removeListener(listener);
  }
}
