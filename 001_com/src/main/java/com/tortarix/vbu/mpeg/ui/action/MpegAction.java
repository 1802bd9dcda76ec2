package com.tortarix.vbu.mpeg.ui.action;

import com.tortarix.vbu.mpeg.client.app.MpegSession;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/*
 * <p>
 * Base class for MPEG actions. The constructor sets the mpegSession
 * variable.</p>
 */
public abstract class MpegAction extends AbstractAction
{
  /**
   * Fixed at construction; subclasses call it directly when the action fires.
   */
  protected final MpegSession mpegSession;

  /**
   * Simple constructor that sets an action's caption to a String.
   * 
   * @param text
   *          the caption for this action
   */
  public MpegAction(MpegSession mpegSession, String text)
  {
    // The caption is the action's NAME. Subclasses add the mnemonic, tooltip and accelerator
    // afterwards.
    super(text);
    this.mpegSession = mpegSession;
  }

  /**
   * Constructor that sets an action's caption to a String and an icon.
   * 
   * @param text
   *          the caption for this action
   * @param icon
   *          an icon to use in menus and buttons
   */
  public MpegAction(MpegSession mpegSession, String text, Icon icon)
  {
    super(text, icon);
    this.mpegSession = mpegSession;
  }
}
