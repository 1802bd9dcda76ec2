/*
 * Holds the XHTML output format for SI exports. It is an OutputFormat with a localised name, the
 * html extension, and resources loaded relative to this class: an XSLT transform, a CSS
 * stylesheet, two PNG images and a script.
 */
package com.tortarix.vbu.mpeg.client.ui.export.si;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.export.OutputFormat;
import com.tortarix.vbu.mpeg.client.ui.export.ResourceSupportFile;

/**
 * Abstract and holding only a static field, so it is never instantiated. It is package-private, so
 * only this package can reach XHTML.
 */
abstract class SiOutputFormats
{
    /**
     * UiString.getString runs when this class is first loaded, so the display name is fixed at
     * that moment.
     */
    public static final OutputFormat XHTML = new OutputFormat( 
                                                               UiString.getString( "ExportFormat_XHTML"), 
                                                               "html", 
                                                               new ResourceSupportFile( "si2xhtml.xslt", 
                                                                                        true, 
                                                                                        SiOutputFormats.class ),
                                                               new ResourceSupportFile( "si.css", 
                                                                                        true, 
                                                                                        SiOutputFormats.class ),
                                                               new ResourceSupportFile( "collapse.png", 
                                                                                        SiOutputFormats.class ),
                                                               new ResourceSupportFile( "expand.png", 
                                                                                        SiOutputFormats.class ),
                                                               new ResourceSupportFile( "si.js", 
                                                                                        true, 
                                                                                        SiOutputFormats.class ) );
}
