/*
 * Manages the stored input settings of one card. It relies on JointConfigurationManager for the
 * SNMP commands that read the current setting, list names, add and delete, and it creates a
 * CipConfiguration for each entry. setSettings stores the poll values, enumerations, user type and
 * parameter descriptions and pushes them into every existing configuration. makeConfiguration
 * hands the stored inputs to each new configuration, so configurations made before the first
 * setSettings call start without settings.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.system.UserType;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbEnumerationDescription;
import com.tortarix.vbu.mpeg.impl.generated.genericcarddetails.JaxbParameterDescription;
import com.tortarix.vbu.mpeg.impl.generated.pollstatus.JaxbCommonIFPollValues;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.List;

public class CipConfigurationManager extends JointConfigurationManager {
    private final PhysicalInterface phyIf;
    private final CoreComm coreComm;
    private RemoteVar<JaxbCommonIFPollValues> pollValues;
    private List<JaxbEnumerationDescription> enumerations;
    private UserType userType;
    private List<JaxbParameterDescription> prmData = null;

    // which card
    private int cardNo;

    CipConfigurationManager(PhysicalInterface phyIf, CoreComm comm, int cardNo) {
        // each card has its own configurations
        super(comm, SnmpCommand.CipCurrentInputSettingName, SnmpCommand.CipInputSettingNames, SnmpCommand.CipAddSetting, SnmpCommand.CipDeleteSetting, cardNo);
        this.phyIf = phyIf;
        this.coreComm = comm;
        this.cardNo = cardNo;
    }

    /**
     * Each configuration gets its own name validator. The stored inputs may still be null here, in
     * which case the new configuration builds no settings yet.
     */
    protected synchronized JointConfiguration makeConfiguration(String name) {
        return new CipConfiguration(phyIf, coreComm, new InterfaceConfigurationManager.InterfaceConfigurationNameValidator(), name, pollValues, enumerations, userType, prmData, cardNo);
    }


    synchronized boolean setSettings(RemoteVar<JaxbCommonIFPollValues> pollValues, List<JaxbEnumerationDescription> enumerations, UserType userType, List<JaxbParameterDescription> prmData) {
        this.pollValues = pollValues;
        this.enumerations = enumerations;
        this.userType = userType;
        this.prmData = prmData;
        boolean success = true;
        // Every configuration is updated even after one fails, and the cast requires that all
        // entries came from makeConfiguration. Returns false if any configuration ended with no
        // settings or has no slot yet.
        for (Configuration conf : configurations) {
            if (!((CipConfiguration) conf).updateSettings(pollValues, enumerations, userType, prmData))
                success = false;
        }
        return success;
    }
}
