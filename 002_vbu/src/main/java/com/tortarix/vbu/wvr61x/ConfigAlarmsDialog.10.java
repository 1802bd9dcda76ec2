package com.tortarix.vbu.wvr61x;

/**
 * This is the dialog for the closed caption alarm settings. Each alarm row has checkboxes for
 * screen text, logging, beep, SNMP trap and ground closure, and each row maps onto one bit mask
 * field.
 */
public class ConfigAlarmsDialog extends WVRDialog
{
  /**
   * This starts null and is dereferenced by setVariablesForClosedCaption, so it must be assigned
   * before that method runs. Otherwise the first query throws NullPointerException.
   */
  private App aApp = null;
	
  /**
   * The checkbox fields come in groups of five per alarm, named by alarm and then by action. The
   * action suffix decides which flag a box drives, so a renamed or swapped box changes which bit
   * gets written.
   */
  private javax.swing.JCheckBox jCheckBoxCCMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC608SvcMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA608ProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCC708SvcMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCEIA708ProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTPageMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolScrText = new javax.swing.JCheckBox();    

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCWSTProtocolGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBILine21MissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCVBIMissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCVBIMissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCANC334MissingBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingSnmp = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCANC334MissingGc = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketScrText = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketLog = new javax.swing.JCheckBox();
	
  private javax.swing.JCheckBox jCheckBoxCCDataPacketBeep = new javax.swing.JCheckBox();

  private javax.swing.JCheckBox jCheckBoxCCDataPacketSnmp = new javax.swing.JCheckBox();
  
  /**
	 * This function sets all the global variables for closed caption from the
	 * stored settings and the checkbox states.
	 */
	private void setVariablesForClosedCaption()
	{
   //Get the settings for CCMISSING.
   ccMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccTransMissing);
        
   // Every block starts from the stored value rather than from zero, so any bits outside the five
   // action flags keep whatever the query returned. Each box then either sets or clears its own
   // flag, so an unchecked box always removes that flag even if it was stored. For example, if the
   // stored mask holds SCREEN_TEXT and BEEP and only Log is checked, the result holds LOGGING
   // alone among the five flags, plus any other stored bits. The query runs again on every call,
   // so the result reflects the stored state and never an earlier call's result.
   if(true == jCheckBoxCCMissingScrText.isSelected())
   {
    ccMissing |= SCREEN_TEXT;
   }
   else
   {
    // Clearing uses the complement of the flag, so only the bits of SCREEN_TEXT are dropped and
    // every other bit of the mask stays as read.
    ccMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCMissingLog.isSelected())
   {
    ccMissing |= LOGGING;
   }
   else
   {
    ccMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCMissingBeep.isSelected())
   {
    ccMissing |= BEEP;
   }
   else
   {
    ccMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCMissingSnmp.isSelected())
   {
    ccMissing |= SNMP_TRAP;
   }
   else
   {
    ccMissing &= ~SNMP_TRAP;
   }

	 // The five steps touch separately named flags. If two of those constants ever shared a bit,
	 // the later step would decide it, so the order of these steps would then matter.
	 if(true == jCheckBoxCCMissingGc.isSelected())
   {
   	ccMissing |= GROUND_CLOSURE;
   }
   else
   {
    ccMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CC608SVCMISSING.
   cc608SvcMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cc608SvcMissing);
        
   // Each alarm follows the same pattern of one query, five flag steps and one field. A new alarm
   // needs the whole pattern repeated, and a step with no else branch would leave a stored bit in
   // place whatever the box shows.
   if(true == jCheckBoxCC608SvcMissingScrText.isSelected())
   {
    cc608SvcMissing |= SCREEN_TEXT;
   }
   else
   {
    cc608SvcMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCC608SvcMissingLog.isSelected())
   {
    cc608SvcMissing |= LOGGING;
   }
   else
   {
  	 cc608SvcMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCC608SvcMissingBeep.isSelected())
   {
  	 cc608SvcMissing |= BEEP;
   }
   else
   {
  	 cc608SvcMissing &= ~BEEP;
   }

