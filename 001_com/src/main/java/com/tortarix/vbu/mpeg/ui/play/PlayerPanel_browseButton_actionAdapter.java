/*
 * Forwards browse button clicks to the owning PlayerPanel, which keeps its handler
 * package-private.
 */
package com.tortarix.vbu.mpeg.ui.play;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_browseButton_actionAdapter implements ActionListener
{
  PlayerPanel adaptee;

  PlayerPanel_browseButton_actionAdapter(PlayerPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.browseButton_actionPerformed(e);
  }
}
