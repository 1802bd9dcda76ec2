/*
 * Defines the option keys for SI export and a flag set preloaded with their defaults. The defaults
 * also fill in the base XML settings: root element SI, the bundled si.xsd schema, the namespace,
 * and Validate taken from AppAvailability.isDebug().
 */
package com.tortarix.vbu.mpeg.client.ui.export.si;

import com.tortarix.vbu.mpeg.client.avail.AppAvailability;
import com.tortarix.vbu.mpeg.client.ui.export.ExportFlags;
import com.tortarix.vbu.mpeg.client.ui.export.ResourceSupportFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class SiExportFlags extends ExportFlags
{
    public final static ExportFlags.Key<Boolean> IncludeTreeStructure = new SiKey<Boolean>(); 
    public final static ExportFlags.Key<Boolean> IncludeSubtableInfo = new SiKey<Boolean>(); 
    public final static ExportFlags.Key<Boolean> IncludeSections = new SiKey<Boolean>();
    public final static ExportFlags.Key<Boolean> LatestVersionOnly = new SiKey<Boolean>();
    public final static ExportFlags.Key<Boolean> ParseSections = new SiKey<Boolean>();
    public final static ExportFlags.Key<Boolean> ValidateSections = new SiKey<Boolean>();
    public final static ExportFlags.Key<DateFormat> TimestampFormatter = new SiKey<DateFormat>();

    /**
     * ValidateSections defaults to true while ParseSections is false. The dialog therefore
     * disables and unticks ValidateSections as soon as it opens with these defaults.
     */
    public SiExportFlags()
    {
        putValue( IncludeTreeStructure, true );
        putValue( IncludeSubtableInfo, true );
        putValue( IncludeSections, false );
        putValue( LatestVersionOnly, true );
        putValue( ParseSections, false );
        putValue( ValidateSections, true );
        putValue( RootElementName, "SI" );
        putValue( Schema,  new ResourceSupportFile( "si.xsd", "si.xsd", false, getClass() ) );
        putValue( Validate, AppAvailability.isDebug() );
        putValue( Namespace, "http://www.vendor.example/video_test/mpeg/si" );
        // This is a full date-time pattern in the JVM default zone; for a file analysis,
        // SiExportDialog.apply replaces it with a time-of-day format.
        putValue( TimestampFormatter, new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss.SSS z" ) );
    }

    /**
     * The private constructor means keys can only be created inside SiExportFlags, and each static
     * field is its own instance.
     */
    public static final class SiKey<T> extends ExportFlags.Key<T>
    {
        private SiKey()
        {
        }
    }
}
