/*
 * Declares the stream-interpretation settings node, which only passes a key, localized title and
 * description, the shared state holder and the session to SettingsNode.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

/**
 * Class for the Settings/Stream/StreamInterpretation node
 */
class StreamInterpretationNode extends SettingsNode
{
   /** Constructor. */
    public StreamInterpretationNode(final SettingsState stateHandler, final MpegSession mpegSession)
    {
    	// The title comes from the "StandardRegion" string and the description from
    	// "StreamInterpretationText".
    	super( "streaminterpretationfilter", UiString.getString( "StandardRegion" ), UiString.getString( "StreamInterpretationText" ),
    				stateHandler, mpegSession );
    }
}
