/*
 * Builds the dialog that sets the options for exporting SI data to XML. It lays out a two-column
 * grid of checkboxes, one for each boolean SiExportFlags key. Each box starts from the passed
 * flags and is stored in optionChecks. Every box change runs itemStateChanged, which enables a
 * dependent option only when its prerequisite is ticked, unticks any disabled box, and then calls
 * the inherited dynamicValidate. apply copies each box back into the flags and, for a file
 * analysis, replaces the timestamp formatter. checkContentValidity reports an error when nothing
 * is ticked and a warning when sections are included.
 */
package com.tortarix.vbu.mpeg.client.ui.export.si;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.export.ExportDialog;
import com.tortarix.vbu.mpeg.client.ui.export.ExportFlags;
import com.tortarix.vbu.mpeg.client.ui.export.OutputFormat;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SiExportDialog extends ExportDialog implements ItemListener
{
    /**
     * Read only in apply, to find out whether the current analysis is a file analysis.
     */
    private final MpegSession               session;
    /**
     * Holds exactly the six boolean option keys once createOptionsComponent finishes.
     * itemStateChanged calls get on several keys without a null check, so it may only run after
     * the map is filled.
     */
    private Map<ExportFlags.Key, JCheckBox> optionChecks = new HashMap<ExportFlags.Key, JCheckBox>(); 
    
    public SiExportDialog( MpegSession session, ExportFlags flags )
    {
        super( UiString.getString( "ExportSiToXml" ), flags );
        
        this.session = session;
        
        Component options = createOptionsComponent( flags );
        setOptionsComponent( options );
        
        setAvailableFormats( OutputFormat.RAW_XML_FORMAT );
    }
    
    private Component createOptionsComponent( ExportFlags flags )
    {
        // Zero rows lets the grid grow as boxes are added, so six boxes in two columns give three
        // rows with 5 pixel gaps.
        JComponent component = new JPanel( new GridLayout( 0, 2, 5, 5 ) );
        
        JCheckBox includeTree = new JCheckBox( UiString.getString( "ExportSi_IncludeTreeStructure" ) , flags.getValue( SiExportFlags.IncludeTreeStructure ) );
        component.add( includeTree );
        includeTree.addItemListener( this );
        optionChecks.put( SiExportFlags.IncludeTreeStructure, includeTree );
        
        JCheckBox includeDetails = new JCheckBox( UiString.getString( "ExportSi_IncludeSubtableInfo" ), flags.getValue( SiExportFlags.IncludeSubtableInfo ) );
        component.add(includeDetails);
        includeDetails.addItemListener(this);
        optionChecks.put(SiExportFlags.IncludeSubtableInfo, includeDetails);
        
        JCheckBox latestVersion = new JCheckBox( UiString.getString( "ExportSi_LatestVersionOnly" ), flags.getValue( SiExportFlags.LatestVersionOnly ) );
        component.add(latestVersion);
        latestVersion.addItemListener(this);
        optionChecks.put(SiExportFlags.LatestVersionOnly, latestVersion);
        
        JCheckBox includeSections = new JCheckBox( UiString.getString( "ExportSi_IncludeSections" ), flags.getValue( SiExportFlags.IncludeSections ) );
        component.add(includeSections);
        includeSections.addItemListener(this);
        optionChecks.put(SiExportFlags.IncludeSections, includeSections);
        
        JCheckBox parseSections = new JCheckBox( UiString.getString( "ExportSi_ParseSections" ), flags.getValue( SiExportFlags.ParseSections ) );
        component.add(parseSections);
        parseSections.addItemListener(this);
        optionChecks.put(SiExportFlags.ParseSections, parseSections);
        
        JCheckBox validateSections = new JCheckBox( UiString.getString( "ExportSi_ValidateSections" ), flags.getValue( SiExportFlags.ValidateSections ) );
        component.add(validateSections);
        validateSections.addItemListener(this);
        optionChecks.put(SiExportFlags.ValidateSections, validateSections);
        
        // Applies the dependency rules to the initial flag values once all six boxes exist. For
        // example, flags with IncludeSubtableInfo false open with LatestVersionOnly and
        // IncludeSections disabled and unticked. The null event is harmless because the method
        // never reads its argument.
        itemStateChanged(null);
        
        return component;
    }

    @Override
    public void itemStateChanged( ItemEvent e )
    {
        // Dependency chain: IncludeSubtableInfo gates LatestVersionOnly and IncludeSections,
        // IncludeSections gates ParseSections, and ParseSections gates ValidateSections. With
        // subtable info and sections ticked but parse unticked, parse stays enabled while validate
        // is disabled and cleared.
        boolean includeDetails = optionChecks.get(SiExportFlags.IncludeSubtableInfo).isSelected();
        boolean parseSections = includeDetails && optionChecks.get(SiExportFlags.IncludeSections).isSelected();
        JCheckBox parseCheck = optionChecks.get(SiExportFlags.ParseSections);
        JCheckBox validateCheck = optionChecks.get(SiExportFlags.ValidateSections);
        boolean validateSections = parseSections && parseCheck != null && parseCheck.isSelected();
        
        optionChecks.get(SiExportFlags.LatestVersionOnly).setEnabled( includeDetails );
        
        optionChecks.get(SiExportFlags.IncludeSections).setEnabled( includeDetails );
        
        if (parseCheck != null)
        {
            parseCheck.setEnabled( parseSections );
        }
        if (validateCheck != null)
        {
            validateCheck.setEnabled( validateSections );
        }
        
        // Unticking a box fires a new ItemEvent on it, so this method re-enters. It settles
        // because boxes are only ever unticked here.
        for( JCheckBox check : optionChecks.values() )
        {
            if( !check.isEnabled() && check.isSelected() )
            {
                check.setSelected( false );
            }
        }
        
        dynamicValidate();
    }

    @Override
    public void apply( ExportFlags flags )
    {
        // The base options are written first; the loop below then stores the current state of
        // every checkbox.
        super.apply( flags );
        
        for( Map.Entry<ExportFlags.Key, JCheckBox> entry : optionChecks.entrySet() )
        {
            // The cast holds because every key in the map is one of the Boolean keys added in
            // createOptionsComponent.
            flags.putValue( (ExportFlags.Key<Boolean>)entry.getKey(), entry.getValue().isSelected() );
        }
        
        Analysis analysis = this.session.getAnalysis();
        // With no analysis, or an analysis that is not a file analysis, the formatter already in
        // the flags is left as it is.
        AnalysisMode analysisMode = analysis != null ? analysis.getAnalysisMode() : null;
        // do we have a file analysis?
        if( analysisMode != null && analysisMode.checkFlag( "File" ) )
        {
            // yes so show times in TS relative form instead of real-world form
            DateFormat timeFormat = new SimpleDateFormat( "HH:mm:ss.SSS" );
            // A zero-offset zone makes the pattern print elapsed time. For example, a Date of
            // 3,723,456 ms formats as 01:02:03.456. HH is the hour of day, so 25 hours in shows as
            // 01.
            timeFormat.setTimeZone( new SimpleTimeZone( 0, "core" ) );
            
            flags.putValue( SiExportFlags.TimestampFormatter, timeFormat );
        }
    }

    @Override
    protected InfoPanel.Severity checkContentValidity( StringBuilder reason )
    {
        // Enum compareTo follows declaration order, so the extra checks run only when the base
        // result sits at or before WARNING.
        InfoPanel.Severity severity = super.checkContentValidity( reason );
        
        // is everything okay so far?
        if( severity.compareTo( InfoPanel.Severity.WARNING ) <= 0 )
        {
            // yes so lets check that we have something to export
            
            boolean hasChecks = false;
            // Any ticked box counts, so IncludeTreeStructure alone is enough to pass.
            for( JCheckBox check : optionChecks.values() )
            {
                if( check.isSelected() )
                {
                    hasChecks = true;
                    break;
                }
            }
            
            if( !hasChecks )
            {
                // ERROR replaces the base severity, and setLength(0) drops any message the base
                // check wrote so only this reason is shown.
                severity = InfoPanel.Severity.ERROR;
                if( reason != null )
                {
                    reason.setLength( 0 );
                    reason.append( UiString.getString( "ExportSi_ErrorNothingToExport" ) );
                }
            }
            else if( optionChecks.get( SiExportFlags.IncludeSections ).isSelected() )
            {
                // Since disabled boxes are always unticked, a ticked IncludeSections also means
                // IncludeSubtableInfo is ticked.
                severity = InfoPanel.Severity.WARNING;
                if( reason != null )
                {
                    reason.setLength( 0 );
                    reason.append( UiString.getString( "ExportSi_WarnSectionProcessing" ) );
                }
            }
        }
        
        return severity;
    }

}
