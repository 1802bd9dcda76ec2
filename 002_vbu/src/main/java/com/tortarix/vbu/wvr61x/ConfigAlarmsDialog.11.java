package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;

/**
 * Dialog whose checkboxes choose, for each alarm condition, which actions fire: screen text,
 * logging, beep, SNMP trap and ground closure.
 */
public class ConfigAlarmsDialog extends WVRDialog
{
	/**
	 * Null until assigned elsewhere. setVariablesForMetadata dereferences it on its first line, so
	 * calling that method earlier throws NullPointerException.
	 */
	private App aApp=null;

	/**
	 * Each alarm condition has one group of five boxes, one per action mask. A new JCheckBox
	 * starts unselected, so a box that is never selected clears its mask on the next update.
	 */
	private JCheckBox jCheckBoxExtDataServLog = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServBeep = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServSnmp = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServGc = new JCheckBox();
	private JCheckBox jCheckBoxExtDataServScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxVChipPresLog = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresBeep = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresGc = new JCheckBox();
	private JCheckBox jCheckBoxVChipPresScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxVChipFormatScrText = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatGc = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatLog = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatBeep = new JCheckBox();
	private JCheckBox jCheckBoxVChipFormatSnmp = new JCheckBox();
	
	private JCheckBox jCheckBoxTSIDMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingGc = new JCheckBox();
	private JCheckBox jCheckBoxTSIDMissingScrText = new JCheckBox();
	
	private JCheckBox jCheckBoxTSIDFormatScrText = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatLog = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatBeep = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatSnmp = new JCheckBox();
	private JCheckBox jCheckBoxTSIDFormatGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCmpstWSSMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCmpstWSSMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxWSSMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxWSSMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxAFDMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAFDMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxVideoIndexMissingScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVideoIndexMissingGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCopyrightStatusErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusErrorGc = new JCheckBox();
	
	private JCheckBox jCheckBoxCopyrightStatusChangeScrText = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeLog = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeBeep = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeSnmp = new JCheckBox();
	private JCheckBox jCheckBoxCopyrightStatusChangeGc = new JCheckBox();

	/**
	 * Single-bit masks: 16 is 2^4 and 8 is 2^3, so setting or clearing one never touches the
	 * other. Changing either value changes which stored bit the SNMP and ground-closure boxes
	 * control.
	 */
	private int GROUND_CLOSURE = 16;
	private int SNMP_TRAP = 8;

	/**
	 * Rebuilds each alarm's action word from the checkboxes. Every block starts from the value
	 * currently held for that alarm and only sets or clears the five action masks, so other bits
	 * in the stored word pass through unchanged. The method only assigns these fields and writes
	 * nothing back itself.
	 */
	private void setVariablesForMetadata()
	{
		// Reading the stored value first, instead of starting from zero, is what keeps the
		// unrelated bits. Example: stored 24 (8 | 16), SNMP box cleared, ground-closure box
		// checked: 24 & ~8 gives 16, then 16 | 16 stays 16.
		xdsError = aApp.queryDbTileNonSpecific(webUI_tags.OID_xdsError);
		// Each mask is set when its box is checked and cleared when it is not, so the result
		// follows the boxes whatever the stored value held before.
		if (jCheckBoxExtDataServScrText.isSelected())
			xdsError |= SCREEN_TEXT;
		else
			xdsError &= ~SCREEN_TEXT;
		if (jCheckBoxExtDataServLog.isSelected())
			xdsError |= LOGGING;
		else
			xdsError &= ~LOGGING;
		if (jCheckBoxExtDataServBeep.isSelected())
			xdsError |= BEEP;
		else
			xdsError &= ~BEEP;
		if (jCheckBoxExtDataServSnmp.isSelected())
			xdsError |= SNMP_TRAP;
		else
			xdsError &= ~SNMP_TRAP;
		if (jCheckBoxExtDataServGc.isSelected())
			xdsError |= GROUND_CLOSURE;
		else
			xdsError &= ~GROUND_CLOSURE;

		cChipPres = aApp.queryDbTileNonSpecific(webUI_tags.OID_vchipPresence);
		if (jCheckBoxVChipPresScrText.isSelected())
			cChipPres |= SCREEN_TEXT;
		else
			cChipPres &= ~SCREEN_TEXT;
		if (jCheckBoxVChipPresLog.isSelected())
			cChipPres |= LOGGING;
		else
			cChipPres &= ~LOGGING;
		if (jCheckBoxVChipPresBeep.isSelected())
			cChipPres |= BEEP;
		else
			cChipPres &= ~BEEP;
		if (jCheckBoxVChipPresSnmp.isSelected())
			cChipPres |= SNMP_TRAP;
		else
			cChipPres &= ~SNMP_TRAP;
		if (jCheckBoxVChipPresGc.isSelected())
			cChipPres |= GROUND_CLOSURE;
		else
			cChipPres &= ~GROUND_CLOSURE;
		
		
		cChipFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_vChipFormatError);
		if (jCheckBoxVChipFormatScrText.isSelected())
			cChipFormat |= SCREEN_TEXT;
		else
			cChipFormat &= ~SCREEN_TEXT;
		if (jCheckBoxVChipFormatLog.isSelected())
			cChipFormat |= LOGGING;
		else
			cChipFormat &= ~LOGGING;
		if (jCheckBoxVChipFormatBeep.isSelected())
			cChipFormat |= BEEP;
		else
			cChipFormat &= ~BEEP;
		if (jCheckBoxVChipFormatSnmp.isSelected())
			cChipFormat |= SNMP_TRAP;
		else
			cChipFormat &= ~SNMP_TRAP;
		if (jCheckBoxVChipFormatGc.isSelected())
			cChipFormat |= GROUND_CLOSURE;
		else
			cChipFormat &= ~GROUND_CLOSURE;
		
		tsidMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_tsidMissing);
		if (jCheckBoxTSIDMissingScrText.isSelected())
			tsidMissing |= SCREEN_TEXT;
		else
			tsidMissing &= ~SCREEN_TEXT;
		if (jCheckBoxTSIDMissingLog.isSelected())
			tsidMissing |= LOGGING;
		else
			tsidMissing &= ~LOGGING;
		if (jCheckBoxTSIDMissingBeep.isSelected())
			tsidMissing |= BEEP;
		else
			tsidMissing &= ~BEEP;
		if (jCheckBoxTSIDMissingSnmp.isSelected())
			tsidMissing |= SNMP_TRAP;
		else
			tsidMissing &= ~SNMP_TRAP;
		if (jCheckBoxTSIDMissingGc.isSelected())
			tsidMissing |= GROUND_CLOSURE;
		else
			tsidMissing &= ~GROUND_CLOSURE;

		tsidFormat = aApp.queryDbTileNonSpecific(webUI_tags.OID_tsidFormatError);
		if (jCheckBoxTSIDFormatScrText.isSelected())
			tsidFormat |= SCREEN_TEXT;
		else
			tsidFormat &= ~SCREEN_TEXT;
		if (jCheckBoxTSIDFormatLog.isSelected())
			tsidFormat |= LOGGING;
		else
			tsidFormat &= ~LOGGING;
		if (jCheckBoxTSIDFormatBeep.isSelected())
			tsidFormat |= BEEP;
		else
			tsidFormat &= ~BEEP;
		if (jCheckBoxTSIDFormatSnmp.isSelected())
			tsidFormat |= SNMP_TRAP;
		else
			tsidFormat &= ~SNMP_TRAP;
		if (jCheckBoxTSIDFormatGc.isSelected())
			tsidFormat |= GROUND_CLOSURE;
		else
			tsidFormat &= ~GROUND_CLOSURE;

		wssMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_wssMissing);
		if (jCheckBoxWSSMissingScrText.isSelected())
			wssMissing |= SCREEN_TEXT;
		else
			wssMissing &= ~SCREEN_TEXT;
		if (jCheckBoxWSSMissingLog.isSelected())
			wssMissing |= LOGGING;
		else
			wssMissing &= ~LOGGING;
		if (jCheckBoxWSSMissingBeep.isSelected())
			wssMissing |= BEEP;
		else
			wssMissing &= ~BEEP;
		if (jCheckBoxWSSMissingSnmp.isSelected())
			wssMissing |= SNMP_TRAP;
		else
			wssMissing &= ~SNMP_TRAP;
		if (jCheckBoxWSSMissingGc.isSelected())
			wssMissing |= GROUND_CLOSURE;
		else
			wssMissing &= ~GROUND_CLOSURE;

		cmpstWSSMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cmpstWssMissing);
		if (jCheckBoxCmpstWSSMissingScrText.isSelected())
			cmpstWSSMissing |= SCREEN_TEXT;
		else
			cmpstWSSMissing &= ~SCREEN_TEXT;
		if (jCheckBoxCmpstWSSMissingLog.isSelected())
			cmpstWSSMissing |= LOGGING;
		else
			cmpstWSSMissing &= ~LOGGING;
		if (jCheckBoxCmpstWSSMissingBeep.isSelected())
			cmpstWSSMissing |= BEEP;
		else
			cmpstWSSMissing &= ~BEEP;
		if (jCheckBoxCmpstWSSMissingSnmp.isSelected())
			cmpstWSSMissing |= SNMP_TRAP;
		else
			cmpstWSSMissing &= ~SNMP_TRAP;
		if (jCheckBoxCmpstWSSMissingGc.isSelected())
			cmpstWSSMissing |= GROUND_CLOSURE;
		else
			cmpstWSSMissing &= ~GROUND_CLOSURE;

		afdMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_afdMissing);
		if (jCheckBoxAFDMissingScrText.isSelected())
			afdMissing |= SCREEN_TEXT;
		else
			afdMissing &= ~SCREEN_TEXT;
		if (jCheckBoxAFDMissingLog.isSelected())
			afdMissing |= LOGGING;
		  else
			afdMissing &= ~LOGGING;
		if (jCheckBoxAFDMissingBeep.isSelected())
			afdMissing |= BEEP;
		else
			afdMissing &= ~BEEP;
		if (jCheckBoxAFDMissingSnmp.isSelected())
			afdMissing |= SNMP_TRAP;
		else
			afdMissing &= ~SNMP_TRAP;
		if (jCheckBoxAFDMissingGc.isSelected())
			afdMissing |= GROUND_CLOSURE;
		else
			afdMissing &= ~GROUND_CLOSURE;

		videoIndexInfoMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_viMissing);	
		if (jCheckBoxVideoIndexMissingScrText.isSelected())
			videoIndexInfoMissing |= SCREEN_TEXT;
		else
			videoIndexInfoMissing &= ~SCREEN_TEXT;
		if (jCheckBoxVideoIndexMissingLog.isSelected())
			videoIndexInfoMissing |= LOGGING;
		else
			videoIndexInfoMissing &= ~LOGGING;
		if (jCheckBoxVideoIndexMissingBeep.isSelected())
			videoIndexInfoMissing |= BEEP;
		else
			videoIndexInfoMissing &= ~BEEP;
		if (jCheckBoxVideoIndexMissingSnmp.isSelected())
			videoIndexInfoMissing |= SNMP_TRAP;
		else
			videoIndexInfoMissing &= ~SNMP_TRAP;
		if (jCheckBoxVideoIndexMissingGc.isSelected())
			videoIndexInfoMissing |= GROUND_CLOSURE;
		else
			videoIndexInfoMissing &= ~GROUND_CLOSURE;

		copyrightStatus = aApp.queryDbTileNonSpecific(webUI_tags.OID_copyrightStatus);
		if (jCheckBoxCopyrightStatusErrorScrText.isSelected())
			copyrightStatus |= SCREEN_TEXT;
		else
			copyrightStatus &= ~SCREEN_TEXT;
		if (jCheckBoxCopyrightStatusErrorLog.isSelected())
			copyrightStatus |= LOGGING;
		else
			copyrightStatus &= ~LOGGING;
		if (jCheckBoxCopyrightStatusErrorBeep.isSelected())
			copyrightStatus |= BEEP;
		else
			copyrightStatus &= ~BEEP;
		if (jCheckBoxCopyrightStatusErrorSnmp.isSelected())
			copyrightStatus |= SNMP_TRAP;
		else
			copyrightStatus &= ~SNMP_TRAP;
		if (jCheckBoxCopyrightStatusErrorGc.isSelected())
			copyrightStatus |= GROUND_CLOSURE;
		else
			copyrightStatus &= ~GROUND_CLOSURE;

		copyrightStatusChange = aApp.queryDbTileNonSpecific(webUI_tags.OID_copyrightStatusChange);
		if (jCheckBoxCopyrightStatusChangeScrText.isSelected())
			copyrightStatusChange |= SCREEN_TEXT;
		else
			copyrightStatusChange &= ~SCREEN_TEXT;
		if (jCheckBoxCopyrightStatusChangeLog.isSelected())
			copyrightStatusChange |= LOGGING;
		else
			copyrightStatusChange &= ~LOGGING;
		if (jCheckBoxCopyrightStatusChangeBeep.isSelected())
			copyrightStatusChange |= BEEP;
		else
			copyrightStatusChange &= ~BEEP;
		if (jCheckBoxCopyrightStatusChangeSnmp.isSelected())
			copyrightStatusChange |= SNMP_TRAP;
		else
			copyrightStatusChange &= ~SNMP_TRAP;
		if (jCheckBoxCopyrightStatusChangeGc.isSelected())
			copyrightStatusChange |= GROUND_CLOSURE;
		else
			copyrightStatusChange &= ~GROUND_CLOSURE;

		// Last condition, handled with the same read-then-mask steps as the blocks above.
		rp207Error = aApp.queryDbTileNonSpecific(webUI_tags.OID_rp207Error);
		if (jCheckBoxRp207ProtocolErrorScrText.isSelected())
			rp207Error |= SCREEN_TEXT;
		else
			rp207Error &= ~SCREEN_TEXT;
		if (jCheckBoxRp207ProtocolErrorLog.isSelected())
			rp207Error |= LOGGING;
		else
			rp207Error &= ~LOGGING;
		if (jCheckBoxRp207ProtocolErrorBeep.isSelected())
			rp207Error |= BEEP;
		else
			rp207Error &= ~BEEP;
		if (jCheckBoxRp207ProtocolErrorSnmp.isSelected())
			rp207Error |= SNMP_TRAP;
		else
			rp207Error &= ~SNMP_TRAP;
		if (jCheckBoxRp207ProtocolErrorGc.isSelected())
			rp207Error |= GROUND_CLOSURE;
		else
			rp207Error &= ~GROUND_CLOSURE;
	}
}
