package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.Disposable;

/** An object that can manage, parse and display MPEG sections as defined by
 * a parse script.
 */
public interface ScriptParser extends Disposable
{  
  /** Parse the given section based on the parse script, reporting parsing
   * errors as the script is parsed.  Any errors that occur are wrapped in
   * the returned ParsedSection.
   */
  ParsedSection parseSection(
    MPEGSection section, int libraryVersion, boolean showNestedTables,
    ParseErrorCallback errorCallback) throws ParseException;

  /** Parse the given bytes based on the parse script for the given section
   * type, reporting errors as the script is parsed.  The returned ParsedPart
   * contains any error details if an error occurs.
   * @param bytes Section bytes, including the section header.
   * @param libraryVersion
   * @param showNestedTables If true, display nested tables like transport
   * streams that fall within a section.
   * @param errorCallback The callback for displaying a parse error, or null
   * if the script manager should report errors itself.
   * @throws ParseException If the section couldn't be parsed for some reason.
   */
  ParsedSection parseSection(byte[] bytes, int libraryVersion,
    boolean showNestedTables,
    ParseErrorCallback errorCallback) throws ParseException;

  /** Checks to see if sections with the given table id can be parsed to
   * show details.
   */
  boolean hasScriptForTable(int tableId);

  /** Parses the object with the given name according to the parse script.
   * Returns a ParsedPart that holds the result data and any error messages
   * that occurred if the parsing failed.
   */
  ParsedPart parseObject(String objectName, byte[] bytes, int libraryVersion, 
    boolean showNestedTables, ParseErrorCallback errorCallback) 
    throws ParseException;

  /**
   * Looks up text for a value in the enumeration named by enuml in the parse script. This overload
   * adds count; the two-argument form below omits it. Both may throw ParseException, so callers
   * must handle a failed lookup.
   */
  public String getStringForEnum(String enuml, long baseType, int count)
    throws ParseException;

  /**
   * Same lookup without the count argument.
   */
  String getStringForEnum(String enuml, long baseType) throws ParseException;

  /** Indicates if a script has been loaded. */
  boolean hasLoadCompleted();

  /**
   * Registers for loadCompleted, which reports whether the script loaded or had errors.
   * hasLoadCompleted gives the current state, which helps when the load may already be done at
   * registration.
   */
  void addLoadCompletionListener(LoadCompletionListener listener);
  /**
   * Stops loadCompleted calls to the given listener.
   */
  void removeLoadCompletionListener(LoadCompletionListener listener);
  
  /**
   * Listeners for when a load completes.
   */
  public static interface LoadCompletionListener
  {
    /**
     * Notifies the listener if the load was successful.
     * 
     * @param successful
     *          True if the load was a successful one; false if something was
     *          wrong with the script.
     */
    void loadCompleted(boolean successful);
  }

  /**
   * Displays errors in parsing.
   */
  public static interface ParseErrorCallback
  {
    /**
     * Displays a parse error, or for purposes here, a general error with
     * a line number that wasn't necessarily a parser error.
     */
    void parseError(int lineNum, String line, String errMessage);
    
    /**
     * Displays an error for the conformance rules.
     * @param ruleNum Format is [\d]+\.[\d]+.  For example, 23.3 or 36.1
     * @param errorMessage
     */
    void conformanceError(String ruleNum, String errorMessage);
    
    
    /**
     * Notifies that an error was encountered in the Document.
     * 
     * @param line
     *          The line it occurred on.
     * @param col
     *          The column it occurred on.
     * @param exceptionMessage
     *          The message to display.
     */
    void displayError(int line, int col, String exceptionMessage);
  }
}
