/*
 * Builds the editable settings of one QAM serializer channel, each bound to an indexed remote
 * variable that reads and writes one SNMP command. The constructor first picks the limits from the
 * concrete interface type. `setIndex` then creates the remote variables through `CreateIndIntRV`
 * and the matching setting objects, and hands the list to the base class. Each setting is an
 * anonymous subclass whose `GetRemoteVar` returns one of the fields. `dispose` releases those same
 * variables before the base class cleans up.
 */
package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.impl.corecomm.CoreComm;
import com.tortarix.vbu.mpeg.impl.corecomm.Indexed;
import com.tortarix.vbu.mpeg.impl.corecomm.SnmpCommand;
import com.tortarix.vbu.mpeg.impl.remotevar.RemoteVar;

import java.util.ArrayList;
import java.util.List;

/** Configuration of a QAM Serializer channel: receive frequency, symbol rate,
 *  constellation, inversion, PLL bandwidth, AFC range and analysis mode.
 */
class QAM_SerializerConfiguration extends SerializerConfiguration
{
    private RemoteVar<Indexed<Integer>> frequency_Rv = null;
    private RemoteVar<Indexed<Integer>> symbolRate_Rv = null;
    private RemoteVar<Indexed<Integer>> constellation_Rv = null;
    private RemoteVar<Indexed<Integer>> inversion_Rv = null;
    private RemoteVar<Indexed<Integer>> pllBandwidth_Rv = null;
    private RemoteVar<Indexed<Integer>> afcRange_Rv = null;
    private RemoteVar<Indexed<Integer>> analysisMode_Rv = null;

    /**
     * These defaults apply to the A type and to any interface that is not B or C. For example, the
     * frequency range is 51 MHz to 858 MHz with 474 MHz as the nominal value.
     */
    private int iMaxFrequency = 858000000;
    private int iNomFrequency = 474000000;
    private int iMinFrequency = 51000000;
    private int iMaxSymbRate = 6952000;
    private int iNomSymbRate = 6900000;
    private int iMinSymbRate = 5000000;
    /**
     * When false, `setIndex` creates neither the symbol rate setting nor `symbolRate_Rv`, so the
     * channel has six settings instead of seven.
     */
    private Boolean bSymbolRateRequired = true;
    /**
     * Position in the constellation list "4", "16", "64", "256". It is passed as the lower bound
     * of the constellation setting.
     */
    private int iMinConstIndex = 1;  // lowest constellation is 16-QAM

    QAM_SerializerConfiguration(PhysicalInterface phyIf, CoreComm coreComm,
                                String name)
    {
        super(phyIf, coreComm, name);

        // The B type gets 88 MHz to 858 MHz, no symbol rate setting, and position 2 ("64") as its
        // lowest constellation.
        if(phyIf instanceof QAM_B_SerializerInterface) {
            iMinFrequency = 88000000;
            bSymbolRateRequired = false;
            iMinConstIndex = 2;         // lowest constellation is 64-QAM
        } else if(phyIf instanceof QAM_C_SerializerInterface) {
            iMinFrequency = 88000000;
            iMaxSymbRate = 5500000;
            iMinSymbRate = 4500000;
            iNomSymbRate = 5000000;
        }
    }

    /**
     * The index is 1-based, and any value below 1 (such as the initial -1) builds no settings. For
     * example, `setIndex(3)` gives every setting index 2, and `CreateIndIntRV` also hands index 2
     * to each getter.
     */
    void setIndex(int index)
    {
        this.index = index;   // needs to be updated before using CreateIndIntRV
        if(index >= 1)
        {
            // Settings are added in a fixed order: frequency, optional symbol rate, constellation,
            // inversion, PLL bandwidth, AFC range, analysis mode.
            List<InterfaceSetting> settings = new ArrayList<InterfaceSetting>();

            //----------------------------------------------------------
            // Frequency

            frequency_Rv = CreateIndIntRV("SerializerFrequency", SnmpCommand.SerializerQamRxFreq);

            // The limits are passed in maximum, minimum, nominal order, followed by the unit, the
            // display label and the 0-based channel index.
            settings.add(new SerializerInterfaceSettingInteger(
                    this.iMaxFrequency,
                    this.iMinFrequency,
                    this.iNomFrequency,
                    "Hz",
                    UiString.getString("RxFrequency"),
                    index-1)  // 0-based index
            {
                // Reads the field at call time, which returns the variable created just above,
                // since that assignment runs before any setting is used.
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return frequency_Rv; }
            });

            //----------------------------------------------------------
            // SymbolRate

            if(bSymbolRateRequired) {
                symbolRate_Rv = CreateIndIntRV("SerializerSymbolRate", SnmpCommand.SerializerQamSymbolRate);

                settings.add(new SerializerInterfaceSettingInteger(
                        this.iMaxSymbRate,
                        this.iMinSymbRate,
                        this.iNomSymbRate,
                        "S/s",
                        UiString.getString("SymbolRate"),
                        index-1)  // 0-based index
                {
                    protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return symbolRate_Rv; }
                });
            }

