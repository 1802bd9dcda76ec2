/*
 * Settings node whose contents are a new FirmwareUploadPanel built from the session and its host;
 * it adds no validate, apply or dirty handling.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

class UploadFirmwareNode extends SettingsNode
{
    public UploadFirmwareNode( final SettingsState stateHandler, final MpegSession mpegSession )
    {
        // The title is a fixed English text, not a localized string.
        super( "firmware", "Upload Firmware", UiString.getString( "GeneralDeviceSettingsText" ), stateHandler, mpegSession );
    }

    @Override
    protected List< String > searchWords()
    {
        // Both search words are localized, so matching follows the UI language.
        List< String > searchList = new ArrayList< String >();
        searchList.add( UiString.getString( "Upload" ) );
        searchList.add( UiString.getString( "Firmware" ) );

        return searchList;
    }

    @Override
    protected JComponent createContents()
    {
        // No reference to the panel is kept, so each call creates a new one.
        return new FirmwareUploadPanel( null, getMpegSession(), getMpegSession().getHost(), false, false );
    }
}
