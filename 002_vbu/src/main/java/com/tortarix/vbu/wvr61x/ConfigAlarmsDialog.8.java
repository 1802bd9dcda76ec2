package com.tortarix.vbu.wvr61x;
import javax.swing.JCheckBox;

/**
 * Dialog with one row of five action checkboxes (screen text, log, ground closure, beep, SNMP
 * trap) for each of ten alarms; each row is folded into one int bit mask per alarm.
 */
public class ConfigAlarmsDialog extends WVRDialog {

	/**
	 * Stays null until assigned elsewhere; setVariablesForVideoFormat dereferences it on its first
	 * line, so it must be set before that method runs.
	 */
	private App aApp = null;

	private JCheckBox jCheckBoxVideoFormatChangeScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatChangeSnmp = new JCheckBox();

	private JCheckBox jCheckBoxVideoFormatMismatchScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchSnmp = new JCheckBox();
	private JCheckBox jCheckBoxVideoFormatMismatchLog = new JCheckBox();

	private JCheckBox jCheckBoxVideoNotHDLog = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDGc = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDScrText = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDBeep = new JCheckBox();
	private JCheckBox jCheckBoxVideoNotHDSnmp = new JCheckBox();

	private JCheckBox jCheckBoxDLFmtMismatchLog = new JCheckBox();
	private JCheckBox jCheckBoxDLFmtMismatchGc = new JCheckBox();
	private JCheckBox jCheckBoxDLFmtMismatchScrText = new JCheckBox();
	private JCheckBox jCheckBoxDLFmtMismatchBeep = new JCheckBox();
	private JCheckBox jCheckBoxDLFmtMismatchSnmp = new JCheckBox();

	private JCheckBox jCheckBoxSMPTEPayMissScrText = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissLog = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissBeep = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSMPTEPayMissGc = new JCheckBox();

	private JCheckBox jCheckBoxLineLenErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxLineLenErrorSnmp = new JCheckBox();

	private JCheckBox jCheckBoxLineNumErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxLineNumErrorSnmp = new JCheckBox();

	private JCheckBox jCheckBoxFieldLenErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxFieldLenErrorGc = new JCheckBox();

	private JCheckBox jCheckBoxEAVPlacErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEAVPlacErrorGc = new JCheckBox();

	private JCheckBox jCheckBoxSAVPlacErrorScrText = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxSAVPlacErrorGc = new JCheckBox();

	/**
	 * Each holds the last mask computed by setVariablesForVideoFormat, not a live database value;
	 * they start at 0 and change only when that method runs.
	 */
	int videoFormatChange = 0;
	int videoFormatMismatch = 0;
	int videoNotHD = 0;
	int dlFmtMismatch = 0;
	int lineLen = 0;
	int fieldLen = 0;
	int eavPlac = 0;
	int savPlac = 0;
	int lineNum = 0;

	/**
	 * Action bits within an alarm mask; each action has its own bit, so setting or clearing one
	 * leaves the others alone.
	 */
	private int GROUND_CLOSURE = 0x10;
	private int SNMP_TRAP = 0x08;
	private int BEEP = 0x04;

	// Reads each alarm setting from the database and sets or clears its action bits
	// according to the matching checkboxes.
	private void setVariablesForVideoFormat() {
		// Starting from the stored value rather than 0 keeps any bits this dialog has no checkbox
		// for. Example: a stored 0x14 with Beep unchecked and SNMP and GC checked becomes 0x18
		// within the 0x1C bits, while bits outside the five actions come back unchanged.
		videoFormatChange = aApp.queryDbTileNonSpecific(webUI_tags.OID_videoFmtChange);
		// Every checkbox both sets and clears its bit, so these five bits match the dialog exactly
		// whatever the database held before.
		if (jCheckBoxVideoFormatChangeScrText.isSelected()) {
			videoFormatChange |= SCREEN_TEXT;
		} else {
			videoFormatChange &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoFormatChangeLog.isSelected()) {
			videoFormatChange |= LOGGING;
		} else {
			videoFormatChange &= ~LOGGING;
		}
		if (jCheckBoxVideoFormatChangeBeep.isSelected()) {
			videoFormatChange |= BEEP;
		} else {
			videoFormatChange &= ~BEEP;
		}
		if (jCheckBoxVideoFormatChangeSnmp.isSelected()) {
			videoFormatChange |= SNMP_TRAP;
		} else {
			videoFormatChange &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoFormatChangeGc.isSelected()) {
			videoFormatChange |= GROUND_CLOSURE;
		} else {
			videoFormatChange &= ~GROUND_CLOSURE;
		}
		// Each call queries again, so an earlier result in these fields is replaced, never merged
		// with the new one.
		videoFormatMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_videoFmtMismatch);
		if (jCheckBoxVideoFormatMismatchScrText.isSelected()) {
			videoFormatMismatch |= SCREEN_TEXT;
		} else {
			videoFormatMismatch &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoFormatMismatchLog.isSelected()) {
			videoFormatMismatch |= LOGGING;
		} else {
			videoFormatMismatch &= ~LOGGING;
		}
		if (jCheckBoxVideoFormatMismatchBeep.isSelected()) {
			videoFormatMismatch |= BEEP;
		} else {
			videoFormatMismatch &= ~BEEP;
		}
		if (jCheckBoxVideoFormatMismatchSnmp.isSelected()) {
			videoFormatMismatch |= SNMP_TRAP;
		} else {
			videoFormatMismatch &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoFormatMismatchGc.isSelected()) {
			videoFormatMismatch |= GROUND_CLOSURE;
		} else {
			videoFormatMismatch &= ~GROUND_CLOSURE;
		}
		
