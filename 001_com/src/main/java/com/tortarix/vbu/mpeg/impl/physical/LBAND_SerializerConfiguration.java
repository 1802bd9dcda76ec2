/*
 * Builds the settings for one LBAND serializer slot once its index is known. setIndex creates an
 * indexed integer RemoteVar for each SNMP command, wraps each one in an integer or enumerated
 * setting that reads the matching field, and passes the list to setSettings. The fields stay null
 * until setIndex runs with an index of at least 1. dispose releases all eight RemoteVars before
 * the base class cleans up.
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

final class LBAND_SerializerConfiguration extends SerializerConfiguration
{
	private RemoteVar<Indexed<Integer>> loFreq_Rv = null;
	private RemoteVar<Indexed<Integer>> trFreq_Rv = null;
	private RemoteVar<Indexed<Integer>> polarisation_Rv = null;
	private RemoteVar<Indexed<Integer>> viterbiRate_Rv = null;
	private RemoteVar<Indexed<Integer>> symbolRate_Rv = null;
	private RemoteVar<Indexed<Integer>> viterbiAutoRate_Rv = null;
	private RemoteVar<Indexed<Integer>> tone22k_Rv = null;
	private RemoteVar<Indexed<Integer>> inversion_Rv = null;
	
	
	LBAND_SerializerConfiguration(PhysicalInterface pI, CoreComm coreComm, String systemName )	{
		super(pI, coreComm, systemName);

	}

	@Override
	void setIndex(int index)
	{
		// The index is stored even when it is rejected, but an index below 1 leaves the settings
		// and the RemoteVars untouched.
		super.index = index;
		if( index < 1 )
			return;	// illegal
		List<InterfaceSetting> settings = new ArrayList<InterfaceSetting>();

		
		this.loFreq_Rv = CreateIndIntRV("LocalOscillatorFrequency",   SnmpCommand.SerializerLbandLoFreq);
		// Each setting gets index-1, so slot 1 is passed as 0. The anonymous subclass reads the
		// field through the outer instance each time GetRemoteVar is called.
		settings.add(new SerializerInterfaceSettingInteger(16000000, 0, 10600000, "KHz", UiString.getString("LocalOscillatorFrequency"),index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.loFreq_Rv;
			}
		});
		

		this.trFreq_Rv = CreateIndIntRV("TransponderFrequency",   SnmpCommand.SerializerLbandTrFreq);
		settings.add(new SerializerInterfaceSettingInteger(16000000, 0, 11837000, "KHz", UiString.getString("TransponderFrequency"),index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.trFreq_Rv;
			}
		});
		
		this.polarisation_Rv = CreateIndIntRV("lbStoredPolarisation",   SnmpCommand.SerializerLbandPolarisation);
		// For each enumerated setting, the second argument equals the last position in its list: 2
		// here for three entries, 5 for the six Viterbi rates and 1 for Off/On.
		List<String> polarisationValues = CreateEnumerationList("0", "13(V)", "18(H)");
		settings.add(new SerializerEnumeratedSetting(polarisationValues, 2, 0, 0, "Volts", UiString.getString("Polarisation"),index -1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.polarisation_Rv;
			}
		});
		
		this.viterbiRate_Rv = CreateIndIntRV("lbStoredViterbiRate",   SnmpCommand.SerializerLbandViterbiRate);
		List<String> viterbiValues = CreateEnumerationList("1/2","2/3","3/4","5/6","6/7","7/8");
		settings.add(new SerializerEnumeratedSetting(viterbiValues, 5, 0, 2, "", UiString.getString("ViterbiRate"), index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.viterbiRate_Rv;
			}
		});
		
		this.symbolRate_Rv = CreateIndIntRV("lbStoredSymRate",   SnmpCommand.SerializerLbandSymbolRate);
		settings.add(new SerializerInterfaceSettingInteger(45000, 2000, 27500, "KS/s", UiString.getString("SymbolRate"),index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.symbolRate_Rv;
			}
		});
		
		this.viterbiAutoRate_Rv = CreateIndIntRV("lbStoredViterbiRateAuto",   SnmpCommand.SerializerLbandViterbiAutoRate);
		List<String> viterbiAutoValues = CreateEnumerationList("Off","On");
		settings.add(new SerializerEnumeratedSetting(viterbiAutoValues, 1, 0, 1, "", UiString.getString("ViterbiRateAuto"), index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.viterbiAutoRate_Rv;
			}
		});
		
		this.tone22k_Rv = CreateIndIntRV("lbStoredTone22K",   SnmpCommand.SerializerLband22kTone);
		// The tone and inversion settings share the same Off/On list instance as the auto-rate
		// setting, so changing that list would change all three.
		List<String> tone22kValues = viterbiAutoValues;
		settings.add(new SerializerEnumeratedSetting(tone22kValues, 1, 0, 0, "", UiString.getString("22KHzTone"), index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.tone22k_Rv;
			}
		});
		
		this.inversion_Rv = CreateIndIntRV("lbStoredInvertSpectrum",   SnmpCommand.SerializerLbandInversion);
		List<String> inversionValues = viterbiAutoValues;
		settings.add(new SerializerEnumeratedSetting(inversionValues, 1, 0, 1, "", UiString.getString("InvertSpectrum"), index-1) {

			@Override
			protected RemoteVar<Indexed<Integer>> GetRemoteVar() {
				return LBAND_SerializerConfiguration.this.inversion_Rv;
			}
		});
					
		setSettings(settings);
	}

	@Override
	public void dispose()
	{
		// Relies on setIndex having run with an index of at least 1, since every field starts
		// null.
		loFreq_Rv.dispose();
		trFreq_Rv.dispose();
		polarisation_Rv.dispose();
		viterbiRate_Rv.dispose();
		symbolRate_Rv.dispose();
		viterbiAutoRate_Rv.dispose();
		tone22k_Rv.dispose();
		inversion_Rv.dispose();
		super.dispose();
		
	}

}
