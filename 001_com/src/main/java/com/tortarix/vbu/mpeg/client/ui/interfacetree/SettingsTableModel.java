/*
 * Presents a tree of interface settings as an editable settings table. The root node is the
 * rootSettings list itself, and each setting's children come from its container interface, leaving
 * out settings with a custom display. Edits are converted to the setting's value type, validated
 * and written back through the base class's processing and commit steps. Button settings appear as
 * cached JButtons that run the setting's action and notify ButtonActivatedListeners. While
 * updating is on, the model listens on every setting in the tree and re-registers whenever
 * setSettings replaces the roots.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.IpAddress;
import com.tortarix.vbu.mpeg.MacAddress;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.ButtonInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.EnumeratedInterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSettingChangedListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.client.ui.framework.Updateable;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekEditableSettingsTableModel;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.impl.physical.CipIntegerSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.tree.TreePath;

class SettingsTableModel
extends TekEditableSettingsTableModel
    implements InterfaceSettingChangedListener, Updateable
{
    /**
     * Top-level rows, also used as the tree's root node; getChild and getChildCount recognise the
     * root by reference, not by equality.
     */
    private final List<InterfaceSetting> rootSettings;
    /**
     * True between startUpdating and stopUpdating; it makes setSettings move change listeners from
     * the old tree to the new one.
     */
    private boolean updating;
    private final SimpleListenerSupport<ButtonActivatedListener> buttonListeners;
    /**
     * Recomputed only in setSettings, so it reflects the roots last passed there.
     */
    private boolean hasNominal = false;
    /**
     * One button per button setting, created on first getValue and reused afterwards.
     */
    private Map<ButtonInterfaceSetting, JButton> buttonMap;

    SettingsTableModel(TekSettingsTable.Columns[] columns)
    {
        super(null, false, columns);

        rootSettings = new ArrayList<>();
        updating = false;
        buttonListeners = new SimpleListenerSupport<>();
        hasNominal = false;
        buttonMap = new HashMap<>();
    }

    /**
     * The list object itself serves as the root, so callers must pass this same reference back to
     * getChild and getChildCount.
     */
    public Object getRoot()
    {
        return rootSettings;
    }

    @Override
    protected boolean isCellEditable(Object node)
    {
        if (node instanceof InterfaceSetting)
            return isSettingEditable((InterfaceSetting)node);

        return false;
    }

    /**
     * Null, read-only and button settings are all rejected, so the table opens a cell editor only
     * for plain value settings.
     */
    boolean isSettingEditable(InterfaceSetting setting)
    {
        return
            setting != null
            &&
            !isSettingReadOnly(setting)
            &&
            !(setting instanceof ButtonInterfaceSetting);
    }

    protected boolean isSettingReadOnly(InterfaceSetting setting)
    {
        return
            setting != null
            &&
            setting.isReadOnly();
    }

    /**
     * Counts only children without a custom display, decrementing index just for those; for
     * children [A(custom), B, C] and index 1, A is skipped, B brings index from 1 to 0, and C is
     * returned.
     */
    @Override
    public Object getChild(Object parent, int index)
    {
        InterfaceSetting child = null;
        if (parent == rootSettings)
        {
            child = rootSettings.get(index);
        }
        else if (parent instanceof InterfaceValueContainer)
        {
            for (Object obj : ((InterfaceValueContainer<?>)parent).getChildren())
            {
                InterfaceSetting setting = (InterfaceSetting)obj;
                if (!setting.hasCustomDisplay() && index-- == 0)
                {
                    child = setting;
                    break;
                }
            }
        }
        // A root entry or a missing match falls through to this check, so a custom-display child
        // or an out-of-range container index yields null.
        return (child != null && !child.hasCustomDisplay() ? child : null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getChildCount(Object parent)
    {
        int count = 0;
        if (parent == rootSettings)
        {
            count = rootSettings.size();
        }
        else if (parent instanceof InterfaceValueContainer)
        {
            for (InterfaceSetting setting :
                    (Collection<InterfaceSetting>)((InterfaceValueContainer)parent).getChildren())
            {
                if (!setting.hasCustomDisplay())
                    ++count;
            }
        }
        return count;
    }

    /**
     * Climbs parent links and prepends each setting until one is found in rootSettings, then
     * prepends the root list, giving [rootSettings, root, ..., node]. It returns null for
     * custom-display nodes and for nodes whose ancestry never reaches a root.
     */
    @Override
    protected TreePath pathTo(Object node)
    {
        InterfaceSetting setting =
            (InterfaceSetting)node;

        if (setting.hasCustomDisplay())
        {
            return null;
        }

        List<Object> path = new LinkedList<>();
        for (; setting != null; setting = (InterfaceSetting)setting.getParent())
        {
            path.add(0, setting);

            if (rootSettings.contains(setting))
            {
                path.add(0, rootSettings);
                return new TreePath(path.toArray());
            }
        }

        return null;
    }

    @Override
    protected void setValueOf(Object node, Object value)
    {
        if (!(node instanceof InterfaceSetting))
            return; // Should not happen

        InterfaceSetting setting = (InterfaceSetting)node;

        if (!isSettingEditable(setting))
            return;

        if (setting instanceof ButtonInterfaceSetting)
        {
            // Don't set value changed in processing immediately, just go
            // straight to commit value change.
            commitValueChange(setting, value);
        }
        else
        {
            // Standard.
            super.setValueOf(node, value);
        }
    }

    /**
     * The cast truncates toward zero, so 3.7 becomes 3 and -3.7 becomes -3.
     */
    private Integer convertCipDoubleToInt(Double v) {
        double doubleValue = v.doubleValue();
        int intValue = (int) doubleValue;
        return new Integer(intValue);
    }

    @Override
    protected Object getValue(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen
        // A button is built once per setting; its enabled state is taken from read-only status at
        // creation and is not refreshed on later calls.
        if (node instanceof ButtonInterfaceSetting)
        {
            final ButtonInterfaceSetting setting = (ButtonInterfaceSetting)node;

            // Special case for this type.
            if (!buttonMap.containsKey(setting))
            {
                JButton button =
                    new JButton(
                            setting.getButtonString());

                button.addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent event)
                        {
                            // The setting's action runs before listeners are told about the press.
                            setting.performAction();
                            notifyButtonListeners(setting);
                        }
                    }
                );

                button.setEnabled(!isSettingReadOnly(setting));

                buttonMap.put(setting, button);

                return button;
            }
            else
            {
                return buttonMap.get(setting);
            }
        }
        else if (node instanceof CipIntegerSetting) {
            return convertCipDoubleToInt(((CipIntegerSetting)node).getValue());
        }

        return ((InterfaceSetting)node).getValue();
    }

    @Override
    protected Object getName(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen

        return ((InterfaceSetting)node).getDescription();
    }

    @Override
    protected Object getUnits(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen

        return ((InterfaceSetting)node).getUnits();
    }

    @Override
    protected Object getMinimum(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen
        if (node instanceof CipIntegerSetting)
            return convertCipDoubleToInt(((CipIntegerSetting)node).getMin());

        return ((InterfaceSetting)node).getMin();
    }

    @Override
    protected Object getMaximum(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen
        if (node instanceof CipIntegerSetting)
            return convertCipDoubleToInt(((CipIntegerSetting)node).getMax());

        return ((InterfaceSetting)node).getMax();
    }

    @Override
    public String valueToString(Object node, Object value)
    {
        // Enumerated settings store an index into their value strings: with ["Off", "On"], 1 shows
        // "On", while 2 or -1 shows an empty string.
        if (node instanceof EnumeratedInterfaceSetting &&
                value instanceof Integer)
        {
            final InterfaceSetting setting = (InterfaceSetting)node;
            List<String> valueStrings = getEnumerationValues(setting);
            int theCodedValue = (Integer) value;
            if(theCodedValue >= 0 && theCodedValue < valueStrings.size())
                return valueStrings.get(theCodedValue);
            else
                return "";
        }
        else
            return super.valueToString(node, value);
    }

    @Override
    protected Object getNominal(Object node)
    {
        if (!(node instanceof InterfaceSetting))
            return null; // Should not happen
        if (node instanceof CipIntegerSetting)
            return convertCipDoubleToInt(((CipIntegerSetting)node).getNominal());

        return ((InterfaceSetting)node).getNominal();
    }

    /**
     * A failed conversion of non-empty input is dropped without writing; input cleared to an empty
     * string converts to null, and that null is written to the setting.
     */
    @Override
    protected void commitValueChange(Object node, Object newValue)
    {
        InterfaceSetting setting = (InterfaceSetting)node;

        Object value = convertToCorrectType(node, newValue);

        if (value != null || newValue instanceof String && newValue.toString().length() == 0)
            setting.setValue(value);
    }

    /**
     * Tries in order: null, a value already of the target type (returned as is), empty string
     * (null), then parsing by target type. Integer.decode also accepts hex and octal, so "0x10"
     * and "020" both give 16. Doubles use the default locale's NumberFormat, which parses a
     * leading number and ignores trailing text, so "1.5abc" gives 1.5. Other types need a public
     * String constructor.
     */
    @Override
    protected Object convertToCorrectType(Object node, Object value)
    {
        if (value == null)
            return null;

        InterfaceSetting setting = (InterfaceSetting)node;

        if (setting.getValueType().isAssignableFrom(value.getClass()))
            return value;


        if (value instanceof String && value.toString().length() == 0)
            return null;

        try
        {
            if (setting.getValueType().equals(Integer.class))
            {
                return Integer.decode(value.toString());
            }
            if (setting.getValueType().equals(Double.class))
            {
                Number n = NumberFormat.getInstance().parse(value.toString());
                return new Double(n.doubleValue());
            }
            if (setting.getValueType().equals(IpAddress.V4.class))
            {
                return new IpAddress.V4(value.toString());
            }
            if (IpAddress.class.isAssignableFrom(setting.getValueType()))
            {
                return IpAddress.fromLiteralString(value.toString());
            }

            Constructor<?> constructor =
                setting.getValueType().getConstructor(String.class);

            return constructor.newInstance(value.toString());
        }
        catch (NumberFormatException expt)
        {
            return null;
        }
        catch (RuntimeException expt)
        {
            throw expt;
        }
        catch (Exception expt)
        {
            return null;
        }
    }

    /**
     * Returns null when the value is acceptable, otherwise a message to show.
     */
    @Override
    protected String validateValueChange(Object node, Object newValue)
    {
        InterfaceSetting setting =
            (InterfaceSetting)node;

        StringBuilder errorMessage = new StringBuilder();

        Object value = convertToCorrectType(setting, newValue);

        if (value == null)
        {
            // Default message type.
            if (!(newValue instanceof String) || newValue.toString().length() != 0)
            {
                // The message is chosen by value type: numbers, IP addresses and MAC addresses
                // each have their own text, and everything else gets the generic format message.
                if (Number.class.isAssignableFrom(setting.getValueType()))
                    return UiString.getString("InvalidNumber");
                if (IpAddress.class.isAssignableFrom(setting.getValueType()))
                    return UiString.getString("InvalidIPAddress");
                if (MacAddress.class.isAssignableFrom(setting.getValueType()))
                    return UiString.getString("InvalidMACAddress");

                return UiString.getString("InvalidFormat");
            }
        }

        if(!setting.isValidValue(value, errorMessage))
            return errorMessage.toString();

        return null;
    }

    // Clear the edit list of changes.
    void cancelChanges()
    {
        valuesToSet.clear();
    }

    /**
     * Depth-first search that stops at the first setting with a nominal; a child with none is
     * searched through its container's children.
     */
    boolean haveNominal(Collection<InterfaceSetting> parent)
    {
        for (InterfaceSetting child : parent)
        {
            if (child.getNominal() != null)
            {
                return true;
            }
            else if (child.getContainerInterface() != null)
            {
                if (haveNominal(child.getContainerInterface().getChildren()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Settings with a custom display are left out at the root level as well as below it.
     */
    void setSettings(Collection<InterfaceSetting> settings)
    {
        // Listeners are taken off the old roots before the list is cleared, because afterwards
        // those settings can no longer be reached.
        if (updating)
        {
            unlistenToSettings();
        }

        rootSettings.clear();
        for (InterfaceSetting child : settings)
        {
            if (!child.hasCustomDisplay())
                rootSettings.add(child);
        }
        // Pending edit markers refer to the old settings, so they are dropped along with them.
        processing.clear();

        hasNominal = haveNominal(rootSettings);

        if (updating)
        {
            listenToSettings();
        }

        fireTreeStructureChanged(rootSettings, new Object[] {rootSettings}, null, null);
    }

    public boolean hasNominal()
    {
        return hasNominal;
    }

    /**
     * The copy lets startUpdating pass the current roots back into setSettings, which clears
     * rootSettings before iterating its argument; passing the live list would leave the tree
     * empty.
     */
    Collection<InterfaceSetting> getSettings()
    {
        return new ArrayList<>(rootSettings);
    }

    @Override
    protected void checkProcessed()
    {
        // Iterates over a copy of the keys because entries are removed during the loop.
        for (Object k : new ArrayList<Object>(processing.keySet()))
        {
            Object processed = processing.get(k);
            Object value = getValue(k);
            
            if(k instanceof InterfaceSetting && isSettingReadOnly((InterfaceSetting)k))
            {
                processing.remove(k);
            }
            else if (value != null && value.toString().equals(processed.toString()))
                processing.remove(k);
        }
    }

    @Override
    public void interfaceSettingChanged(InterfaceSetting setting)
    {
        updateSetting(setting);
    }

    private void listenToSettings()
    {
        for (InterfaceSetting child : rootSettings)
        {
            listenToSettings(child);
        }
    }

    /**
     * Registers on the setting and, recursively, on every descendant reachable through container
     * interfaces.
     */
    private void listenToSettings(InterfaceSetting setting)
    {
        setting.addInterfaceSettingChangedListener(this);

        InterfaceValueContainer<?> coll =
            setting.getContainerInterface();

        if (coll != null)
        {
            for (Object obj : coll.getChildren())
            {
                listenToSettings((InterfaceSetting)obj);
            }
        }
    }

    private void unlistenToSettings()
    {
        for (InterfaceSetting child : rootSettings)
        {
            unlistenToSettings(child);
        }
    }

    /**
     * Detaches descendants before the setting itself, mirroring listenToSettings.
     */
    private void unlistenToSettings(InterfaceSetting setting)
    {
        InterfaceValueContainer<?> coll =
            setting.getContainerInterface();

        if (coll != null)
        {
            for (Object obj : coll.getChildren())
            {
                unlistenToSettings((InterfaceSetting)obj);
            }
        }

        setting.removeInterfaceSettingChangedListener(this);
    }

    @Override
    public void startUpdating()
    {
        if (!updating)
        {
            // The flag is set first so that setSettings attaches listeners to the reloaded roots.
            updating = true;

            setSettings(getSettings());
        }
    }

    @Override
    public void stopUpdating()
    {
        if (updating)
        {
            unlistenToSettings();
            updating = false;
        }
    }

    /**
     * Finds particular interfaces given the literal interface ID.
     * Returns null if the ID was not found.
     */
    InterfaceSetting findSettingById(String id)
    {
        for (InterfaceSetting setting : rootSettings)
        {
            InterfaceSetting result = findSettingById(setting, id);
            if (result != null)
                return result;
        }
        return null;
    }

    /**
     * Pre-order depth-first search; the first setting whose ID equals id wins, and a parent is
     * checked before its children.
     */
    protected InterfaceSetting findSettingById(InterfaceSetting setting, String id)
    {
        if (setting.getID().equals(id))
            return setting;

        InterfaceValueContainer<?> collection =
            setting.getContainerInterface();

        if (collection != null)
        {
            for (Object chObj : collection.getChildren())
            {
                InterfaceSetting ch =
                    (InterfaceSetting)chObj;

                InterfaceSetting result =
                    findSettingById(ch, id);

                if (result != null)
                    return result;
            }
        }

        return null;
    }

    /**
     * Notified after a table button has run its setting's action.
     */
    interface ButtonActivatedListener
    {
        abstract void buttonPressed(ButtonInterfaceSetting setting);
    }

    void addButtonActivatedListener(ButtonActivatedListener listener)
    {
        buttonListeners.addListener(listener);
    }
    void removeButtonActivatedListener(ButtonActivatedListener listener)
    {
        buttonListeners.removeListener(listener);
    }

    protected void notifyButtonListeners(ButtonInterfaceSetting setting)
    {
        for (ButtonActivatedListener listener : buttonListeners.getListenerCollection())
        {
            listener.buttonPressed(setting);
        }
    }

    protected boolean isEnumSetting(InterfaceSetting setting)
    {
        return setting instanceof EnumeratedInterfaceSetting;
    }

    /**
     * Non-enumerated settings get the shared immutable empty list.
     */
    @SuppressWarnings("unchecked")
    protected List<String> getEnumerationValues(InterfaceSetting setting)
    {
        if (setting instanceof EnumeratedInterfaceSetting)
        {
            return ((EnumeratedInterfaceSetting) setting).getEnumerationValues();
        }

        return Collections.EMPTY_LIST;
    }
}