		videoNotHD = aApp.queryDbTileNonSpecific(webUI_tags.OID_inputSigNotHD);
		if (jCheckBoxVideoNotHDScrText.isSelected()) {
			videoNotHD |= SCREEN_TEXT;
		} else {
			videoNotHD &= ~SCREEN_TEXT;
		}
		if (jCheckBoxVideoNotHDLog.isSelected()) {
			videoNotHD |= LOGGING;
		} else {
			videoNotHD &= ~LOGGING;
		}
		if (jCheckBoxVideoNotHDBeep.isSelected()) {
			videoNotHD |= BEEP;
		} else {
			videoNotHD &= ~BEEP;
		}
		if (jCheckBoxVideoNotHDSnmp.isSelected()) {
			videoNotHD |= SNMP_TRAP;
		} else {
			videoNotHD &= ~SNMP_TRAP;
		}
		if (jCheckBoxVideoNotHDGc.isSelected()) {
			videoNotHD |= GROUND_CLOSURE;
		} else {
			videoNotHD &= ~GROUND_CLOSURE;
		}
		
		dlFmtMismatch = aApp.queryDbTileNonSpecific(webUI_tags.OID_dualLinkFmtMismatch);
		if (jCheckBoxDLFmtMismatchScrText.isSelected()) {
			dlFmtMismatch |= SCREEN_TEXT;
		} else {
			dlFmtMismatch &= ~SCREEN_TEXT;
		}
		if (jCheckBoxDLFmtMismatchLog.isSelected()) {
			dlFmtMismatch |= LOGGING;
		} else {
			dlFmtMismatch &= ~LOGGING;
		}
		if (jCheckBoxDLFmtMismatchBeep.isSelected()) {
			dlFmtMismatch |= BEEP;
		} else {
			dlFmtMismatch &= ~BEEP;
		}
		if (jCheckBoxDLFmtMismatchSnmp.isSelected()) {
			dlFmtMismatch |= SNMP_TRAP;
		} else {
			dlFmtMismatch &= ~SNMP_TRAP;
		}
		if (jCheckBoxDLFmtMismatchGc.isSelected()) {
			dlFmtMismatch |= GROUND_CLOSURE;
		} else {
			dlFmtMismatch &= ~GROUND_CLOSURE;
		}

		smpteMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_smpte352Missing);
		if (jCheckBoxSMPTEPayMissScrText.isSelected()) {
			smpteMissing |= SCREEN_TEXT;
		} else {
			smpteMissing &= ~SCREEN_TEXT;
		}
		if (jCheckBoxSMPTEPayMissLog.isSelected()) {
			smpteMissing |= LOGGING;
		} else {
			smpteMissing &= ~LOGGING;
		}
		if (jCheckBoxSMPTEPayMissBeep.isSelected()) {
			smpteMissing |= BEEP;
		} else {
			smpteMissing &= ~BEEP;
		}
		if (jCheckBoxSMPTEPayMissSnmp.isSelected()) {
			smpteMissing |= SNMP_TRAP;
		} else {
			smpteMissing &= ~SNMP_TRAP;
		}
		if (jCheckBoxSMPTEPayMissGc.isSelected()) {
			smpteMissing |= GROUND_CLOSURE;
		} else {
			smpteMissing &= ~GROUND_CLOSURE;
		}

		// Line length is paired with OID_sdiLine.
		lineLen = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiLine);
		if (jCheckBoxLineLenErrorScrText.isSelected()) {
			lineLen |= SCREEN_TEXT;
		} else {
			lineLen &= ~SCREEN_TEXT;
		}
		if (jCheckBoxLineLenErrorLog.isSelected()) {
			lineLen |= LOGGING;
		} else {
			lineLen &= ~LOGGING;
		}
		if (jCheckBoxLineLenErrorBeep.isSelected()) {
			lineLen |= BEEP;
		} else {
			lineLen &= ~BEEP;
		}
		if (jCheckBoxLineLenErrorSnmp.isSelected()) {
			lineLen |= SNMP_TRAP;
		} else {
			lineLen &= ~SNMP_TRAP;
		}
		if (jCheckBoxLineLenErrorGc.isSelected()) {
			lineLen |= GROUND_CLOSURE;
		} else {
			lineLen &= ~GROUND_CLOSURE;
		}

		// Line number is paired with OID_sdiHdLine. Swapping this OID with the one used for line
		// length would apply one row's checkboxes to the other alarm's stored mask.
		lineNum = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiHdLine);
		if (jCheckBoxLineNumErrorScrText.isSelected()) {
			lineNum |= SCREEN_TEXT;
		} else {
			lineNum &= ~SCREEN_TEXT;
		}
		if (jCheckBoxLineNumErrorLog.isSelected()) {
			lineNum |= LOGGING;
		} else {
			lineNum &= ~LOGGING;
		}
		if (jCheckBoxLineNumErrorBeep.isSelected()) {
			lineNum |= BEEP;
		} else {
			lineNum &= ~BEEP;
		}
		if (jCheckBoxLineNumErrorSnmp.isSelected()) {
			lineNum |= SNMP_TRAP;
		} else {
			lineNum &= ~SNMP_TRAP;
		}
		if (jCheckBoxLineNumErrorGc.isSelected()) {
			lineNum |= GROUND_CLOSURE;
		} else {
			lineNum &= ~GROUND_CLOSURE;
		}

		fieldLen = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiField);
		if (jCheckBoxFieldLenErrorScrText.isSelected()) {
			fieldLen |= SCREEN_TEXT;
		} else {
			fieldLen &= ~SCREEN_TEXT;
		}
		if (jCheckBoxFieldLenErrorLog.isSelected()) {
			fieldLen |= LOGGING;
		} else {
			fieldLen &= ~LOGGING;
		}
		if (jCheckBoxFieldLenErrorBeep.isSelected()) {
			fieldLen |= BEEP;
		} else {
			fieldLen &= ~BEEP;
		}
		if (jCheckBoxFieldLenErrorSnmp.isSelected()) {
			fieldLen |= SNMP_TRAP;
		} else {
			fieldLen &= ~SNMP_TRAP;
		}
		if (jCheckBoxFieldLenErrorGc.isSelected()) {
			fieldLen |= GROUND_CLOSURE;
		} else {
			fieldLen &= ~GROUND_CLOSURE;
		}

		eavPlac = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiNoEav);
		if (jCheckBoxEAVPlacErrorScrText.isSelected()) {
			eavPlac |= SCREEN_TEXT;
		} else {
			eavPlac &= ~SCREEN_TEXT;
		}
		if (jCheckBoxEAVPlacErrorLog.isSelected()) {
			eavPlac |= LOGGING;
		} else {
			eavPlac &= ~LOGGING;
		}
		if (jCheckBoxEAVPlacErrorBeep.isSelected()) {
			eavPlac |= BEEP;
		} else {
			eavPlac &= ~BEEP;
		}
		if (jCheckBoxEAVPlacErrorSnmp.isSelected()) {
			eavPlac |= SNMP_TRAP;
		} else {
			eavPlac &= ~SNMP_TRAP;
		}
		if (jCheckBoxEAVPlacErrorGc.isSelected()) {
			eavPlac |= GROUND_CLOSURE;
		} else {
			eavPlac &= ~GROUND_CLOSURE;
		}

		savPlac = aApp.queryDbTileNonSpecific(webUI_tags.OID_sdiNoSav);
		if (jCheckBoxSAVPlacErrorScrText.isSelected()) {
			savPlac |= SCREEN_TEXT;
		} else {
			savPlac &= ~SCREEN_TEXT;
		}
		if (jCheckBoxSAVPlacErrorLog.isSelected()) {
			savPlac |= LOGGING;
		} else {
			savPlac &= ~LOGGING;
		}
		if (jCheckBoxSAVPlacErrorBeep.isSelected()) {
			savPlac |= BEEP;
		} else {
			savPlac &= ~BEEP;
		}
		if (jCheckBoxSAVPlacErrorSnmp.isSelected()) {
			savPlac |= SNMP_TRAP;
		} else {
			savPlac &= ~SNMP_TRAP;
		}
		if (jCheckBoxSAVPlacErrorGc.isSelected()) {
			savPlac |= GROUND_CLOSURE;
		} else {
			savPlac &= ~GROUND_CLOSURE;
		}

	}

}
