/*
 * Opens a modal dialog that converts between a raw UTC count, an offset in minutes, a formatted
 * Java date and the date produced by RtmTimeStamp. The debug entry point stores the session, runs
 * the dialog on the event dispatch thread and waits until it closes. Inside the dialog, two
 * handlers keep the UTC field and the date combo box in step, each converting in the opposite
 * direction. A shared ignoreChange flag stops one handler's write from triggering the other. After
 * every accepted change, the label below is rebuilt from the UTC and offset fields through
 * RtmTimeStamp.
 */
package com.tortarix.vbu.mpeg.debug;

import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.util.RtmTimeStamp;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.DateComboBox;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Debug function for converting various things between and/or into
 * time values and back again.
 */
class TimeConversion extends DebugFunction implements Runnable
{
    /**
     * Set by the two-argument run before it hands this object to the event dispatch thread, where
     * the no-argument run reads it to find the parent frame.
     */
    private MpegSession mpegSession;

    /**
     * Public no-arg constructor.
     */
    public TimeConversion()
    {
    }

    /* (non-Javadoc)
     * @see com.tortarix.vbu.mpeg.debug.DebugFunction#run(com.tortarix.vbu.mpeg.client.app.MpegSession,
     * java.io.PrintStream)
     */
    @Override
    protected void run(MpegSession session,
                       PrintStream output)
    {
        try
        {
            this.mpegSession = session;
            // Blocks the calling thread until run() returns, which happens only after the modal
            // dialog is hidden; invokeAndWait cannot be called from the event dispatch thread
            // itself, so this entry point must be called from another thread.
            SwingUtilities.invokeAndWait(this);
            output.println("Completed successfully.");
        }
        catch (Exception e)
        {
            // An interrupted wait, or an exception thrown inside the dialog code and wrapped by
            // invokeAndWait, ends up here and replaces the success message.
            e.printStackTrace(output);
        }
    }

    /**
     * Shows the conversion dialog; run on the event dispatch thread.
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // Dialog is modal, so blocks until hidden.
        JDialog dlg = new TimeConversionDialog(mpegSession.getMainFrame());
        dlg.setVisible(true);
        // Releases the window's native resources once setVisible returns, since hiding the dialog
        // alone keeps them.
        dlg.dispose();
    }

    /**
     * Simple UI for converting time representations.
     */
    private static class TimeConversionDialog extends JDialog implements ActionListener
    {
        private JFormattedTextField utcTimeField;
        private JFormattedTextField offsetField;
        private DateComboBox formattedTime;
        private JLabel usingRTM;
        /**
         * Raised while one handler writes into the other handler's component, so the resulting
         * event is ignored and the two handlers do not bounce updates back and forth.
         */
        private boolean ignoreChange = false;
        /**
         * Shared and mutable: it is created in UTC, then its zone is replaced with the offset zone
         * on each UTC field update.
         */
        private DateFormat dateFormat;

        /**
         * Public constructor.
         * @param parentFrame the parent frame, used to setup user interface placement.
         * Can be <code>null</code>.
         */
        public TimeConversionDialog(Frame parentFrame)
        {
            super(parentFrame, true);
            Container panel = getContentPane();
            panel.setLayout(new GridBagLayout());
            // One constraints object is reused for every component, so each setting changed for
            // one cell (width, weights, fill, anchor) stays in effect until it is reset further
            // down.
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.CENTER;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.insets = new Insets(5,5,5,5);
            c.weightx = 0;
            c.weighty = 0;

            panel.add(new JLabel("UTC Time"),c);
            c.gridx = c.gridx + c.gridwidth;
            // The UTC and offset fields split the row's spare width 0.7 to 0.3; the labels take
            // none.
            c.weightx = 0.7;
            // Starts at -1 so that the setValue(0) at the end of the constructor is a real change
            // and fires the value listener.
            utcTimeField = new JFormattedTextField(new Long(-1));
            UtcTimeChangeHandler handler = new UtcTimeChangeHandler();
            utcTimeField.addActionListener(handler);
            utcTimeField.addPropertyChangeListener("value",handler);
            panel.add(utcTimeField,c);

            c.gridx = c.gridx + c.gridwidth;
            c.weightx = 0;
            panel.add(new JLabel("Offset"),c);
            c.gridx = c.gridx + c.gridwidth;
            c.weightx = 0.3;
            // The offset is read as whole minutes: update() multiplies it by 60 * 1000 to get the
            // zone offset in milliseconds.
            offsetField = new JFormattedTextField(new Integer(0));
            offsetField.addActionListener(handler);
            offsetField.addPropertyChangeListener("value",handler);
            panel.add(offsetField,c);

            c.gridx = 0;
            c.gridy = c.gridy + c.gridheight;
            c.weightx = 0;
            panel.add(new JLabel("Java Time"),c);
            c.gridx = c.gridx + c.gridwidth;
            c.gridwidth = 3;
            c.weightx = 0;
            formattedTime = new DateComboBox(true);
            formattedTime.addItemListener(new DateComboChangeHandler());
            dateFormat = new SimpleDateFormat("dd MMMM yyyy - HH:mm:ss ZZZZ");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedTime.setDateFormat(dateFormat);
            panel.add(formattedTime,c);

            c.gridx = 0;
            c.gridy = c.gridy + c.gridheight;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.NORTHWEST;
            panel.add(new JLabel("Using RtmTimeStamp"),c);
            c.gridx = c.gridx + c.gridwidth;
            c.gridwidth = 3;
            // Only this row takes extra vertical space, so a taller dialog grows the result label,
            // whose text stays anchored at the top left.
            c.weighty = 1;
            usingRTM = new JLabel();
            usingRTM.setForeground(Color.BLUE);
            panel.add(usingRTM,c);

            // Column 3 is the right-most of the four columns used above, so the Close button sits
            // under the offset field at the east edge.
            c.gridx = 3;
            c.gridy = c.gridy + c.gridheight;
            c.gridwidth = 1;
            c.weightx = 0;
            c.weighty = 0;
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.EAST;
            final JButton close = new JButton("Close");
            close.addActionListener(this);
            panel.add(close,c);

            // Changing -1 to 0 fires the value listener, which fills the combo box and the result
            // label before pack() sizes the dialog around them.
            utcTimeField.setValue(new Long(0));
            pack();
            setLocationRelativeTo(parentFrame);
        }

