/*
 * Represents one stored input setting of a card, whose name and parameter values live on the
 * device and are reached over SNMP through RemoteVar objects. The configuration is inert until
 * setIndex assigns its slot, which builds the name variable. Once poll values, enumerations, user
 * type and parameter descriptions are all present, updateSettingsIfShould builds the
 * parameter-name and parameter-value variables and matches the setting list against the parameter
 * descriptions. The inner name setting reads and writes the name variable, and valueChanged relays
 * device name changes to listeners. dispose releases every remote variable this object created.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.monitor.MpegEvent;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedStringListSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedStringSnmpGetter;
import com.tortarix.vbu.mpeg.impl.remotevar.IndexedStringSnmpSetter;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

public class CipConfiguration extends JointConfiguration {
    private final CoreComm coreComm;
    private final String name;
    private final InterfaceConfigurationManager.InterfaceConfigurationNameValidator validator;
    private InterfaceSettingImpl<String> nameSetting;

    /**
     * Stays -1 until setIndex runs. The device slot used in SNMP requests is index - 1, so index 1
     * addresses slot 0.
     */
    private int index = -1;
    private RemoteVar<Indexed<String>> nameRv = null;
    /**
     * Created on the first successful settings build and then mutated in place on later builds.
     */
    private CipSetting.CipSettingData sharedData;
    private RemoteVar<JaxbCommonIFPollValues> pollValues;
    private List<JaxbEnumerationDescription> enumerations;
    private UserType userType;
    private List<JaxbParameterDescription> prmData;
    private int cardNo;

    CipConfiguration(PhysicalInterface intrface, CoreComm comm, InterfaceConfigurationManager.InterfaceConfigurationNameValidator validator, String name, RemoteVar<JaxbCommonIFPollValues> pollValues, List<JaxbEnumerationDescription> enums, UserType userType, List<JaxbParameterDescription> prms, int cardNo) {
        coreComm = comm;
        this.name = name;
        this.pollValues = pollValues;
        this.enumerations = enums;
        this.userType = userType;
        this.prmData = prms;
        this.cardNo = cardNo;
        // The validator is bound to this configuration before anything else, so its checks can
        // refer to it.
        validator.setConfig(this);
        this.validator = validator;
        nameSetting = new CipConfigurationNameSetting();
        setNameSetting(nameSetting);
        // At construction index is still -1, so this call returns false and builds nothing;
        // settings appear only after setIndex.
        updateSettingsIfShould();
    }

    /**
     * After the parent cleanup, the name variable's listener is removed before the variable is
     * disposed. The shared parameter variables are disposed only if a build ever created them.
     */
    public void dispose() {
        super.dispose();
        if (nameRv != null) {
            nameRv.removeListener(this);
            nameRv.dispose();
        }
        if (sharedData != null) {
            sharedData.cmdStrings.dispose();
            sharedData.values.dispose();
        }
    }

    int getIndex() {
        return index;
    }

    void setIndex(int index) {
        // A previously assigned index means a name variable already exists, so its listener is
        // dropped and it is disposed before a new one replaces it.
        if (this.index != -1) {
            nameRv.removeListener(this);
            nameRv.dispose();
        }
        this.index = index;
        SnmpCommand getterCmd;
        SnmpCommand setterCmd;
        // pick the setting-name command of the card this configuration belongs to
        switch (cardNo) {
            case 0:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard1;
                break;
            case 1:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard2;
                break;
            case 2:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard3;
                break;
            case 3:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard4;
                break;
            case 4:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard5;
                break;
            case 5:
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNamesCard6;
                break;
            default:
                // no known card number: use the default command
                setterCmd = getterCmd = SnmpCommand.CipInputSettingNames;
                break;
        }
        // The getter reads the entry at index - 1; the setter takes no index because each write
        // supplies it inside the Indexed value.
        IndexedStringSnmpGetter nameGetter = new IndexedStringSnmpGetter(coreComm, getterCmd, index - 1);
        IndexedStringSnmpSetter nameSetter = new IndexedStringSnmpSetter(coreComm, setterCmd);
        nameRv = new RemoteVar<Indexed<String>>(coreComm, "CipConfigNameSetting", CoreComm.RelativeTime.DEFAULT, nameGetter, nameSetter, MpegEvent.CIP_CONFIGS_CHANGED);
        // Registers this configuration so that device-side name changes reach valueChanged.
        nameRv.addListener(this);
        // The name shown may differ at the new slot, so name listeners are told first, and then
        // the settings are rebuilt for that slot.
        nameSetting.notifyInterfaceSettingChangedListeners();
        updateSettingsIfShould();
    }

    public void valueChanged(MpegEvent mpegEvent) {
        // Only CIP_CONFIGS_CHANGED, the event tied to the name variable, triggers a refresh of
        // name listeners and configuration listeners.
        if (mpegEvent.getEventId() == MpegEvent.CIP_CONFIGS_CHANGED) {
            nameSetting.notifyInterfaceSettingChangedListeners();
            notifyListeners();
        }
    }

    private boolean updateSettingsIfShould() {
        // Returns false without building anything while the slot is unassigned or any of the four
        // inputs is missing.
        if (index < 0 || pollValues == null || enumerations == null || userType == null || prmData == null)
            return false;
        SnmpCommand getterCmd;
        SnmpCommand setterCmd;
        // pick the parameter commands of the card this configuration belongs to
        switch (cardNo) {
            case 0:
                getterCmd = SnmpCommand.CipParameterNamesCard1;
                setterCmd = SnmpCommand.CipParameterValuesCard1;
                break;
            case 1:
                getterCmd = SnmpCommand.CipParameterNamesCard2;
                setterCmd = SnmpCommand.CipParameterValuesCard2;
                break;
            case 2:
                getterCmd = SnmpCommand.CipParameterNamesCard3;
                setterCmd = SnmpCommand.CipParameterValuesCard3;
                break;
            case 3:
                getterCmd = SnmpCommand.CipParameterNamesCard4;
                setterCmd = SnmpCommand.CipParameterValuesCard4;
                break;
            case 4:
                getterCmd = SnmpCommand.CipParameterNamesCard5;
                setterCmd = SnmpCommand.CipParameterValuesCard5;
                break;
            case 5:
                getterCmd = SnmpCommand.CipParameterNamesCard6;
                setterCmd = SnmpCommand.CipParameterValuesCard6;
                break;
            default:
                // no known card number: use the default commands
                getterCmd = SnmpCommand.CipParameterNames;
                setterCmd = SnmpCommand.CipParameterValues;
                break;
        }
        IndexedStringListSnmpGetter cmdStringsGetter = new IndexedStringListSnmpGetter(coreComm, getterCmd, index - 1);
        // Both parameter variables are read-only, since no setter is given. Names use the card's
        // parameter-name command and values use the parameter-value command, each for slot index -
        // 1.
        RemoteVar<List<String>> cmdStrings = new RemoteVar<List<String>>(coreComm, "CipParameterNames", CoreComm.RelativeTime.DEFAULT, cmdStringsGetter, null, MpegEvent.CIP_SNMP_PARAMETER_NAMES_CHANGED);
        IndexedStringListSnmpGetter valuesGetter = new IndexedStringListSnmpGetter(coreComm, setterCmd, index - 1);
        RemoteVar<List<String>> values = new RemoteVar<List<String>>(coreComm, "CipParameterValues", CoreComm.RelativeTime.DEFAULT, valuesGetter, null, MpegEvent.CIP_SNMP_PARAMETER_VALUES_CHANGED);

        // On a rebuild the old variables are disposed and the same sharedData object receives the
        // new ones, with its index list reset to the single slot index - 1. This keeps the
        // reference handed to the factory and to settings built earlier unchanged.
        if (sharedData != null) {
            sharedData.cmdStrings.dispose();
            sharedData.values.dispose();

            sharedData.cmdStrings = cmdStrings;
            sharedData.values = values;
            sharedData.indices = new ArrayList<Integer>();
            sharedData.indices.add(index - 1);
            sharedData.cardNo = cardNo;
        } else {
            sharedData = new CipSetting.CipSettingData(coreComm, cmdStrings, values, index, pollValues, cardNo);
        }
        CipSetting.Factory factory = new CipSetting.Factory(sharedData, enumerations, userType);
        if (settings == null)
            settings = new ArrayList<>();
        // matchAndAlterList compares the current list with the parameter descriptions and uses the
        // factory for new entries. The method returns true when at least one setting exists
        // afterwards.
        setSettings(CipInterface.matchAndAlterList(settings, prmData, factory).list);
        return settings.size() > 0;
    }

    /**
     * Replaces all four inputs and rebuilds. Returns false when the slot is still unassigned or
     * when no setting results.
     */
    boolean updateSettings(RemoteVar<JaxbCommonIFPollValues> pollValues, List<JaxbEnumerationDescription> enumerations, UserType userType, List<JaxbParameterDescription> prmData) {
        this.pollValues = pollValues;
        this.enumerations = enumerations;
        this.userType = userType;
        this.prmData = prmData;
        return updateSettingsIfShould();
    }

    /**
     * Name of this configuration: it becomes editable only once a name variable exists, is
     * validated by the bound validator, and is read from the device when a valid cached value is
     * present.
     */
    public class CipConfigurationNameSetting extends InterfaceSettingImpl<String> {
        protected boolean isValueSet() {
            return true;
        }

        public boolean isValidValue(String valueStr, StringBuilder errorString) {
            return validator.isValidValue(valueStr, errorString);
        }

        public boolean setValue(String value) {
            if (nameRv != null) {
                // Writes to slot index - 1, matching the getter; returns false before any index is
                // assigned.
                nameRv.set(new Indexed<String>(getIndex() - 1, value));
                return true;
            } else
                return false;
        }

        public String getDescription() {
            return UiString.getString("PresetName");
        }

        public String getValue() {
            // Falls back to the name given at construction until the device name is cached and
            // valid.
            if (nameRv != null && nameRv.getCached(false).isValid())
                return nameRv.getCached(false).getValue().val;
            else
                return name;
        }

        public Class<String> getValueType() {
            return String.class;
        }

        public boolean isReadOnly() {
            return nameRv == null;
        }
    }
}
