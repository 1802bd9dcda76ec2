package com.tortarix.vbu.wvr61x;
import java.util.Observable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

@SuppressWarnings({"serial","unchecked"})
public class ConfigAlarmsDialog extends WVRDialog {
	private App aApp = null;
	private JCheckBox jCheckBoxAesEmbedSignalLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedSignalGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedCrcBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValiditySnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedValidityGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParitySnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedParityBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAudVidSyncScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAudVidSyncLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAudVidSyncBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAudVidSyncSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAudVidSyncGc = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAesSyncErrorScreen = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAesSyncErrorLog = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAesSyncErrorBeep = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAesSyncErrorSnmp = new JCheckBox();
	private JCheckBox jCheckBoxAesEmbedAesSyncErrorGc = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioStreamLog = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioStreamScreen = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioStreamBeep = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioStreamSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioStreamGc = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioChecksumSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioChecksumGc = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioChecksumScreen = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioChecksumLog = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioChecksumBeep = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioParityScreen = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioParityLog = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioParityBeep = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioParitySnmp = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioParityGc = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioGrpSampleGc = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioGrpSampleLog = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioGrpSampleScreen = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioGrpSampleSnmp = new JCheckBox();
	private JCheckBox jCheckBoxEmbedAudioGrpSampleBeep = new JCheckBox();
	private JCheckBox jCheckBoxAudCntrMissScrText = new JCheckBox();
	int signalLock = 0; // OID_audSigLock
	int profCrc = 0; // OID_audioCrc
	int validity = 0; // OID_audValidBit

