/*
 * Serves as the base for a single card parameter, fed from two sources held in a shared
 * CipSettingData. The setting locates itself by finding its CMD string in the cmdStrings list, and
 * then reads its raw text at the same position in the values list. The poll results supply the
 * packet whose TLA matches, which carries the disabled flag. Writes send a MultiIndexed string
 * addressed by the shared indices plus this setting's position, then schedule a re-read of the
 * values. matchAndAlter merges a fresh description into the existing tree, reusing matched
 * children and disposing the rest. Factory builds the subclass that matches each description's
 * image.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.SeperatorInterfaceSetting;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.MultiIndexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbParameterValue;
import com.tortarix.vbu.mpeg.impl.monitor.MonitorListener;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.MultiIndexedStringSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CipSetting<T> extends InterfaceSettingImpl<T> implements MonitorListener, 
        CipMatchable<JaxbParameterDescription>, InterfaceValueContainer<InterfaceSetting>
{
    /**
     * The parameter description. matchAndAlter replaces it when a matching description arrives.
     */
    protected JaxbParameterDescription data;
    /**
     * The poll entry whose TLA equals the CMD string. It starts as an empty placeholder so that
     * isReadOnly and subclasses can read it before the first poll.
     */
    protected JaxbParameterValue packet;
    /**
     * The raw text taken from the values list at ourIndex. It starts as "" so that the equals
     * comparison in updateValue works on the first update.
     */
    protected String value = "";
    /**
     * Stays -1 until the CMD string is found in cmdStrings. setStringValue appends it as the last
     * index.
     */
    private int ourIndex = -1;
    /**
     * Created only when sharedData and its cmdStrings are both non-null.
     */
    private RemoteVar<MultiIndexed<String>> settingSetter;
    /**
     * Null means this setting has no children. getContainerInterface then returns null and
     * getChildCount returns 0.
     */
    private List<InterfaceSetting> children = null;
    
  
    private final UserType userType; // From the constructor
    private final CipSettingData sharedData; // This is only shared between settings
    private final boolean customDisplay; // Only true if there is complex code in CustomParameterHandler for this setting.

    
    public CipSetting(CipSettingData sharedData, JaxbParameterDescription data, UserType userType, boolean customDisplay)
    {
        this.sharedData = sharedData;
        this.data = data;
        this.customDisplay = customDisplay;
        packet = new JaxbParameterValue();
        packet.setValue("");
        this.userType = userType;
        
       
        // Separators pass null here, so they get no setter and no listeners.
        if (sharedData != null)
        {
            if (sharedData.cmdStrings != null)
            {
                SnmpCommand cardCmd;
                // cardNo 0 to 5 selects the per-card command, so 2 selects Card3. Any other number
                // uses the generic command.
                switch (sharedData.cardNo)
                {
                    case 0:
                        cardCmd = SnmpCommand.CipParameterValuesCard1;
                        break;
                    case 1:
                        cardCmd = SnmpCommand.CipParameterValuesCard2;
                        break;
                    case 2:
                        cardCmd = SnmpCommand.CipParameterValuesCard3;
                        break;
                    case 3:
                        cardCmd = SnmpCommand.CipParameterValuesCard4;
                        break;
                    case 4:
                        cardCmd = SnmpCommand.CipParameterValuesCard5;
                        break;
                    case 5:
                        cardCmd = SnmpCommand.CipParameterValuesCard6;
                        break;
                    default:
                        cardCmd = SnmpCommand.CipParameterValues;
                        break;
                }
                
                MultiIndexedStringSnmpSetter setter = new MultiIndexedStringSnmpSetter(sharedData.coreComm, cardCmd);
                // The get side is null, so this RemoteVar is used only to push values.
                settingSetter = new RemoteVar<MultiIndexed<String>>(sharedData.coreComm, "CipSettingSetter", CoreComm.RelativeTime.DEFAULT, null, setter, 0);

                // Listeners are registered before the cached lists are read, so a change arriving
                // later still reaches updateValue.
                sharedData.cmdStrings.addListener(this);
                sharedData.values.addListener(this);
                // Picks up whatever the caches already hold, so a new setting has a value without
                // waiting for an event.
                updateValue();
            }
            if (sharedData.pollValues != null)
            {
                sharedData.pollValues.addListener(this);
                updateFromPollData();
            }
        }
        
    }
    
    /**
     * Undoes each registration the constructor made, disposes the whole child tree recursively,
     * and then lets the base class clean up.
     */
    public void dispose()
    {

        if (settingSetter != null)
        {
            settingSetter.dispose();
        }

        if (sharedData != null)
        {
            if (sharedData.cmdStrings != null)
            {
                sharedData.cmdStrings.removeListener(this);
            }
            if (sharedData.values != null)
            {
                sharedData.values.removeListener(this);
            }
            if (sharedData.pollValues != null)
            {
                sharedData.pollValues.removeListener(this);
            }
        }

        if (children != null)
        {
            for (InterfaceSetting child : children)
            {
                child.dispose();
            }
        }

        super.dispose();
    }

    public boolean isValueSet()
    {
        return true;
    }

    /**
     * Requires a setting built with non-null cmdStrings, otherwise sharedData or settingSetter is
     * null. For example, indices [3] with ourIndex 7 addresses [3, 7]. Returns true in every case.
     */
    protected boolean setStringValue(String newValue)
    {
        // Works on a copy so that the shared prefix list is not extended.
        List<Integer> indices = new ArrayList<Integer>(sharedData.indices);
        indices.add(ourIndex);
        MultiIndexed<String> data = new MultiIndexed<String>(indices, newValue);
        // set parameter
        settingSetter.set(data);
        // refresh all parameters (so we get latest data)
        sharedData.values.scheduleGet();
        return true;
    }

    /**
     * A change in either the names or the values can move or change this setting's entry, so both
     * go through updateValue.
     */
    public void valueChanged(MpegEvent event)
    {
        switch (event.getEventId())
        {
            case MpegEvent.CIP_POLL_VALUES_CHANGED:
                updateFromPollData();
                break;
            case MpegEvent.CIP_SNMP_PARAMETER_NAMES_CHANGED:
                updateValue();
                break;
            case MpegEvent.CIP_SNMP_PARAMETER_VALUES_CHANGED:
                updateValue();
                break;
            default:
                break;
        }
    }

    /**
     * The first name that equals the CMD string sets ourIndex. If no name matches, the previous
     * index is kept. Listeners are notified only when the text actually changes. For example, with
     * names [A, B] and values [1, 2], the setting for B reads "2".
     */
    private void updateValue()
    {
        // Update index, if required, from current list.
        Validated<List<String>> cmdStrings = sharedData.cmdStrings.getCached(false);
        if (cmdStrings.isValid())
        {
            for (int i = 0; i < cmdStrings.getValue().size(); i++)
            {
                if (cmdStrings.getValue().get(i).equals(data.getCMDString()))
                {
                    ourIndex = i;
                    break;
                }
            }
        }

        // Update value
        Validated<List<String>> values = sharedData.values.getCached(false);
        // The bounds check skips the update while the index is unknown or the values list is
        // shorter than the names list.
        if (values.isValid() && ourIndex >= 0 && ourIndex < values.getValue().size())
        {
            String oldValue = value;
            value = values.getValue().get(ourIndex);
            if (!oldValue.equals(value))
            {
                notifyInterfaceSettingChangedListeners();
            }
        }
    }

    /**
     * Replaces packet with the first poll entry whose TLA equals the CMD string, and notifies even
     * if that entry is unchanged. An invalid or empty poll leaves packet as it was. Requires
     * non-null sharedData.pollValues.
     */
    public void updateFromPollData()
    {
        Validated<JaxbCommonIFPollValues> pollData = sharedData.pollValues.getCached(false);
        if (!pollData.isValid() || pollData.getValue().getParameterValue().isEmpty())
        {
            return;
        }
        for (JaxbParameterValue value : pollData.getValue().getParameterValue())
        {
            if (value.getTLA().equals(data.getCMDString()))
            {
                packet = value;
                notifyInterfaceSettingChangedListeners();
                return;
            }
        }
    }

    /**
     * @param newData - A copy of the parameter description received on the latest poll.
     * @return       - True if the two descriptions represent the same object, then the new data
     *                 is used to keep our parameter descriptions up to date.
     */
    public boolean matchAndAlter(JaxbParameterDescription newData, CipMatchableFactory factory)
    {
        // Both the CMD string and the image must match. A different image maps to a different
        // subclass in Factory, so such a setting is not reused.
        boolean retVal = newData.getCMDString().equals(data.getCMDString())
                && newData.getImage().equals(data.getImage());

        if (retVal)
        {
            List<InterfaceSetting> newChildren = new ArrayList<InterfaceSetting>();

            // Add any children these will have to match as well.
            if (children == null)
            {
                // If we have no children its best if we create a new empty list to avoid a NPE
                children = Collections.emptyList();
            }
            // Each new child description is tried against the existing children in order. The
            // first that matches is kept, and an unmatched description gets a new setting from the
            // factory.
            if (newData.isSetChildren())
            {
                List<JaxbParameterDescription> newChildrenData = newData.getChildren().getParameterDescription();
                for (JaxbParameterDescription newChild : newChildrenData)
                {
                    boolean foundMatch = false;
                    for (InterfaceSetting child : children)
                    {
                        CipSetting<?> setting = (CipSetting<?>) child;
                        if (setting.matchAndAlter(newChild, factory))
                        {
                            // Remove any children that still exist from this list.
                            children.remove(child);
                            
                            newChildren.add(child);
                            foundMatch = true;
                            break;
                        }
                    }
                    if (!foundMatch)
                    {
                        newChildren.add((InterfaceSetting) factory.makeMatchable(newChild));
                    }
                }
            }
            // Dispose of any children that no longer exist
            for (InterfaceSetting child : children)
            {
                // The children left in the old list had no matching description.
                child.dispose();
            }
            // An empty result becomes null so that this setting no longer reports itself as a
            // container.
            if(newChildren.isEmpty())
            {
                newChildren = null;
            }
            children = newChildren;

            // Finally the rest of the description may have changed, but not the CMD_STRING nor the image.
            data = newData;

            if (sharedData != null)
            {
                sharedData.cmdStrings.addListener(this);
                sharedData.values.addListener(this);
            }
        }

        return retVal;
    }

    public String getDescription()
    {
        return data.getName();
    }

    public int getRelatedGraphId()
    {
        return data.getRelatedGraph();
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#isReadOnly()
     */
    public boolean isReadOnly()
    {
        // Only administrators may edit, and nothing may be edited while disabled.
        if (userType != UserType.Administrator)
        {
            // Every user type except Administrator sees the setting as read-only.
            return true;
        }
        // The disabled flag comes from the latest poll packet. The placeholder packet is used
        // until the first poll.
        if (packet.isDisabled())
        {
            return true;
        }
        return false;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#hasCustomDisplay()
     */
    public boolean hasCustomDisplay()
    {
        return customDisplay;
    }
    
    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#getContainerInterface()
     */
    public InterfaceValueContainer<InterfaceSetting> getContainerInterface()
    {
        // Returns this only when children exist.
        if(children != null)
        {
            return this;
        }
        return null;
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildren()
     */
    public Collection<InterfaceSetting> getChildren()
    {
        if(children != null)
        {
            return children;
        }
        else
        {
            // A new empty list is built on each call and not stored.
            return new ArrayList<InterfaceSetting>();
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildCount()
     */
    public int getChildCount()
    {
        if(children != null)
        {
            return children.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildAt(int)
     */
    public InterfaceSetting getChildAt(int index)
    {
        // An index outside the range gives null.
        if (index >= 0 && index < children.size())
        {
            return children.get(index);
        }
        return null;
    }

    /**
     * The CMD string serves as the ID that getChildById matches against.
     */
    public String getID()
    {
        return data.getCMDString();
    }
	

    /**
     * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildById(java.lang.String)
     */
    public InterfaceSetting getChildById(String id) 
    {
        // Searches depth-first through the children in order. Each child's own ID is checked
        // before descending into it, and the first match found is returned.
        InterfaceSetting result = null;

        for (InterfaceSetting child : children)
        {
            // Check if this child is the one we are looking for
            if (child.getID().equals(id))
            {
                return child;
            }
            // If not...
            // Check each child of the child to see if we can descend down to the one we are looking for
            else
            {
                // Descends only into containers that have at least one child.
                if (child instanceof InterfaceValueContainer
                        && ((InterfaceValueContainer<?>)child).getChildCount() > 0)
                {
                    // Recursive call down to the next level of children, as long as the type of setting
                    // supports them
                    @SuppressWarnings("unchecked")
                    InterfaceSetting container = ((InterfaceValueContainer<InterfaceSetting>)child).getChildById(id);
                    result = container;
                }
            }
            // If we now have the right child, stop checking.
            if (result != null)
            {
                break;
            }

        }

        // Will be null if child not found
        return result;
    }

    /**
     * Together with addNew and delete throwing, this keeps the child list fixed from the caller's
     * side.
     */
    public boolean isModifiable()
    {
        // For children of parameters that are arrays.
        return false;
    }

    public int addNew() throws UnsupportedOperationException
    {
        // Not supported on children.
        throw new UnsupportedOperationException();
    }

    public void delete(int index) throws UnsupportedOperationException
    {
        // Not supported on children.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Built with null sharedData, so it has no setter, listeners or value text. setValue accepts
     * anything and changes nothing.
     */
    static public class CipSeperatorSetting extends CipSetting<Object> implements SeperatorInterfaceSetting
    {
        public CipSeperatorSetting(JaxbParameterDescription data)
        {
            super(null, data, UserType.User, false);
            // Notifies once when the separator is constructed.
            notifyInterfaceSettingChangedListeners();
        }

        /**
         * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#getValue()
         */
        public Object getValue()
        {
            return null;
        }

        /**
         * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#isReadOnly()
         */
        public boolean isReadOnly()
        {
            return true;
        }

        /**
         * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#setValue(java.lang.Object)
         */
        public boolean setValue(Object newValue)
        {
            return true;
        }

        /**
         * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#getValueType()
         */
        public Class<Object> getValueType()
        {
            return Object.class;
        }

        /**
         * @see com.tortarix.vbu.mpeg.api.physical.InterfaceSetting#isValidValue(java.lang.Object, java.lang.StringBuilder)
         */
        public boolean isValidValue(Object newVal, StringBuilder warningMsg)
        {
            return true;
        }

    }

    /**
     * A copy of all data shared between some of the different types of CipSettings
     */
    static class CipSettingData
    {
        CoreComm coreComm = null;
        /**
         * The list of parameter names, searched for each setting's CMD string.
         */
        RemoteVar<List<String>> cmdStrings = null;
        /**
         * The list of parameter values, at the same positions as the names.
         */
        RemoteVar<List<String>> values = null;
        /**
         * The leading indices placed before each setting's own position when writing.
         */
        List<Integer> indices = null;
        RemoteVar<JaxbCommonIFPollValues> pollValues = null;
        /**
         * Selects the per-card set command in the CipSetting constructor.
         */
        int cardNo;

        /**
         * Constructor used with the factory
         */
        public CipSettingData(CoreComm coreComm, RemoteVar<List<String>> cmdStrings, RemoteVar<List<String>> values, int index,
                RemoteVar<JaxbCommonIFPollValues> pollValues, int cardNo)
        {
            this.coreComm = coreComm;
            this.cmdStrings = cmdStrings;
            this.values = values;
            this.indices = new ArrayList<Integer>();
            // Stores the index minus one, so index 1 becomes [0].
            this.indices.add(index - 1);
            this.pollValues = pollValues;
            this.cardNo = cardNo;
        }

        /**
         * Empty constructor
         */
        public CipSettingData()
        {
            // deliberately empty
        }

    }

    /**
     * Factory class to ease the creation of new CipSettings.
     */
    public static class Factory implements CipMatchableFactory<JaxbParameterDescription>
    {
        /**
         * Passed on only to menu and button settings.
         */
        private final List<JaxbEnumerationDescription> enumerations;
        private final UserType userType;
        private final CipSettingData sharedData;
        
        public Factory(CipSettingData sharedData, List<JaxbEnumerationDescription> enumerations, UserType userType)
        {
            this.sharedData = sharedData;
            this.enumerations = enumerations;
            this.userType = userType;
        }

        /**
         * @see com.tortarix.vbu.mpeg.impl.physical.CipMatchableFactory#makeMatchable(java.lang.Object)
         */
        @SuppressWarnings("unchecked")
        public CipMatchable makeMatchable(JaxbParameterDescription description)
        {
            // Chooses the subclass by lower-cased image. Unknown images are logged and fall back
            // to an integer setting, and the children are built recursively.
            CipSetting<?> setting = null;
            // Lower-casing lets "MAC" and "mac" select the same setting.
            String image = description.getImage().toLowerCase();
            // Custom display is true when CustomParameterHandler finds a handler for the CMD
            // string.
            boolean customDisplay = CustomParameterHandler.findCustomHandler(description.getCMDString()) != null;
  
            if (image.equals("menu"))
            {
                // An EnumeratedSetting (combobox)
                setting = new CipEnumeratedSetting(sharedData, description, enumerations, userType, customDisplay);
            }
            else if (image.equals("ip"))
            {
                // An Ip setting (0.0.0.0)
                setting = new CipIp4Setting(sharedData, description, userType, customDisplay);
            }
            else if (image.equals("ip6"))
            {
                // An IPv6 setting
                setting = new CipIp6Setting(sharedData, description, userType, customDisplay);
            }
            else if (image.equals("ip46"))
            {
                // An IPv4 or IPv6 setting
                setting = new CipIp46Setting(sharedData, description, userType, customDisplay);
            }
            else if (image.equals("mac"))
            {
                // An editable mac address (0:0:0:0:0:0)
                setting = new CipMacSetting(sharedData, description, userType, customDisplay);
            }
            else if (image.equals("hex"))
            {
                // An HEX setting (0x0)
                setting = new CipStringSetting.Hex(sharedData, description, userType, customDisplay);
            }
            else if (image.equals("btn"))
            {
                // A button setting
                setting = new CipButtonSetting(sharedData, description, enumerations, userType, customDisplay);
            }            
            else if (image.equals("sep"))
            {
                // A seperator
                setting = new CipSeperatorSetting(description);
            }
            else if (image.equals("real"))
            {
                // A double value
                setting = new CipDoubleSetting(sharedData, description, userType, customDisplay);
            }
            else
            {
                // "text" falls back to an integer setting without a log entry; every other unknown
                // image is logged.
                if (!(image.equals("text")))
                {
                    if (Logger.getLogger("global").isLoggable(Level.SEVERE))
                    {
                        Logger.getLogger("global").log(Level.SEVERE, "makeParameter: Don't recognise image type: "
                                + image);
                    }
                }
                // Currently a numeric type (plain number value e.g. 0, 123456)
                setting = new CipIntegerSetting(sharedData, description, userType, customDisplay);
            }

            // Each child is created by this same factory, shares the same data, and has this
            // setting set as its parent.
            if (description.isSetChildren())
            {
                // We have children of this parameter, so create new ones.
                setting.children = new ArrayList<InterfaceSetting>();

                List<JaxbParameterDescription> newChildrenData = description.getChildren().getParameterDescription();
                for (JaxbParameterDescription newChild : newChildrenData)
                {
                    InterfaceSetting child = (InterfaceSetting) makeMatchable(newChild);
                    child.setParent(setting);
                    setting.children.add(child);
                }
            }
            return setting;
        }

    }

}