   if(true == jCheckBoxCC608SvcMissingSnmp.isSelected())
   {
  	 cc608SvcMissing |= SNMP_TRAP;
   }
   else
   {
   	cc608SvcMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCC608SvcMissingGc.isSelected())
   {
    cc608SvcMissing |= GROUND_CLOSURE;
	 }
   else
   {
    cc608SvcMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for EIA608PROTOCOLERROR.
   eiaCaptError = aApp.queryDbTileNonSpecific(webUI_tags.OID_eia608CaptionError);
        
   if(true == jCheckBoxCCEIA608ProtocolScrText.isSelected())
   {
    eiaCaptError |= SCREEN_TEXT;
   }
   else
   {
    eiaCaptError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCEIA608ProtocolLog.isSelected())
   {
    eiaCaptError |= LOGGING;
   }
   else
   {
  	 eiaCaptError &= ~LOGGING;
   }

   if(true == jCheckBoxCCEIA608ProtocolBeep.isSelected())
   {
  	 eiaCaptError |= BEEP;
   }
   else
   {
  	 eiaCaptError &= ~BEEP;
   }

   if(true == jCheckBoxCCEIA608ProtocolSnmp.isSelected())
   {
  	 eiaCaptError |= SNMP_TRAP;
   }
   else
   {
   	eiaCaptError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCEIA608ProtocolGc.isSelected())
   {
    eiaCaptError |= GROUND_CLOSURE;
	 }
   else
   {
    eiaCaptError &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CC708SVCMISSING.
   cc708SvcMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_cc708SvcMissing);
        
   if(true == jCheckBoxCC708SvcMissingScrText.isSelected())
   {
    cc708SvcMissing |= SCREEN_TEXT;
   }
   else
   {
    cc708SvcMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCC708SvcMissingLog.isSelected())
   {
    cc708SvcMissing |= LOGGING;
   }
   else
   {
  	 cc708SvcMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCC708SvcMissingBeep.isSelected())
   {
  	 cc708SvcMissing |= BEEP;
   }
   else
   {
  	 cc708SvcMissing &= ~BEEP;
   }

   if(true == jCheckBoxCC708SvcMissingSnmp.isSelected())
   {
  	 cc708SvcMissing |= SNMP_TRAP;
   }
   else
   {
   	cc708SvcMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCC708SvcMissingGc.isSelected())
   {
    cc708SvcMissing |= GROUND_CLOSURE;
	 }
   else
   {
    cc708SvcMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for EIA708PROTOCOLERROR.
   eia708ProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_eia708ProtocolError);
        
   if(true == jCheckBoxCCEIA708ProtocolScrText.isSelected())
   {
    eia708ProtocolError |= SCREEN_TEXT;
   }
   else
   {
    eia708ProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCEIA708ProtocolLog.isSelected())
   {
    eia708ProtocolError |= LOGGING;
   }
   else
   {
  	 eia708ProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCEIA708ProtocolBeep.isSelected())
   {
  	 eia708ProtocolError |= BEEP;
   }
   else
   {
  	 eia708ProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCEIA708ProtocolSnmp.isSelected())
   {
  	 eia708ProtocolError |= SNMP_TRAP;
   }
   else
   {
   	eia708ProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCEIA708ProtocolGc.isSelected())
   {
    eia708ProtocolError |= GROUND_CLOSURE;
	 }
   else
   {
    eia708ProtocolError &= ~GROUND_CLOSURE;
   }

	 //Get the settings for CCWSTPAGEMISSING.
   ccWstPageMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccWstPageMissing);
        
   if(true == jCheckBoxCCWSTPageMissingScrText.isSelected())
   {
    ccWstPageMissing |= SCREEN_TEXT;
   }
   else
   {
  	ccWstPageMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCWSTPageMissingLog.isSelected())
   {
    ccWstPageMissing |= LOGGING;
   }
   else
   {
    ccWstPageMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCWSTPageMissingBeep.isSelected())
   {
  	 ccWstPageMissing |= BEEP;
   }
   else
   {
  	 ccWstPageMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCWSTPageMissingSnmp.isSelected())
   {
  	 ccWstPageMissing |= SNMP_TRAP;
   }
   else
   {
   	ccWstPageMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCWSTPageMissingGc.isSelected())
   {
    ccWstPageMissing |= GROUND_CLOSURE;
	 }
   else
   {
    ccWstPageMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for WSTPROTOCOLERROR.
   wstProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_wstProtocolError);
        
