package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;

/**
 * Childless ParsedPart shown in place of parse results for parse errors, missing data or loading.
 * Its name also serves as display and value text.
 */
public class ParseErrorNode implements ParsedPart {

  public final static int NO_SCRIPT_PARSER = 0;
  public final static int NO_DATA = 1;
  public final static int LOADING = 2;
  
  private String name;
  private int start_bit = 0;
  private int length = 0;
  /**
   * Every error kind keeps level 2; only LOADING lowers it to 1.
   */
  private int errorLevel = 2;
  
  /** Construct a parse node with a predefined type and no length */
  public ParseErrorNode(int type) {
    this(type, 0);
  }
  
  /**
   * Length is in bits, like the other parts; LinkedDataModel selects bytes only when it is above
   * 0. An unknown type gets the generic parse error text.
   */
  public ParseErrorNode(int type, int length) {
    switch(type) {
      case NO_SCRIPT_PARSER: name = UiString.getString("NoParser");
        break;
      case NO_DATA: name = UiString.getString("NoData");
          break;
      case LOADING: name = UiString.getString("Loading");
        errorLevel = 1;
        break;
      default:
        name = UiString.getString("ParseError");
        break;
    }
    this.length = length;
  }
  
  /** Construct a parse node with length equal to 0 and name equal to the ParseException's message */
  public ParseErrorNode(ParseException e) {
    this(e, 0);
  }
  
  /** Construct a parse node with given length and name equal to the ParseException's message */
  public ParseErrorNode(ParseException e, int length) {
    // The cause's message is preferred when there is a cause. When that message is null, the
    // generic parse error text is used. These constructors keep error level 2.
    name = (e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
    if (name == null) name = UiString.getString("ParseError");
    this.length = length;
  }
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getChild(int)
   */
  public ParsedPart getChild(int index) {
    // There are never children, so every index throws, matching a child count of 0.
    throw new ArrayIndexOutOfBoundsException(index);
  }

  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getVisibleChild(int)
   */
  public ParsedPart getVisibleChild(int index) {
    throw new ArrayIndexOutOfBoundsException(index);
  }

  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getChildCount()
   */
  public int getChildCount() {
    return 0;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getVisibleChildCount()
   */
  public int getVisibleChildCount() {
    return 0;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#indexOf(com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart)
   */
  public int indexOf(ParsedPart childPart) {
    // -1 for any part, since there are no children.
    return -1;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#visibleIndexOf(com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart)
   */
  public int visibleIndexOf(ParsedPart childPart) {
    return -1;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getName()
   */
  public String getName() {
    return name;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getDisplay()
   */
  public String getDisplay() {
    return name;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getValue()
   */
  public String getValue() {
    return name;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getIntegerValue()
   */
  public Long getIntegerValue() {
    return null;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getLength()
   */
  public int getLength() {
    return length;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getStartBitIndex()
   */
  public int getStartBitIndex() {
    return start_bit;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#adjustStartBitIndex(int)
   */
  public void adjustStartBitIndex(int adjustment) {
    // The start bit begins at 0 and changes only here; adjustments add up.
    start_bit += adjustment;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#addChild(com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart)
   */
  public void addChild(ParsedPart child) {
    throw new UnsupportedOperationException("Can't add children to a ParseErrorNode");
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getErrorLevel()
   */
  public int getErrorLevel() {
    return errorLevel;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#isLoop()
   */
  public boolean isLoop() {
    return false;
  }
  
  
  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#isVisible()
   */
  public boolean isVisible() {
    // Always visible, so the node still shows when hidden fields are turned off.
    return true;
  }


  /**
   * @see com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart#getExtendedText()
   */
  public String getExtendedText() {
    return null;
  }

}