            //----------------------------------------------------------
            // Constellation

            constellation_Rv = CreateIndIntRV("qamChannelConstellation", SnmpCommand.SerializerQamConstellation);

            List<String> constellationVals = CreateEnumerationList("4", "16", "64", "256");
            // The numbers 3, `iMinConstIndex` and 2 are positions in `constellationVals`: 3 is
            // "256" and 2 is "64".
            settings.add(new SerializerEnumeratedSetting(
                    constellationVals,
                    Integer.valueOf(3),
                    Integer.valueOf(this.iMinConstIndex),  // A is 4-256 QAM, B is 64-256 QAM
                    Integer.valueOf(2),
                    "QAM",
                    UiString.getString("Constellation"),
                    index-1)  // 0-based index
            {
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return constellation_Rv; }
            });

            //----------------------------------------------------------
            // Inversion

            inversion_Rv = CreateIndIntRV("qamChannelInversion", SnmpCommand.SerializerQamInversion);

            List<String> inversionVals = CreateEnumerationList("Off", "On");
            // Both values of the two-entry list are reachable, through positions 0 ("Off") and 1
            // ("On").
            settings.add(new SerializerEnumeratedSetting(
                    inversionVals,
                    Integer.valueOf(1),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    "",
                    UiString.getString("Inversion"),
                    index-1)  // 0-based index
            {
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return inversion_Rv; }
            });

            //----------------------------------------------------------
            // CarrierReceiverLoopBandwidth

            pllBandwidth_Rv = CreateIndIntRV("qamChannelCarrierReceiverLoopBandwidth", SnmpCommand.SerializerQamPLLBandwidth);

            List<String> pllBandwidthVals = CreateEnumerationList("Normal", "Wide");
            settings.add(new SerializerEnumeratedSetting(
                    pllBandwidthVals,
                    Integer.valueOf(1),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    "",
                    UiString.getString("PLLBandwidth"),
                    index-1)  // 0-based index
            {
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return pllBandwidth_Rv; }
            });

            //----------------------------------------------------------
            // CarrierAcquisitionRange ; i.e., AFC range

            afcRange_Rv = CreateIndIntRV("qamChannelCarrierAcquisitionRange", SnmpCommand.SerializerQamAFCRange);

            // Uses the same "Normal"/"Wide" list object as the PLL bandwidth setting, so both
            // settings show the same two choices.
            settings.add(new SerializerEnumeratedSetting(
                    pllBandwidthVals,
                    Integer.valueOf(1),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    "",
                    UiString.getString("AFCRange"),
                    index-1)  // 0-based index
            {
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return afcRange_Rv; }
            });


            //----------------------------------------------------------
            // Analysis Mode

            analysisMode_Rv = CreateIndIntRV("qamChannelTroubleShoot", SnmpCommand.SerializerQamAnalysisMode);

            List<String> analysisModeVals = CreateEnumerationList("MPEG", "QAM");
            // Position 0 is "MPEG" and position 1 is "QAM". The raw position is what the remote
            // variable carries.
            settings.add(new SerializerEnumeratedSetting(
                    analysisModeVals,
                    Integer.valueOf(1),
                    Integer.valueOf(0),
                    Integer.valueOf(0),
                    "",
                    UiString.getString("AnalysisMode"),
                    index-1)  // 0-based index
            {
                protected RemoteVar<Indexed<Integer>> GetRemoteVar() { return analysisMode_Rv; }
            });

            // The completed list goes to the base class in one call, and only when the index was
            // valid.
            setSettings(settings);
        }
    }

    /**
     * Expects `setIndex` to have run with an index of at least 1, since every variable released
     * here except the symbol rate one is created only there.
     */
    public void dispose()
    {
        frequency_Rv.dispose();
        // not created when the symbol rate setting is not required
        if (symbolRate_Rv != null) {
            symbolRate_Rv.dispose();
        }
        constellation_Rv.dispose();
        inversion_Rv.dispose();
        pllBandwidth_Rv.dispose();
        afcRange_Rv.dispose();
        analysisMode_Rv.dispose();
        // The base class is disposed last, after this class has released its own remote variables.
        super.dispose();
    }
}

// vim: shiftwidth=4:tabstop=4:et
