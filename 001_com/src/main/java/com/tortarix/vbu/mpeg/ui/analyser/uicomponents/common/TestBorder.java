package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestTriggers;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.border.Border;

/**
 * Border that paints the status and trigger action icons of a test.
 */
public class TestBorder implements Border
{

  private final MpegSession session;
  protected Dimension iconSize=new Dimension();
  protected Icon testIcon;
  protected Test test;
  protected boolean iconsOnLeft=false;
  private Point iconOrigin;
  private final boolean showTreeLinkInfo;

  /**
   * Construct the border for the given session
   *
   * @param session MPEG session
   * @param showTreeLinkInfo whether the tool tip includes the double click message
   */
  public TestBorder(MpegSession session, boolean showTreeLinkInfo)
  {
    this.session=session;
    this.showTreeLinkInfo=showTreeLinkInfo;
    // testIcon is always null at this point, so iconSize stays 0 by 0 and the border takes no
    // space until setTest is called.
    updateDimension(iconSize);
  }

  /**
   * Configures the gap on each side for this border
   *
   * @param component the bordered component
   * @return the insets taken by the icons
   */
  public Insets getBorderInsets(Component component)
  {
    // Space is reserved on one side only, equal to the icon width including the extra pixel.
    return new Insets(0, (iconsOnLeft? iconSize.width:0), 0, (iconsOnLeft? 0:iconSize.width));
  }

  public boolean isBorderOpaque()
  {
    return false;
  }

  public void setIconsToLeft(boolean iconsToLeft)
  {
    iconsOnLeft=iconsToLeft;
  }

  public void setTest(Test test, boolean showStatus, boolean showTriggers)
  {
    this.test=test;
    //build this once here to save doing it again in paint
    testIcon=createTestIcon(session, test, showStatus, showTriggers);
    // createTestIcon always returns an icon, possibly empty, so testIcon is never null after this.
    // A 48 pixel wide icon makes the border reserve 49.
    iconSize=new Dimension(testIcon.getIconWidth()+1, //add a pixel for active box border
      testIcon.getIconHeight());
  }

  public void invokeMenu(int x, int y)
  {
  }

  /**
   * Creates an icon for the status of the test
   *
   * @param testStatus
   * @param showStatus
   * @param showTriggers
   * @return the icon to paint
   */
  public static CompoundIcon createTestIcon(MpegSession session, Test testStatus, boolean showStatus,
                                            boolean showTriggers)
  {
    List iconList=new LinkedList();
    if (testStatus!=null && showStatus)
      iconList.add(Images.getIconForTestStatus(testStatus.getStatus()));

    // A negative capability shows no trigger icons, and a null test yields an empty icon.
    if (testStatus!=null && showTriggers && testStatus.getTriggerCapability()>=0) {

      // Icons are appended in the order of these checks.
      if ((testStatus.getTriggerCapability() & 0x1)!=0) {
        iconList.add(Images.ImagesEnum.TriggeredAlarm.getIcon());
      }

      if ((testStatus.getTriggerCapability() & 0x400000)!=0) {
        iconList.add(Images.ImagesEnum.SmallTriggeredPause.getIcon());
      }

      if ((testStatus.getTriggerCapability() & 0x20)!=0) {

        //do not show the triggered recording icon if we are in file mode.
        Analysis analysis=session.getAnalysis();
        // The recording icon is also left out when there is no analysis or no mode.
        AnalysisMode analysisMode=analysis!=null ? analysis.getAnalysisMode():null;
        if (analysisMode!=null && !analysisMode.checkFlag("File"))
          iconList.add(Images.ImagesEnum.TriggeredRecord.getIcon());
      }

      // 0x70000 spans three bits; any of them set shows a single TTL icon.
      if ((testStatus.getTriggerCapability() & 0x70000)!=0) {
        iconList.add(Images.ImagesEnum.Ttl.getIcon());
      }

      // Any bit within 0xff00 shows a single relay icon.
      if ((testStatus.getTriggerCapability() & 0xff00)!=0) {
        iconList.add(Images.ImagesEnum.Relay.getIcon());
      }

      if ((testStatus.getTriggerCapability() & 0x200000)!=0) {
        iconList.add(Images.ImagesEnum.TrapClear.getIcon());
      }

      if ((testStatus.getTriggerCapability() & 0x100000)!=0) {
        iconList.add(Images.ImagesEnum.TrapRaise.getIcon());
      }

      if ((testStatus.getTriggerCapability() & 0x1000000)!=0) {
        iconList.add(Images.ImagesEnum.DisableLog.getIcon());
      }
    }

    Icon list[]=new Icon[iconList.size()];
    iconList.toArray(list);
    return new CompoundIcon(list, 0);
  }

  //
  // Tool tip
  //

