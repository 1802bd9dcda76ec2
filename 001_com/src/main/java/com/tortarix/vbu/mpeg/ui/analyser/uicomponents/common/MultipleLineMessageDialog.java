/*
 * Shows a message as read-only, scrollable multi-line text above an OK button that closes the
 * dialog. The constructor lays both out on a GridBagLayout, then sizes the window to them and
 * centres it on the owner.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog used to show a message on multiple lines, and with an "OK"
 * button that dismisses this window.
 */

public class MultipleLineMessageDialog extends AnalyserDialog implements ActionListener {

  public MultipleLineMessageDialog(Component owner, String title, String message, int rowCount) {
    super(owner, title, true);

    JPanel panel = (JPanel)getContentPane();
    panel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(5, 5, 5, 5);

    JTextArea text = new JTextArea(message);
    // rowCount sets the text area's preferred height, which pack uses for the dialog size; longer
    // messages scroll instead of growing the window.
    text.setRows(rowCount);
    text.setEditable(false);
    panel.add(new JScrollPane(text), constraints);

    // The button row gets zero weight, so on resize all extra space goes to the text area while
    // the button stays in the bottom-right corner.
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weighty = 0.0;
    constraints.weightx = 0.0;
    constraints.anchor = GridBagConstraints.SOUTHEAST;
    JButton okButton = new JButton("OK");
    okButton.addActionListener(this);
    panel.add(okButton, constraints);

    // pack runs after both components are added so the size covers them, and the centring after it
    // uses that final size.
    pack();
    setLocationRelativeTo(owner);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