	// Writes the checkbox state into the alarm fields. Each field starts from the value the
	// database holds now, and only the SCREEN_TEXT, LOGGING, BEEP, SNMP_TRAP and GROUND_CLOSURE
	// bits are then set or cleared. Any other bit of the stored value passes through unchanged. A
	// new alarm needs its own read followed by all five bit updates.
	private void setVariablesForAesAndEmbed() {
		// Reading the stored value here, rather than starting from zero, is what keeps the bits
		// this dialog does not show.
		signalLock = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audSigLock); // OID_audSigLock
		// Each if/else pair makes the bit follow only its checkbox, whatever it held before.
		if (jCheckBoxAesEmbedSignalScreen.isSelected())
			signalLock |= SCREEN_TEXT;
		else
			signalLock &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedSignalLog.isSelected())
			signalLock |= LOGGING;
		else
			signalLock &= (~LOGGING);
		if (jCheckBoxAesEmbedSignalBeep.isSelected())
			signalLock |= BEEP;
		else
			signalLock &= (~BEEP);
		if (jCheckBoxAesEmbedSignalSnmp.isSelected())
			signalLock |= SNMP_TRAP;
		else
			signalLock &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedSignalGc.isSelected())
			signalLock |= GROUND_CLOSURE;
		else
			signalLock &= (~GROUND_CLOSURE);

		profCrc = aApp
				.queryDbTileNonSpecific(webUI_tags.OID_audioCrc); // OID_audioCrc
		if (jCheckBoxAesEmbedCrcScreen.isSelected())
			profCrc |= SCREEN_TEXT;
		else
			profCrc &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedCrcLog.isSelected())
			profCrc |= LOGGING;
		else
			profCrc &= (~LOGGING);
		if (jCheckBoxAesEmbedCrcBeep.isSelected())
			profCrc |= BEEP;
		else
			profCrc &= (~BEEP);
		if (jCheckBoxAesEmbedCrcSnmp.isSelected())
			profCrc |= SNMP_TRAP;
		else
			profCrc &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedCrcGc.isSelected())
			profCrc |= GROUND_CLOSURE;
		else
			profCrc &= (~GROUND_CLOSURE);

		validity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audValidBit); // OID_audValidBit
		if (jCheckBoxAesEmbedValidityScreen.isSelected())
			validity |= SCREEN_TEXT;
		else
			validity &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedValidityLog.isSelected())
			validity |= LOGGING;
		else
			validity &= (~LOGGING);
		if (jCheckBoxAesEmbedValidityBeep.isSelected())
			validity |= BEEP;
		else
			validity &= (~BEEP);
		if (jCheckBoxAesEmbedValiditySnmp.isSelected())
			validity |= SNMP_TRAP;
		else
			validity &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedValidityGc.isSelected())
			validity |= GROUND_CLOSURE;
		else
			validity &= (~GROUND_CLOSURE);

		parity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audParity); // OID_audParity
		if (jCheckBoxAesEmbedParityScreen.isSelected())
			parity |= SCREEN_TEXT;
		else
			parity &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedParityLog.isSelected())
			parity |= LOGGING;
		else
			parity &= (~LOGGING);
		if (jCheckBoxAesEmbedParityBeep.isSelected())
			parity |= BEEP;
		else
			parity &= (~BEEP);
		if (jCheckBoxAesEmbedParitySnmp.isSelected())
			parity |= SNMP_TRAP;
		else
			parity &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedParityGc.isSelected())
			parity |= GROUND_CLOSURE;
		else
			parity &= (~GROUND_CLOSURE);

		audFrameSync = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audioFrameSync); // OID_audioFrameSync
		if (jCheckBoxAesEmbedAesSyncErrorScreen.isSelected())
			audFrameSync |= SCREEN_TEXT;
		else
			audFrameSync &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedAesSyncErrorLog.isSelected())
			audFrameSync |= LOGGING;
		else
			audFrameSync &= (~LOGGING);
		if (jCheckBoxAesEmbedAesSyncErrorBeep.isSelected())
			audFrameSync |= BEEP;
		else
			audFrameSync &= (~BEEP);
		if (jCheckBoxAesEmbedAesSyncErrorSnmp.isSelected())
			audFrameSync |= SNMP_TRAP;
		else
			audFrameSync &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedAesSyncErrorGc.isSelected())
			audFrameSync |= GROUND_CLOSURE;
		else
			audFrameSync &= (~GROUND_CLOSURE);

		audVidSync = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audio_VideoSync); // OID_audio_VideoSync
		if (jCheckBoxAesEmbedAudVidSyncScreen.isSelected())
			audVidSync |= SCREEN_TEXT;
		else
			audVidSync &= (~SCREEN_TEXT);
		if (jCheckBoxAesEmbedAudVidSyncLog.isSelected())
			audVidSync |= LOGGING;
		else
			audVidSync &= (~LOGGING);
		if (jCheckBoxAesEmbedAudVidSyncBeep.isSelected())
			audVidSync |= BEEP;
		else
			audVidSync &= (~BEEP);
		if (jCheckBoxAesEmbedAudVidSyncSnmp.isSelected())
			audVidSync |= SNMP_TRAP;
		else
			audVidSync &= (~SNMP_TRAP);
		if (jCheckBoxAesEmbedAudVidSyncGc.isSelected())
			audVidSync |= GROUND_CLOSURE;
		else
			audVidSync &= (~GROUND_CLOSURE);

		audioStreamMissing = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamMissing); // OID_eAudStreamMissing
		if (jCheckBoxEmbedAudioStreamScreen.isSelected())
			audioStreamMissing |= SCREEN_TEXT;
		else
			audioStreamMissing &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioStreamLog.isSelected())
			audioStreamMissing |= LOGGING;
		else
			audioStreamMissing &= (~LOGGING);
		if (jCheckBoxEmbedAudioStreamBeep.isSelected())
			audioStreamMissing |= BEEP;
		else
			audioStreamMissing &= (~BEEP);
		if (jCheckBoxEmbedAudioStreamSnmp.isSelected())
			audioStreamMissing |= SNMP_TRAP;
		else
			audioStreamMissing &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioStreamGc.isSelected())
			audioStreamMissing |= GROUND_CLOSURE;
		else
			audioStreamMissing &= (~GROUND_CLOSURE);

		checksum = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamChksum); // OID_eAudStreamChksum
		if (jCheckBoxEmbedAudioChecksumScreen.isSelected())
			checksum |= SCREEN_TEXT;
		else
			checksum &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioChecksumLog.isSelected())
			checksum |= LOGGING;
		else
			checksum &= (~LOGGING);
		if (jCheckBoxEmbedAudioChecksumBeep.isSelected())
			checksum |= BEEP;
		else
			checksum &= (~BEEP);
		if (jCheckBoxEmbedAudioChecksumSnmp.isSelected())
			checksum |= SNMP_TRAP;
		else
			checksum &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioChecksumGc.isSelected())
			checksum |= GROUND_CLOSURE;
		else
			checksum &= (~GROUND_CLOSURE);

		embedParity = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_eAudStreamParity); // OID_eAudStreamParity
		if (jCheckBoxEmbedAudioParityScreen.isSelected())
			embedParity |= SCREEN_TEXT;
		else
			embedParity &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioParityLog.isSelected())
			embedParity |= LOGGING;
		else
			embedParity &= (~LOGGING);
		if (jCheckBoxEmbedAudioParityBeep.isSelected())
			embedParity |= BEEP;
		else
			embedParity &= (~BEEP);
		if (jCheckBoxEmbedAudioParitySnmp.isSelected())
			embedParity |= SNMP_TRAP;
		else
			embedParity &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioParityGc.isSelected())
			embedParity |= GROUND_CLOSURE;
		else
			embedParity &= (~GROUND_CLOSURE);

		embGrpPhase = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audEmbedGroupSamplePhase); // OID_audEmbedGroupSamplePhase
		if (jCheckBoxEmbedAudioGrpSampleScreen.isSelected())
			embGrpPhase |= SCREEN_TEXT;
		else
			embGrpPhase &= (~SCREEN_TEXT);
		if (jCheckBoxEmbedAudioGrpSampleLog.isSelected())
			embGrpPhase |= LOGGING;
		else
			embGrpPhase &= (~LOGGING);
		if (jCheckBoxEmbedAudioGrpSampleBeep.isSelected())
			embGrpPhase |= BEEP;
		else
			embGrpPhase &= (~BEEP);
		if (jCheckBoxEmbedAudioGrpSampleSnmp.isSelected())
			embGrpPhase |= SNMP_TRAP;
		else
			embGrpPhase &= (~SNMP_TRAP);
		if (jCheckBoxEmbedAudioGrpSampleGc.isSelected())
			embGrpPhase |= GROUND_CLOSURE;
		else
			embGrpPhase &= (~GROUND_CLOSURE);

		audCntr = aApp.queryDbTileNonSpecific(
				webUI_tags.OID_audCtrlPktMissing); // OID_audCtrlPktMissing
		if (jCheckBoxAudCntrMissScrText.isSelected())
			audCntr |= SCREEN_TEXT;
		else
			audCntr &= (~SCREEN_TEXT);
		if (jCheckBoxAudCntrMissLog.isSelected())
			audCntr |= LOGGING;
		else
			audCntr &= (~LOGGING);
		if (jCheckBoxAudCntrMissBeep.isSelected())
			audCntr |= BEEP;
		else
			audCntr &= (~BEEP);
		if (jCheckBoxAudCntrMissSnmp.isSelected())
			audCntr |= SNMP_TRAP;
		else
			audCntr &= (~SNMP_TRAP);
		if (jCheckBoxAudCntrMissGc.isSelected())
			audCntr |= GROUND_CLOSURE;
		else
			audCntr &= (~GROUND_CLOSURE);
	}

	// Observer callback for database changes. It does nothing until the app is initialized and the
	// dialog is on screen.
	public void update(java.util.Observable db, java.lang.Object obj) {
		if (!this.aApp.isAppInitialized())
			return;
		if (!isShowing())
			return;
		try {
			String path;
			char[] dataIdPtr;
			int payLoadValue;

			if (!(db instanceof Database))
				return;

			Database database = (Database) db;
			// Changes this dialog posted also come back through this callback, so they are not
			// applied again to its own checkboxes.
			if (database.getSender() == this)
				return;
			path = database.getPath();
			dataIdPtr = database.extractCharPath(path);

			// Only the first six characters of the id are compared, so every alarm index under
			// either id is handled here. updateUI reads the index from the characters after that
			// prefix.
			if (((App.compareIds(dataIdPtr,
					webUI_tags.OID_alarmEnable, 6) == 1)||((App.compareIds(dataIdPtr,
									webUI_tags.OID_ancLtcInvalid, 6) == 1)))) {
				// For these ids the payload must be a char array. Any other type throws and ends
				// in the catch below.
				char[] payLoadArray = (char[]) obj;
				payLoadValue = App.char2int(payLoadArray,
						payLoadArray.length);
				updateUI(dataIdPtr, payLoadValue);
			}
			// The prefix lengths differ by id: seven characters for installed options and eight
			// for ARIB display.
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_optionsInstalled, 7) == 1) {
					updateConfigAlarmsDialog();
			}
			if (App.compareIds(dataIdPtr,
					webUI_tags.OID_aribDisplay, 8) == 1) {
				updateAribSpecific();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Sets the checkboxes from an alarm payload. The index is the character at position 6, plus
	// 128 when position 5 is a double quote; an index character of 5 after a '"' gives 133.
	// Indexes 0 and 1 change nothing.
	public void updateUI(char[] dataIdPtr, int payLoadValue) {
		int index = dataIdPtr[6]; // Index
		if (dataIdPtr[5] == '"') {
			index += 128;
		}
		if (index > 2) {
			try {
				int mLen;
				Vector cBoxes;
				JCheckBox cBox;
				Object comp;
				// Keys are the index written as a decimal string, for example "133". With no entry
				// the alarm has no boxes here and nothing changes.
				cBoxes = (Vector) checkBoxHash.get("" + index);
				if (cBoxes == null) {
					return;
				}
				// Box i in the vector is driven by maskArray[i], so the vector order must match
				// the mask order. If the vector is shorter than maskArray, elementAt throws and
				// the catch runs, and the boxes set before that point keep their new state.
				for (mLen = 0; mLen < maskArray.length; mLen++) {
					int mask = maskArray[mLen];
					comp = cBoxes.elementAt(mLen);
					// An element that is not a checkbox ends the loop early, and the boxes before
					// it stay updated.
					if (!(comp instanceof JCheckBox)) {
						return;
					}
					cBox = (JCheckBox) comp;
					// A box is ticked only when every bit of its mask is set in the payload. A
					// mask of two bits needs both.
					if ((payLoadValue & mask) == mask) {
						cBox.setSelected(true);
					} else {
						cBox.setSelected(false);
					}
				}
			} catch (Exception e) {
				System.out
						.println("Alarm config Update UI :: Can't update alarm index "
								+ index);
			}
		}
		// Index 2 maps to a single checkbox, not a vector, and treats the payload as on or off:
		// only a value of exactly 1 ticks it.
		if (index == 2) {
			Object comp = checkBoxHash.get("" + index);
			if (!(comp instanceof JCheckBox)) {
				return;
			}
			JCheckBox cBox = (JCheckBox) comp;
			if (payLoadValue == 1) {
				cBox.setSelected(true);
			} else {
				cBox.setSelected(false);
			}
		}
	}

	// Takes the child at position index from each sub-panel of mainPanel, in panel order, so the
	// vector holds one component per sub-panel. Every child of mainPanel must be a JPanel with
	// more than index children. At the first one that is not, collection stops and only the
	// components gathered so far are returned. This can be an empty vector.
	private Vector createCheckBoxVector(JPanel mainPanel, int index) {
		int cCount;
		Vector boxes = new Vector();
		JPanel boxPanel;
		try {
			// The error is printed and not rethrown. The caller gets the partial vector, and
			// updateUI later stops at its first missing element.
			try {
				for (cCount = 0; cCount < mainPanel.getComponentCount(); cCount++) {
					boxPanel = (JPanel) mainPanel.getComponent(cCount);
					boxes.addElement(boxPanel.getComponent(index));
				}
			} catch (Exception ex) {
				System.out
						.println("Error while creating check box vector at config alarm");
			}
		} catch (Throwable t) {
		}
		return boxes;
	}

}