  /**
   * Gets the text for the tool tip based on the trigger capability of
   * the test.
   *
   * @return the tip text or null if not set
   */
  public String getTooltipText()
  {
    StringWriter writer=new StringWriter();
    writer.write("<html>");

    // test must have been set by setTest. A negative capability returns null, so no tool tip is
    // shown.
    if (test.getTriggerCapability()>=0) {

      writer.write("<b>"+test.getDescription()+"</b>");

      // Zero means the test has no trigger actions, which gets its own message.
      if (test.getTriggerCapability()==0) {
        writer.write("<br> <p style=\"color: ");
        writer.write(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.VeryStrongCoffeeBrown)));
        writer.write(";\">");
        writer.write(UiString.getString("tt_TriggerActionListEmpty"));
        writer.write("</p>");
      }
      else {
        writer.write("<br> <p style=\"color: ");
        writer.write(HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TestStatusRed)));
        writer.write(";\">");
        writer.write(UiString.getString("tt_TriggerActionList"));
        if ((test.getTriggerCapability() & 0x1)!=0) {
          writer.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
          writer.write(UiString.getString("tt_AudibleAlarm"));
        }
        if ((test.getTriggerCapability() & 0x400000)!=0) {
          writer.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
          writer.write(UiString.getString("tt_TriggeredPause"));
        }
        if ((test.getTriggerCapability() & 0x20)!=0) {
          writer.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
          writer.write(UiString.getString("tt_TriggeredRecording"));
        }
        if ((test.getTriggerCapability() & 0x70000)!=0) {
          appendTTLsText(writer);
        }

        if ((test.getTriggerCapability() & 0xff00)!=0) {
          appendRelaysText(writer);
        }

        // 0x300000 joins the trap clear and trap raise bits that appendTrapsText checks one by
        // one.
        if ((test.getTriggerCapability() & 0x300000)!=0) {
          appendTrapsText(writer);
        }

        if ((test.getTriggerCapability() & 0x1000000)!=0) {
          writer.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
          writer.write(UiString.getString("tt_DisableLog"));
        }
        writer.write("</p>");
      }
      if (showTreeLinkInfo)
        writer.write(UiString.getString("tt_TestDoubleClickMessage"));
      writer.write("</html>");
      return writer.toString();
    }
    return null;
  }

  private void appendTrapsText(StringWriter header)
  {
    if ((test.getTriggerCapability() & 0x200000)!=0) {
      header.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
      header.write(UiString.getString("TrapClear"));
    }
    if ((test.getTriggerCapability() & 0x100000)!=0) {
      header.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
      header.write(UiString.getString("TrapRaise"));
    }
  }

  private void appendRelaysText(StringWriter stream)
  {
    for(byte i=0;i<5;++i) {      //relays are from 1-5, but our indexes are 0-4
      if ((test.getTriggerCapability() & TestTriggers.getRelayMask(i))!=0) {
        stream.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
        stream.write(UiString.getString("tt_RelayTriggerAction")+" "); //$NON-NLS-1$
        stream.write(String.valueOf(i+1));
      }
    }
  }

  private void appendTTLsText(StringWriter stream)
  {
    for(byte ttl=0;ttl<3;++ttl) {
      if ((test.getTriggerCapability() & TestTriggers.getTTLMask(ttl))!=0) {
        stream.write("<br>&nbsp;&nbsp;\u25aa&nbsp;");
        stream.write(UiString.getString("tt_TTLTriggerAction")+" "); //$NON-NLS-1$
        // TTL indexes 0 to 2 are shown as 1 to 3.
        stream.write(String.valueOf(ttl+1));
      }
    }
  }

  /**
   * Paints the icons at the left or right edge of the component, centred vertically.
   *
   * @param component
   * @param graphics
   * @param insetX    inset from left when drawn along left edge (right edge if
   *                  drawn along the right edge).
   * @param insetY
   * @param width
   * @param height
   * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
   */
  public void paintBorder(Component component, Graphics graphics,
                          int insetX, int insetY, int width, int height)
  {
    //centre the icons
    int yOffset=insetY+(int)((height-iconSize.height)/2.0D);

    //find an origin for the icon relative to the size of the cell
    iconOrigin=iconsOnLeft ? new Point(insetX, yOffset):
      new Point(insetX+width-iconSize.width, yOffset);

    // The origin is centred vertically: a 20 pixel tall cell with a 16 pixel icon starts it 2
    // pixels below insetY. Nothing is painted before setTest.
    if (testIcon!=null)
      testIcon.paintIcon(component, graphics, iconOrigin.x, iconOrigin.y);

  }

  /**
   * Updates the dimension to the size of the border.
   *
   * @param dim the size to update.
   */
  protected void updateDimension(Dimension dim)
  {
    // Without an icon dim is left unchanged.
    if (testIcon!=null) {
      dim.width=iconSize.width;
      dim.height=iconSize.height;
    }
  }
}
