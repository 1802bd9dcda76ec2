/*
 * Shows the tests of one MPEG program in a table, with a log sub-tab listing that program's
 * events. Both come from the MPEGProgram found as the API context object of the panel's UiContext.
 * While the panel is updating, it listens for program name changes and then refreshes the table
 * title and the linked tab titles. When the context holds no program, the test list is null, which
 * the base class turns into an empty table, and the log tab falls back to its default title.
 * Program lookup goes through the static getProgramFromContext, which the nested log tab also
 * calls.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.programtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.event.LogEvents;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGProgram;
import com.tortarix.vbu.mpeg.api.analysis.si.ProgramNameChangedListener;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.DelegatingUiContext;
import com.tortarix.vbu.mpeg.client.ui.framework.UiContext;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgramStringRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.TestTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.HTMLSummaryView;

import java.text.MessageFormat;
import java.util.List;

public class AssociatedProgramTestsTab extends AssociatedTestTableTab implements ProgramNameChangedListener
{
    public AssociatedProgramTestsTab(MpegSession session)
    {
        // The id names this panel, and the single extra panel, a ProgramLogTab, is shown in a tab
        // next to the tests table.
        super(session, "AssociatedProgramTests", new TestTable(session),
                new BasePanel[]{new ProgramLogTab(session)});

    }

    @Override
    public AssociatedProgramTestsTab newInstance()
    {
        // Creates a separate tab on the same session; no context or listener registration is
        // carried over to it.
        return new AssociatedProgramTestsTab(session);
    }

    @Override
    protected void startUpdatingImpl()
    {
        final MPEGProgram program;
        program = getProgramFromContext(getContext());
        // The name listener is registered before the base class starts updating and is removed
        // only after it stops, so the registration brackets the whole updating period; with no
        // program in the context, nothing is registered.
        if(program != null)
        {
            program.addProgramNameChangedListener(this);
        }
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();

        final MPEGProgram program;
        // The program is looked up from the current context again, so the context must be the one
        // used in startUpdatingImpl for the same listener to be removed.
        program = getProgramFromContext(getContext());
        if(program != null)
        {
            program.removeProgramNameChangedListener(this);
        }
    }

    @Override
    public void programNameChanged(MPEGProgram program)
    {
        // A rename changes the rendered program text, so the table title is refreshed and then the
        // linked tab titles.
        updateTableTitleInEventThread();
        updateLinkedTabTitles();
    }

    @Override
    protected List<? extends Test> getTestListFromContext(UiContext context)
    {
        final MPEGProgram program;
        List<? extends Test> result;
        program = getProgramFromContext(context);
        // Without a program this returns null, and
        // AssociatedTestTableTab.initialiseTableFromContext replaces null with an empty list.
        if (program != null)
        {
            result = program.getTests();
        }
        else
        {
            result = null;
        }
        return result;
    }

    protected static MPEGProgram getProgramFromContext(UiContext context)
    {
        final Object object;
        final MPEGProgram program;
        object = context.getApiContextObject();
        // Any context object that is not an MPEGProgram, including null, gives null rather than a
        // ClassCastException.
        program = object instanceof MPEGProgram ? (MPEGProgram)object : null;
        return program;
    }

    @Override protected String getTitleFromContext(UiContext context)
    {
        final MPEGProgram program;
        program = getProgramFromContext(context);
        // The log tab title uses the same ProgramStringRenderer arguments, so both titles render
        // the program alike.
        return ProgramStringRenderer.getText(program, false, false, false, 0, true, false, false);
    }

    @Override protected boolean isStreamContentContext(UiContext context)
    {
        return true;
    }

    /**
     * Builds the log tab title in four cases. A plain context with a program gives just the
     * rendered program text. A plain context without one gives defaultTitle. A DelegatingUiContext
     * whose wrapped context holds a program gives the text, a space, then defaultTitle, so program
     * text P and default D give "P D". A delegating context with no program gives " D" with a
     * leading space.
     */
    private static String getSubPanelTitleFromContext(UiContext context, String defaultTitle)
    {
        final StringBuilder result;
        final MPEGProgram program;
        final UiContext original;

        result = new StringBuilder();
        original = context instanceof DelegatingUiContext ? ((DelegatingUiContext)context).getOriginalContext():null;
        // a delegating context takes its program from the context it wraps
        program = getProgramFromContext(context instanceof DelegatingUiContext ? original : context);
        if(program != null)
        {
            result.append(ProgramStringRenderer.getText(program, false, false, false, 0, true, false, false));
        }
        if(original != null)
        {
            result.append(" ");
        }
        // defaultTitle is left out only for a plain context that resolved a program, where the
        // program text alone is the title.
        if(original != null || program == null)
        {
            result.append(defaultTitle);
        }
        return result.toString();
    }

    /**
     * Log tab paired with the program's tests table; it takes events from the program and prefixes
     * its titles with the program's identity.
     */
    private static class ProgramLogTab extends LogTab
    {
        public ProgramLogTab(MpegSession session)
        {
            super(session);
        }

        @Override
        public ProgramLogTab newInstance()
        {
            return new ProgramLogTab(session);
        }

        @Override
        protected LogEvents getEventsFromContext(UiContext context)
        {
            final LogEvents result;
            final Object object;

            object = context.getApiContextObject();
            // The API context object is read directly, without unwrapping a DelegatingUiContext,
            // and anything that is not a program is passed to LogTab.
            if (object instanceof MPEGProgram)
            {
                final MPEGProgram program;

                program = (MPEGProgram)object;
                result = program.getEvents();
            }
            else
            {
                result = super.getEventsFromContext(context);
            }
            return result;
        }

        @Override protected String getExportLogTitleFromContext(UiContext context)
        {
            final StringBuilder result;
            final MPEGProgram program;
            final UiContext original;

            result = new StringBuilder();
            original = context instanceof DelegatingUiContext ? ((DelegatingUiContext)context).getOriginalContext():null;
            // a delegating context takes its program from the context it wraps
            program = AssociatedProgramTestsTab.getProgramFromContext(
                    context instanceof DelegatingUiContext ? original : context);
            if(program != null)
            {
                final String format;
                final MessageFormat formatter;

                // The resource pattern gets HTMLSummaryView.getDecHexString of the program number
                // as argument {0} and the program name as {1}.
                format = UiString.getString("ProgramNumberAndNameFormat");

                formatter = new MessageFormat(format);

                result.append(formatter.format(
                        new Object[]{HTMLSummaryView.getDecHexString(program.getProgramNumber()),
                                     program.getProgramName()}));
            }
            // Same joining rule as getSubPanelTitleFromContext, with the base LogTab export title
            // as the default text.
            if(original != null)
            {
                result.append(" ");
            }
            if(original != null || program == null)
            {
                result.append(super.getExportLogTitleFromContext(context));
            }
            return result.toString();
        }

        /**
         * The base LogTab title becomes the default that getSubPanelTitleFromContext appends to or
         * uses alone.
         */
        @Override protected String getTitleFromContext(UiContext context)
        {
            final String title;
            title = super.getTitleFromContext(context);
            return getSubPanelTitleFromContext(context, title);
        }

        @Override protected boolean isStreamContentContext(UiContext context)
        {
            return true;
        }
    }
}
