/*
 * Shows a ProgressModel as a transparent stack: a red main label, a note label, and a progress bar
 * with an optional Cancel button, for laying over a window. The constructor registers the panel as
 * the model's listener and copies the model's current state into the widgets. Each valueChanged
 * call from that model is deferred to the Swing event thread. There the panel reads the model
 * under its monitor and updates only the properties that differ. removeNotify and dispose both
 * turn off the bar's indeterminate mode.
 */
package com.tortarix.vbu.mpeg.client.ui;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Quick and dirty progress dialog, for use in a GlassPane
 * 
 */

@SuppressWarnings("serial")
public class GlassPaneProgressPanel extends JPanel implements ProgressModel.Listener, Disposable
{
    private final ProgressModel progressModel;
    private final JProgressBar progressBar = new JProgressBar();
    private final JLabel mainLabel;
    private final JLabel noteLabel;
    private final JButton cancelButton;
    
    /**
     * Construct, with the specified model
     * @param progressModel the model to work off
     */
    public GlassPaneProgressPanel(ProgressModel progressModel)
    {
        this.progressModel = progressModel;
        progressModel.addProgressModelListener(this);

        mainLabel = new JLabel(progressModel.getMainText());
        new FontUpdater("_STANDARD_FONT", mainLabel, 1.3f, 1);
        mainLabel.setForeground(UIConstants.getColor(UIConstants.Colours.TestStatusRed));
        mainLabel.setAlignmentX(1.0f);

        // PAGE_AXIS stacks the rows top to bottom. The rows set alignmentX to 0 so they share a
        // left edge.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        JPanel privateUseJPanel_1 = new JPanel();
        privateUseJPanel_1.setLayout(new BoxLayout(privateUseJPanel_1, BoxLayout.LINE_AXIS));
        privateUseJPanel_1.setOpaque(false);
        privateUseJPanel_1.setAlignmentX(0.0f);
        privateUseJPanel_1.add(mainLabel);
        // The glue takes the row's spare width, which keeps the main label at the left.
        privateUseJPanel_1.add(Box.createHorizontalGlue());
        add(privateUseJPanel_1);
        add(Box.createVerticalStrut(3));
        noteLabel = new JLabel(progressModel.getNoteText());
        noteLabel.setAlignmentX(0.0f);
        noteLabel.setOpaque(false);
        // The panel is transparent, so whatever lies beneath the glass pane shows through between
        // the widgets.
        setOpaque(false);
        add(noteLabel);
        add(Box.createVerticalStrut(10));

        Dimension progressBarSize = progressBar.getPreferredSize();
        // Widens the bar to at least 250 pixels: a preferred width of 146 becomes 250, and one of
        // 300 stays 300.
        progressBarSize.width = Math.max(progressBarSize.width, 250);
        progressBar.setPreferredSize(progressBarSize);
        // An indeterminate model leaves min, max and value unset; valueChanged fills them in once
        // the model turns determinate.
        if (progressModel.isIndeterminate())
            progressBar.setIndeterminate(true);
        else
        {
            progressBar.setMinimum(progressModel.getMinValue());
            progressBar.setMaximum(progressModel.getMaxValue());
            progressBar.setValue(progressModel.getValue());
        }

        JPanel privateUseJPanel_2 = new JPanel();
        privateUseJPanel_2.setOpaque(false);
        privateUseJPanel_2.setAlignmentX(0.0f);
        privateUseJPanel_2.add(progressBar);

        // The button exists only if the model is cancelable at construction. Later changes can
        // only enable or disable it in valueChanged, never add it.
        if (this.progressModel.cancelable())
        {
            cancelButton = new JButton(UiString.getString("Cancel"));
            cancelButton.setAlignmentX(0.5f);
            cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Re-checks, because the model may have stopped being cancelable since the
                    // button was made. The button is disabled either way, so a second click cannot
                    // cancel twice. valueChanged re-enables it if the model still reports
                    // cancelable.
                    if (GlassPaneProgressPanel.this.progressModel.cancelable())
                        GlassPaneProgressPanel.this.progressModel.cancel();
                    cancelButton.setEnabled(false);
                }
            });

            privateUseJPanel_2.add(cancelButton);
        }
        else
            cancelButton = null;

        add(privateUseJPanel_2);

    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        // Stops the indeterminate animation once the panel leaves the component tree.
        progressBar.setIndeterminate(false);

    }
    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    public void dispose()
    {
        progressBar.setIndeterminate(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel.Listener#valueChanged(com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ProgressModel)
     */
    public void valueChanged(ProgressModel model)
    {

        // An event from any model other than the one shown detaches the panel from that model and
        // changes nothing.
        if (progressModel != model)
            model.removeProgressModelListener(this);
        else

            SwingUtilities.invokeLater(new Runnable() {

                public void run()
                {
                    if (progressModel == null)
                        return;

                    // Holds the model's monitor so the getters below are read together. Each
                    // widget is set only when its value differs from the model's.
                    synchronized (progressModel)
                    {
                        if ((cancelButton != null) && (cancelButton.isEnabled() != progressModel.cancelable()))
                            cancelButton.setEnabled(progressModel.cancelable());
                        if (progressModel.isIndeterminate())
                        {
                            progressBar.setIndeterminate(true);
                        }
                        else
                        {
                            progressBar.setIndeterminate(false);
                            if (progressBar.getMinimum() != progressModel.getMinValue())
                                progressBar.setMinimum(progressModel.getMinValue());
                            if (progressBar.getMaximum() != progressModel.getMaxValue())
                                progressBar.setMaximum(progressModel.getMaxValue());
                            if (progressBar.getValue() != progressModel.getValue())
                                progressBar.setValue(progressModel.getValue());
                        }
                        // Texts are compared by reference, so an equal but distinct String still
                        // leads to setText, which just repeats the same text.
                        if (mainLabel.getText() != progressModel.getMainText())
                            mainLabel.setText(progressModel.getMainText());
                        if (noteLabel.getText() != progressModel.getNoteText())
                            noteLabel.setText(progressModel.getNoteText());

                    }
                }
            });
    }

    /**
     * Completion needs no work here; the widgets keep their last state.
     */
    public void completed()
    {
    }
}
