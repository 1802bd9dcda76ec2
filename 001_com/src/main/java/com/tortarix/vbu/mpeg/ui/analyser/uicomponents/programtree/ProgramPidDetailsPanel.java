/*
 * Panel that renders PID details as HTML. For program PIDs it adds the component info descriptors
 * of the PID's program element under a "Content Descriptors" heading. The superclass writes the
 * standard content first, and tooltips leave the extra section out.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.api.analysis.si.ProgramElement;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.ComponentInfoDescriptor;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.Descriptor;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetails;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree.PidDetailsPanel;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.io.StringWriter;

/**
 * Variant of PidDetailsPanel that can display the component tag, if the active
 * PidDetails is for a program pid.
 */
public class ProgramPidDetailsPanel extends PidDetailsPanel {

    public ProgramPidDetailsPanel() {
    }

    // inherit doc'n
    protected void writeContent(StringWriter out, PidDetails pidDetails,
            boolean forTooltip) {
        super.writeContent(out, pidDetails, forTooltip);

        // Tooltips get only the superclass content.
        if (!forTooltip) {
            ProgramElement programElement = null;
            // Details for non-program PIDs, or for program PIDs without a program element, add
            // nothing.
            if (pidDetails instanceof ProgramPidDetails) {
                programElement = ((ProgramPidDetails) pidDetails)
                        .programElement();
            }

            if (programElement != null) {
                ScriptParser scriptParser = getScriptParser();

                Descriptor[] descriptors = programElement.getComponentInfo();
                // The heading and the opening paragraph are written only when the first
                // ComponentInfoDescriptor appears, so an element with none of them produces no
                // empty section.
                boolean headerWritten = false;

                for (int i = 0; i < descriptors.length; ++i) {
                    // Other kinds of descriptor are skipped.
                    if (descriptors[i] instanceof ComponentInfoDescriptor) {
                        if (!headerWritten) {
                            out.write("<h3 style=\"color:");
                            out
                                    .write(HtmlUtils
                                            .colorToHex(UIConstants
                                                    .getColor(UIConstants.Colours.PastelYellow)));
                            out.write(";\">Content Descriptors</h3>");
                            out.write("<p style=\"color:");
                            out
                                    .write(HtmlUtils
                                            .colorToHex(UIConstants
                                                    .getColor(UIConstants.Colours.PastelYellow)));
                            out.write(";\">");
                            headerWritten = true;
                        }

                        ComponentInfoDescriptor desc = (ComponentInfoDescriptor) descriptors[i];
                        // Each descriptor adds one line: its name, then its content in bold, with
                        // the content produced through the panel's script parser.
                        out.write(desc.getUserFriendlyName());
                        out.write(" <b>");
                        out.write(desc.getUserFriendlyContent(scriptParser));
                        out.write("</b><br></br>");
                    }
                }

                // The paragraph is closed only if it was opened.
                if (headerWritten) {
                    out.write("</p>");
                }
            }
        }
    }

}