        private void updateLabel()
        {
            Object timeValue = utcTimeField.getValue();
            Object offset = offsetField.getValue();
            StringBuilder sb = new StringBuilder();

            sb.append("<HTML>UTC Time <B>");
            sb.append(timeValue);
            sb.append("</B> offset <B>");
            sb.append(offset);
            sb.append("</B> via RtmTimeStamp translates to <B>");
            // Anything other than a Long UTC value and a numeric offset, such as null, shows
            // [INVALID] instead of a conversion.
            if (timeValue instanceof Long && offset instanceof Number)
            {
                RtmTimeStamp rtm = new RtmTimeStamp(((Long) timeValue).longValue(),
                                                     ((Number) offset).intValue());
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                               DateFormat.LONG);
                // The result is always shown in UTC, unlike the combo box, which uses the offset
                // zone.
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                sb.append(df.format(rtm.getDate(true)));
            }
            else
            {
                sb.append("[INVALID]");
            }
            sb.append("</B></HTML>");
            usingRTM.setText(sb.toString());
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Only the Close button is registered with this listener; hiding the modal dialog lets
            // setVisible return in run(), which then disposes it.
            setVisible(false);
        }

        /**
         * Handler class for UTC time field changes.
         */
        private class UtcTimeChangeHandler implements ActionListener, PropertyChangeListener
        {
            /* (non-Javadoc)
             * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(ActionEvent e)
            {
                update();
            }

            /* (non-Javadoc)
             * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Registered only for the value property, so this runs when a committed value
                // differs from the old one, including values written by DateComboChangeHandler,
                // which ignoreChange then suppresses.
                update();
            }

            private void update()
            {
                if (!ignoreChange)
                {
                    Object utcTime = utcTimeField.getValue();
                    Object offset = offsetField.getValue();
                    if (utcTime instanceof Number)
                    {
                        // Dividing by 1000 gives Java milliseconds and truncates toward zero:
                        // 1,500,000 becomes 1,500 ms, 1.5 seconds after the epoch, and 1,999
                        // becomes 1 ms.
                        Date newTime = new Date(((Number)utcTime).longValue() / 1000);

                        // Offset minutes become a fixed zone offset: 60 gives 3,600,000 ms, so the
                        // combo box shows the time as UTC+1.
                        dateFormat.setTimeZone(new SimpleTimeZone(((Number) offset).intValue() * 60 * 1000,
                                                                                    "Core"));
                        // Without this, the new selection would run DateComboChangeHandler and
                        // write a rounded value back into the UTC field, turning 1,999 into 1,000.
                        ignoreChange = true;
                        formattedTime.setDateFormat(dateFormat);
                        formattedTime.setSelectedItem(newTime);
                        ignoreChange = false;
                    }
                    // Also runs when the UTC value is not a number, so the label then shows
                    // [INVALID].
                    updateLabel();
                }
            }
        }

        /**
         * Handler class for changes in the formatted time displayed in the combo box.
         */
        private class DateComboChangeHandler implements ItemListener
        {
            /* (non-Javadoc)
             * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
             */
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (!ignoreChange)
                {
                    Object newTime = formattedTime.getSelectedItem();
                    if (newTime instanceof Date)
                    {
                        // Reverse of update(): milliseconds times 1000, so 1,500 ms gives
                        // 1,500,000 in the UTC field.
                        Long newUtcTime = Long.valueOf(((Date) newTime).getTime() * 1000);
                        // Stops the value change below from running UtcTimeChangeHandler, which
                        // would otherwise reset the combo box; the label is refreshed directly
                        // afterwards instead.
                        ignoreChange = true;
                        utcTimeField.setValue(newUtcTime);
                        ignoreChange = false;
                    }
                    updateLabel();
                }
            }
        }
    }
}
