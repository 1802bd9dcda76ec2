package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.LinkedDataModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseErrorNode;

import java.util.logging.Logger;

/**
 * Annotated hex data for a section.
 */
public class SectionDataModel extends LinkedDataModel {
  /**
   * Section being displayed.
   */
  private MPEGSection section = null;

  /**
   * Thread which calculates the current section.
   */
  private Thread updater;

  /**
   * Set the section to display. Note that this method is asynchronous.
   * @param section The section to display, or null.
   * @param pid the PID of the section.
   * @param validate true if the section must be validated.
   * @param parser parser definitions to use.
   * @throws InterruptedException if this method is interrupted.
   */
  public void setSection(MPEGSection section, int pid, boolean validate,
                         ScriptParser parser)
      throws InterruptedException {

    // The old worker is interrupted and joined before a new one starts, so it cannot overwrite the
    // new section's data. The caller blocks until the old worker next checks its interrupt flag.
    if (updater != null) {
      // If already trying to calculate another section then cancel it.
      Logger.getLogger("global").info("**calling interrupt**");
      updater.interrupt();
      updater.join();
      updater = null;
    }

    // Launch a new thread to update the section.
    updater = new Thread(new UpdateThread(section, pid, validate, parser));

    // Set an arbitrary parse error as part of this update. The literal model
    // is not changed.
    setData(null, new ParseErrorNode(2));

    updater.start();
  }

  /**
   * Positions are byte offsets from the start of the section. Header bytes get index 0, CRC bytes
   * get 1, and the body or a missing section gets -1.
   */
  @Override
  public int getColorIndex(int pos) {
    MPEGSection section = getSection();
    if (section == null) {
      return -1;
    }
    int headerEnd = section.headerLength();
    // private_section_length counts the bytes after the 3-byte prefix that ends with the length
    // field. For a length of 13 and a 4-byte CRC, the CRC starts at 13 - 4 + 3 = 12, covering
    // bytes 12 to 15 of a 16-byte section.
    int crcStart = section.private_section_length() -
        section.crcLength() + 3; // entire private_section_length + header

    if (pos < headerEnd) {
      return 0;
    } else if (pos >= crcStart) {
      return 1;
    } else {
      return -1;
    }
  }


  /**
   * Set the current section.
   * @param section The section to display.
   */
  private synchronized void setSection(MPEGSection section) {
    this.section = section;
  }

  /**
   * Get the current section.
   * @return The current section, or null.
   */
  private synchronized MPEGSection getSection() {
    return section;
  }

  /**
   * Runnable which calculates the displayed hex data for a section.
   */
  private class UpdateThread implements Runnable {

    /**
     * Section to display.
     */
    private final MPEGSection newSection;

    /**
     * PID of the section to be displayed.
     */
    private final int newPid;

    /**
     * True if section must be validated.
     */
    private final boolean validate;

    /**
     * Parser definitions to use.
     */
    private final ScriptParser parser;

    /**
     * Create the runnable to create the literal data and the data tree.
     * @param newSection the section to display.
     * @param newPid the PID of the section.
     * @param validate true if section must be validated.
     * @param parser parser definitions to use.
     */
    public UpdateThread(MPEGSection newSection, int newPid,
                        boolean validate,  ScriptParser parser) {
      this.newSection = newSection;
      this.newPid = newPid;
      this.parser = parser;
      this.validate = validate;
    }

    @Override
    public void run() {
      try {
        // Gather raw data.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }
        // A null section gives empty literal data, but it is still passed to the parser.
        byte[] data = newSection != null ? newSection.getData() : new byte[0];

        // Parse data using ScriptedParser.
        if (Thread.interrupted()) {
          throw new InterruptedException();
        }
        ParsedPart parsedPart = null;
        // No parser, a null parse result and a ParseException each leave a distinct error node, so
        // the model always receives a tree.
        if (parser == null) {
          parsedPart = new ParseErrorNode(0);
        } else {
          try {
            parsedPart = parser.parseSection(newSection, newPid, validate, null);
            if (parsedPart == null) {
              parsedPart = new ParseErrorNode(1);
            }
          } catch (ParseException pe) {
            parsedPart = new ParseErrorNode(pe);
          }
        }

        // If thread has not been aborted, set the values.
        if (!Thread.interrupted()) {
          setData(data, parsedPart);
          setSection(newSection);
        }
      } catch (InterruptedException ie) {
        // Ignore it and return to end the thread.
      }
    }
  }
}
