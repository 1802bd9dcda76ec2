/*
 * Relays each action event it receives, unchanged, to the panel's
 * jRadioButtonSurrMap_smpte_actionPerformed method.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioInputOutputEmbeddedBPanel_jRadioButtonSurrMap_smpte_actionAdapter implements ActionListener{
  /**
   * Panel that receives every forwarded event; set only by the constructor.
   */
  AudioInputOutputEmbeddedBPanel adaptee;

  AudioInputOutputEmbeddedBPanel_jRadioButtonSurrMap_smpte_actionAdapter(AudioInputOutputEmbeddedBPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButtonSurrMap_smpte_actionPerformed(e);
  }
}