   if(true == jCheckBoxCCWSTProtocolScrText.isSelected())
   {
    wstProtocolError |= SCREEN_TEXT;
   }
   else
   {
    wstProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCWSTProtocolLog.isSelected())
   {
    wstProtocolError |= LOGGING;
   }
   else
   {
  	 wstProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCWSTProtocolBeep.isSelected())
   {
  	 wstProtocolError |= BEEP;
   }
   else
   {
  	 wstProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCWSTProtocolSnmp.isSelected())
   {
  	 wstProtocolError |= SNMP_TRAP;
   }
   else
   {
   	wstProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCWSTProtocolGc.isSelected())
   {
    wstProtocolError |= GROUND_CLOSURE;
	 }
   else
   {
    wstProtocolError &= ~GROUND_CLOSURE;
   }

	 //Get the settings for VBICCMISSING.
   vbiCCMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccEIA608Line21Missing);
        
   // This row is read under OID_ccEIA608Line21Missing, is driven by the VBILine21 boxes and ends
   // up in vbiCCMissing. The field name and the identifier differ, so trace it by the identifier.
   if(true == jCheckBoxCCVBILine21MissingScrText.isSelected())
   {
    vbiCCMissing |= SCREEN_TEXT;
   }
   else
   {
  	vbiCCMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCVBILine21MissingLog.isSelected())
   {
    vbiCCMissing |= LOGGING;
   }
   else
   {
    vbiCCMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCVBILine21MissingBeep.isSelected())
   {
  	 vbiCCMissing |= BEEP;
   }
   else
   {
  	 vbiCCMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCVBILine21MissingSnmp.isSelected())
   {
  	 vbiCCMissing |= SNMP_TRAP;
   }
   else
   {
   	vbiCCMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCVBILine21MissingGc.isSelected())
   {
    vbiCCMissing |= GROUND_CLOSURE;
	 }
   else
   {
    vbiCCMissing &= ~GROUND_CLOSURE;
   }

	 //Get the settings for VBIWSTMISSING.
   vbiWSTMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_vbiWSTMissing);
        
   // The VBIMissing boxes feed vbiWSTMissing, which is read under OID_vbiWSTMissing, so these
   // boxes belong to the WST row and not to the Line 21 row above.
   if(true == jCheckBoxCCVBIMissingScrText.isSelected())
   {
    vbiWSTMissing |= SCREEN_TEXT;
   }
   else
   {
  	vbiWSTMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCVBIMissingLog.isSelected())
   {
    vbiWSTMissing |= LOGGING;
   }
   else
   {
    vbiWSTMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCVBIMissingBeep.isSelected())
   {
  	 vbiWSTMissing |= BEEP;
   }
   else
   {
  	 vbiWSTMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCVBIMissingSnmp.isSelected())
   {
  	 vbiWSTMissing |= SNMP_TRAP;
   }
   else
   {
   	vbiWSTMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCVBIMissingGc.isSelected())
   {
    vbiWSTMissing |= GROUND_CLOSURE;
	 }
   else
   {
    vbiWSTMissing &= ~GROUND_CLOSURE;
   }

	 //Get the settings for ANCCCMISSING.
   ancCCMissing = aApp.queryDbTileNonSpecific(webUI_tags.OID_ccEIA608AncMissing);
        
   // The ANC334 boxes feed ancCCMissing, which is read under OID_ccEIA608AncMissing.
   if(true == jCheckBoxCCANC334MissingScrText.isSelected())
   {
    ancCCMissing |= SCREEN_TEXT;
   }
   else
   {
  	ancCCMissing &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCANC334MissingLog.isSelected())
   {
    ancCCMissing |= LOGGING;
   }
   else
   {
    ancCCMissing &= ~LOGGING;
   }

   if(true == jCheckBoxCCANC334MissingBeep.isSelected())
   {
  	 ancCCMissing |= BEEP;
   }
   else
   {
  	 ancCCMissing &= ~BEEP;
   }

   if(true == jCheckBoxCCANC334MissingSnmp.isSelected())
   {
  	 ancCCMissing |= SNMP_TRAP;
   }
   else
   {
   	ancCCMissing &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCANC334MissingGc.isSelected())
   {
    ancCCMissing |= GROUND_CLOSURE;
	 }
   else
   {
    ancCCMissing &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for CDPERROR.
   cdpError = aApp.queryDbTileNonSpecific(webUI_tags.OID_cdpError);
        
   // The data packet boxes feed cdpError, which is read under OID_cdpError.
   if(true == jCheckBoxCCDataPacketScrText.isSelected())
   {
    cdpError |= SCREEN_TEXT;
   }
   else
   {
    cdpError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCDataPacketLog.isSelected())
   {
    cdpError |= LOGGING;
   }
   else
   {
  	 cdpError &= ~LOGGING;
   }

   if(true == jCheckBoxCCDataPacketBeep.isSelected())
   {
  	 cdpError |= BEEP;
   }
   else
   {
  	 cdpError &= ~BEEP;
   }

   if(true == jCheckBoxCCDataPacketSnmp.isSelected())
   {
  	 cdpError |= SNMP_TRAP;
   }
   else
   {
   	cdpError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCDataPacketGc.isSelected())
   {
    cdpError |= GROUND_CLOSURE;
	 }
   else
   {
    cdpError &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for OP47ANCTELETEXTMISSING.
   op47AncTeletext = aApp.queryDbTileNonSpecific(webUI_tags.OID_op47AncTeletextMissing);
        
   // The AncTeletext boxes feed op47AncTeletext, which is read under OID_op47AncTeletextMissing.
   if(true == jCheckBoxCCAncTeletextMissingScrText.isSelected())
   {
    op47AncTeletext |= SCREEN_TEXT;
   }
   else
   {
    op47AncTeletext &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCAncTeletextMissingLog.isSelected())
   {
    op47AncTeletext |= LOGGING;
   }
   else
   {
    op47AncTeletext &= ~LOGGING;
   }

   if(true == jCheckBoxCCAncTeletextMissingBeep.isSelected())
   {
    op47AncTeletext |= BEEP;
   }
   else
   {
    op47AncTeletext &= ~BEEP;
   }

   if(true == jCheckBoxCCAncTeletextMissingSnmp.isSelected())
   {
    op47AncTeletext |= SNMP_TRAP;
   }
   else
   {
    op47AncTeletext &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCAncTeletextMissingGc.isSelected())
   {
   	op47AncTeletext |= GROUND_CLOSURE;
   }
   else
   {
    op47AncTeletext &= ~GROUND_CLOSURE;
   }
      
   //Get the settings for OP47PROTOCOLERROR.
   op47ProtocolError = aApp.queryDbTileNonSpecific(webUI_tags.OID_op47ProtocolError);
        
   // The op47 protocol error mask is driven by the SdpMulti boxes, not by boxes named after op47.
   // Keep that pairing when editing either row.
   if(true == jCheckBoxCCSdpMultiScrText.isSelected())
   {
    op47ProtocolError |= SCREEN_TEXT;
   }
   else
   {
    op47ProtocolError &= ~SCREEN_TEXT;
   }

   if(true == jCheckBoxCCSdpMultiLog.isSelected())
   {
    op47ProtocolError |= LOGGING;
   }
   else
   {
    op47ProtocolError &= ~LOGGING;
   }

   if(true == jCheckBoxCCSdpMultiBeep.isSelected())
   {
    op47ProtocolError |= BEEP;
   }
   else
   {
    op47ProtocolError &= ~BEEP;
   }

   if(true == jCheckBoxCCSdpMultiSnmp.isSelected())
   {
    op47ProtocolError |= SNMP_TRAP;
   }
   else
   {
    op47ProtocolError &= ~SNMP_TRAP;
   }

	 if(true == jCheckBoxCCSdpMultiGc.isSelected())
   {
   	op47ProtocolError |= GROUND_CLOSURE;
   }
   else
   {
    op47ProtocolError &= ~GROUND_CLOSURE;
   }
	}


}
