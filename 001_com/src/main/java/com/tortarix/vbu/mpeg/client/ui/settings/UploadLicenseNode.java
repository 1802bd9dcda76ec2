/*
 * Settings node for uploading licences: it builds an UploadLicensePanel from the session, the
 * host's name and the stream parameters, then forwards validation and apply to it.
 */
package com.tortarix.vbu.mpeg.client.ui.settings;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Class that handles uploading licences.
 */
public class UploadLicenseNode extends SettingsNode
{
    /**
     * Null until createContents runs and again after dispose.
     */
    private UploadLicensePanel uploadLicensePanel;

    /** Constructor. */
    public UploadLicenseNode(final SettingsState stateHandler, final MpegSession session)
    {
        super("uploadlicense", UiString.getString("UploadLicenseNodeTitle"),
                UiString.getString("UploadLicenseDialogDescription"), stateHandler, session);
    }

    @Override
    protected JComponent createContents()
    {
        final StreamParameters streamParams = getMpegSession().getAnalysis().getStreamParameters();
        // The host's name field is handed to the panel as its dpoName argument.
        final String dpoName = getMpegSession().getHost().name;
        uploadLicensePanel = new UploadLicensePanel(getMpegSession(), dpoName, streamParams );

        return uploadLicensePanel;
    }

    @Override
    protected boolean validateContents()
    {
        // Needs createContents to have run first, since the panel only exists after that.
        final boolean result = uploadLicensePanel.validateContents();
        return result;
    }
    
    @Override
    public void applyChanges()
    {
        // Applying goes entirely through the panel; this node adds no error reporting of its own.
        uploadLicensePanel.apply();
    }
    
    @Override
    public void dispose()
    {
        // Clears the reference before the base class releases its own resources.
        uploadLicensePanel = null;
        super.dispose();
    }
    
    @Override
    protected List< String > searchWords()
    {
        // Two localized words plus two fixed English words, so a search for "Option" or
        // "OptionKey" matches in any language.
        final List< String > searchList = new ArrayList< String >();
        searchList.add( UiString.getString( "Upload" ) );
        searchList.add( UiString.getString( "Licence" ) );
        searchList.add( "Option" );
        searchList.add( "OptionKey" );

        return searchList;
    }
}
