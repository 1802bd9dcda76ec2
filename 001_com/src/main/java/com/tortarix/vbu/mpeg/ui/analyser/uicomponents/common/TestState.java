package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.ui.images.Images;

import javax.swing.Icon;

/**
 * Wraps an int test status code, as stored in the data model, with comparison,
 * display text and icon support.
 */
public class TestState extends TestStatus implements Comparable
{
  private final int value;

  /**
   * Construct a TestState from a given status code
   *
   * @param value the status code for the State
   */
  public TestState(int value)
  {
    this.value=value;
  }

  /**
   * @return gets the underlying status.
   */
  public int getValue()
  {
    return value;
  }

  public int compareTo(Object o)
  {
    // Ordering comes from compareStatus; an argument that is not a TestState throws
    // ClassCastException.
    return compareStatus(value, ((TestState)o).value);
  }

  /**
   * @see Object#equals(java.lang.Object)
   */
  public boolean equals(Object other)
  {
    // equals and hashCode both use only value, so equal states hash alike.
    return other instanceof TestState && ((TestState)other).getValue()==value;
  }

  public int hashCode()
  {
    return value;
  }

  public String toString()
  {
    return UiString.getString(getResourceString(value));
  }

  public Icon getIcon()
  {
    return Images.getIconForTestStatus(value);
  }

  /**
   * Gets the tool tip to use for a test with this state
   */
  public String getTestTooltip()
  {
    //create the status icon text
    String toolTipText="<html>"+UiString.getString(getStateExplanation());

    //add an extra line for the alarm bits
    switch(value & 0xf) {
      // The low nibble carries the event bits: 0x3002 gives the RED explanation followed by the
      // informational event line.
      case 2: {//informational event
        toolTipText+="<br>"+UiString.getString("TestStatus.INFOEVENT");
        break;
      }
      // Falls through into the empty default, which adds nothing more.
      case 1:
        toolTipText+="<br>"+UiString.getString("TestStatus.NOTPRESENT");
      default: {
        //no action
      }
    }
    return toolTipText;
  }

  /**
   * Gets the base explanation for this states status flag
   *
   * @return the key of the explanation
   */
  private String getStateExplanation()
  {
    // Only bits 0xf000 pick the state, so 0x3002 and 0x3000 explain alike; nibbles above 0x6000
    // give an empty key.
    switch(value & 0xf000) {
      case 0:     //Unknown state
        return "TestStatus.UNKNOWN";

      case 0x1000: {
        return "TestStatus.GREEN";
      }
      case 0x2000: {
        return "TestStatus.YELLOW";
      }
      case 0x3000: {
        return "TestStatus.RED";
      }
      case 0x4000: {
        return "TestStatus.DISABLED";
      }
      case 0x5000: {
        return "TestStatus.MAINTENANCE";
      }
      case 0x6000: {
        return "TestStatus.NA";
      }
      default:
        return "";
    }
  }

  /**
   * Gets the base resource string explaining this status
   *
   * @param statusCode the status to get explanation for
   * @return the appropriate resource property
   */
  public static String getResourceString(int statusCode)
  {
    // Same state nibble as getStateExplanation, mapped to display text keys instead.
    switch(statusCode & 0xf000) {
      case 0:     //Unknown state
        return "TestStatus.StatusText_Unknown";

      case 0x1000: {
        return "TestStatus.StatusText_NoError";
      }
      case 0x2000: {
        return "TestStatus.StatusText_PastError";
      }
      case 0x3000: {
        return "TestStatus.StatusText_Error";
      }
      case 0x4000: {
        return "TestStatus.StatusText_Disabled";
      }
      case 0x5000: {
        return "TestStatus.StatusText_Maintenance";
      }
      case 0x6000: {
        return "TestStatus.StatusText_NA";
      }
      default:
        return "";
    }
  }
}
