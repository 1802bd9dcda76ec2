/*
 * Builds a Swing control panel for a Player: a standard selector, a file field with a browse
 * dialog, a time/packet counter with a progress slider, A-B and loop toggles, and play and stop
 * buttons. The constructor registers the panel as the player's connection listener and starts with
 * the controls disabled. The connected and disconnected callbacks move to the event dispatch
 * thread and switch the controls on or off together. Browse clicks reach
 * browseButton_actionPerformed through a separate adapter, and that method fills the file field
 * from a chooser rooted at the supplied FileSystemView.
 */
package com.tortarix.vbu.mpeg.ui.play;

import com.tortarix.vbu.mpeg.api.play.Player;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

public class PlayerPanel extends JPanel
    implements Player.ConnectionListener {
  Player player;
  FileSystemView fsv;
  ResourceBundle res = ResourceBundle
                       .getBundle("com.tortarix.vbu.mpeg.ui.resource.Res");
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JLabel standardLabel = new JLabel();
  /**
   * Items are looked up in the resource bundle in this fixed order, so a selected index of 0 to 3
   * maps to this order regardless of the translated text.
   */
  JComboBox standardCombo = new JComboBox(new DefaultComboBoxModel(new String[] {
      res.getString("MPEG"),
      res.getString("DVB"),
      res.getString("ARIB"),
      res.getString("ATSC")
  }));
  JLabel fileLabel = new JLabel();
  JTextField filenameField = new JTextField();
  JButton browseButton = new JButton();
  JTextField timePacketCounter = new JTextField();
  JSlider progressSlider = new JSlider();
  JToggleButton toggleTimePacket = new JToggleButton();

  FlowLayout flowLayout1 = new FlowLayout();
  /**
   * A BoxLayout is bound to the container passed here, so it can only be installed on this panel,
   * which jbInit does first.
   */
  BoxLayout boxLayout21 = new BoxLayout(this, BoxLayout.Y_AXIS);

  JToggleButton toggleAB = new JToggleButton(Images.ImagesEnum.PlayAB.getIcon());
  JToggleButton toggleLoop = new JToggleButton(Images.ImagesEnum.PlayLoop.getIcon());

  JPanel jPanel3 = new JPanel();
  JToggleButton playButton = new JToggleButton(Images.ImagesEnum.Play.getIcon());
  JButton stopButton = new JButton(Images.ImagesEnum.Stop.getIcon());

  public PlayerPanel(Player player, FileSystemView fsv) {
    this.player = player;
    this.fsv = fsv;
    // Field initializers have already built every component, so a callback arriving right after
    // registration finds no null components.
    this.player.setConnectionListener(this);
    // Controls stay disabled until the player reports connected(); this works before jbInit
    // because the components already exist, and layout does not affect enabled state.
    enableControls(false);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure here is only printed, so the panel may be left partly laid out instead of
      // failing construction.
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    this.setLayout(boxLayout21);

    standardLabel.setToolTipText("");
    standardLabel.setText(res.getString("Standard"));
    standardLabel.setVerticalAlignment(SwingConstants.CENTER);
    standardLabel.setVerticalTextPosition(SwingConstants.CENTER);
    fileLabel.setText(res.getString("file"));
    filenameField.setMinimumSize(new Dimension(180, 21));
    filenameField.setPreferredSize(new Dimension(180, 21));
    filenameField.setText("");
    browseButton.setActionCommand("Browse");
    browseButton.setText(res.getString("browse"));
    browseButton.addActionListener(new PlayerPanel_browseButton_actionAdapter(this));
    timePacketCounter.setBackground(Color.black);
    timePacketCounter.setFont(new java.awt.Font("SansSerif", Font.BOLD, 16));
    timePacketCounter.setForeground(Color.yellow);
    timePacketCounter.setToolTipText("");
    timePacketCounter.setCaretColor(Color.black);
    // With no column count set, the nine-digit placeholder text sets the field's initial preferred
    // width.
    timePacketCounter.setText("000000000");
    toggleTimePacket.setMaximumSize(new Dimension(26, 26));
    toggleTimePacket.setMinimumSize(new Dimension(26, 26));
    toggleTimePacket.setPreferredSize(new Dimension(26, 26));
    toggleTimePacket.setFocusPainted(false);
    toggleTimePacket.setIcon(Images.ImagesEnum.TimePacket.getIcon());
    // The toggle shows the TimePacket icon when unselected and the PacketTime icon when selected.
    toggleTimePacket.setSelectedIcon(Images.ImagesEnum.PacketTime.getIcon());
    toggleTimePacket.setText("");

    jPanel1.setLayout(flowLayout1);
    toggleLoop.setMaximumSize(new Dimension(26, 26));
    toggleLoop.setMinimumSize(new Dimension(26, 26));
    toggleLoop.setOpaque(true);
    toggleLoop.setPreferredSize(new Dimension(26, 26));
    toggleLoop.setFocusPainted(false);
    toggleLoop.setText("");
    toggleAB.setMaximumSize(new Dimension(26, 26));
    toggleAB.setMinimumSize(new Dimension(26, 26));
    toggleAB.setPreferredSize(new Dimension(26, 26));
    toggleAB.setFocusPainted(false);
    toggleAB.setText("");
    playButton.setMaximumSize(new Dimension(26, 26));
    playButton.setMinimumSize(new Dimension(26, 26));
    playButton.setPreferredSize(new Dimension(26, 26));
    playButton.setFocusPainted(false);
    playButton.setMnemonic('0');
    playButton.setText("");
    stopButton.setMaximumSize(new Dimension(26, 26));
    stopButton.setMinimumSize(new Dimension(26, 26));
    stopButton.setPreferredSize(new Dimension(26, 26));
    stopButton.setToolTipText("");
    stopButton.setFocusPainted(false);
    jPanel1.add(standardLabel, null);
    jPanel1.add(standardCombo, null);
    jPanel1.add(fileLabel, null);
    jPanel1.add(filenameField, null);
    jPanel1.add(browseButton, null);
    // The order of the calls to this.add fixes the vertical stacking: jPanel2 with the counter,
    // slider and toggles on top, then jPanel1 with the standard and file row, then jPanel3 with
    // play and stop.
    this.add(jPanel2, null);
    jPanel2.add(toggleTimePacket, null);
    jPanel2.add(timePacketCounter, null);
    jPanel2.add(progressSlider, null);
    this.add(jPanel1, null);
    jPanel2.add(toggleAB, null);
    jPanel2.add(toggleLoop, null);
    this.add(jPanel3, null);
    jPanel3.add(playButton, null);
    jPanel3.add(stopButton, null);
  }

  public void disconnect() {
    // This only detaches the panel from later callbacks; the controls keep whatever enabled state
    // they last had.
    this.player.setConnectionListener(null);
  }

  public void connected() {
    // Connection callbacks may arrive on a non-Swing thread, so the enable change is queued onto
    // the event dispatch thread.
    SwingUtilities.invokeLater(new java.lang.Runnable() {
      public void run() {
        enableControls(true);
      }
    });
  }

  public void disconnected() {
    SwingUtilities.invokeLater(new java.lang.Runnable() {
      public void run() {
        enableControls(false);
      }
    });
  }

  public FileSystemView getFileBrowse() {
    return fsv;
  }

  /**
   * toggleTimePacket is not in this list, so it stays enabled whether or not the player is
   * connected.
   */
  private void enableControls(boolean onNotOff) {
    standardCombo.setEnabled(onNotOff);
    filenameField.setEnabled(onNotOff);
    browseButton.setEnabled(onNotOff);
    timePacketCounter.setEnabled(onNotOff);
    progressSlider.setEnabled(onNotOff);
    toggleAB.setEnabled(onNotOff);
    toggleLoop.setEnabled(onNotOff);
    playButton.setEnabled(onNotOff);
    stopButton.setEnabled(onNotOff);
  }

  void browseButton_actionPerformed(ActionEvent e) {
    JFileChooser fc = new JFileChooser(fsv);

    int returnVal = fc.showOpenDialog(PlayerPanel.this);
    // Cancel or error results leave the current file name unchanged.
    if (returnVal == JFileChooser.APPROVE_OPTION)
      filenameField.setText(fc.getSelectedFile().toString());
  }

}
