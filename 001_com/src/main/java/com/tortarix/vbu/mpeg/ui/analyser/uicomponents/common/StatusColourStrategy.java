package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.api.analysis.test.TestStatus;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;

public class StatusColourStrategy
{
  protected static StatusColourStrategy scs = new StatusColourStrategy();
  
  /**
   * Get the colour for the specified test status
   * @param testStatus the test status flags
   * @return the colour for the status
   */
  public static Color getColour(int testStatus)
  { 
    // used for unrecognised status values
    Color colour = Color.LIGHT_GRAY;

    // Only bits 12 to 15 pick the colour; lower bits matter only under 0x3000 via TestStatus.
    // Values 0x5000 and above stay light gray.
    switch(testStatus & 0xF000)
    {
    case 0x0000:
    	colour = Color.white;
    	break;
    case 0x1000:
      colour = UIConstants.getColor(UIConstants.Colours.TestStatusGreen);
      break;
    case 0x2000:
      colour = UIConstants.getColor(UIConstants.Colours.TestStatusYellow);
      break;  
    // 0x3000 splits three ways: information tests show blue, not-present shows mid red, everything
    // else shows test red.
    case 0x3000:
      // if an information test then use blue
      if (TestStatus.isInfo(testStatus))
      {
        colour = Color.blue;
      }
      else
      {
        colour = (TestStatus.isNotPresent(testStatus)) ? UIConstants.getColor(UIConstants.Colours.MidRed) : UIConstants.getColor(UIConstants.Colours.TestStatusRed);
      }
      break;
    case 0x4000:
      colour = UIConstants.getColor(UIConstants.Colours.TestStatusDisabled);
      break;    
    }
    return colour;
  }
  
  public static Color getTextColour(int testStatus)
  {
    // used for unrecognised status values
    Color colour = Color.black;
    
    switch(testStatus & 0xF000)
    {
    case 0x0000:
    	colour = Color.black;
    	break;
    case 0x1000:
      colour = Color.black;
      break;
    case 0x2000:
      colour = Color.black;
      break;  
    case 0x3000:
      // White text on the red backgrounds, except black when not present.
      colour = (TestStatus.isNotPresent(testStatus)) ? Color.black : Color.white;
      break;
    case 0x4000:
      colour =  Color.black;
      break;    
    }
    return colour;
  }
}
