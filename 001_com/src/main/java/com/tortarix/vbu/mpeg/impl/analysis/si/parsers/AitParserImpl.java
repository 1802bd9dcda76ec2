/*
 * Parses the sections of a DVB AIT subtable version into an application type and a list of
 * application entries. setSubtable clears the list and passes each section in turn to
 * parseSection. parseSection checks the header sizes, skips the common descriptor loop and hands
 * each entry of the application loop to a new MTMApplication, whose parse returns the offset just
 * past its entry. Every section that passes the size check overwrites the application type, so the
 * last such section decides it. Each application keeps its names in a map sorted by language code,
 * which the name getters read.
 */
package com.tortarix.vbu.mpeg.impl.analysis.si.parsers;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.AitParser;
import com.tortarix.vbu.mpeg.api.analysis.si.parsers.LanguageString;
import com.tortarix.vbu.mpeg.impl.util.Numeric;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implementation of the DVB ETSI AIT parser.
 */
public class AitParserImpl extends MpegSubtableParserBase implements AitParser {
  /**
   * Raw list of MTMApplication objects; getApplication casts entries back to Application.
   */
  private List applications;
  private int appType;

  public void setSubtable(MPEGSubtableVersion subtable)
          throws InterruptedException, com.tortarix.vbu.mpeg.api.analysis.si.ParseException {
    super.setSubtable(subtable);

    // Reset before parsing so that applications from an earlier subtable do not pile up.
    applications = new LinkedList();

    // Parse MPEGSections in subtable
    MPEGSection[] sections = subtable.getSections();
    for (int i = 0; i < sections.length; i++) {
      parseSection(sections[i]);
    }
  }

  protected void parseSection(MPEGSection section) {
    byte[] sectionData = section.getData();
    // Sixteen bytes is the smallest section that holds the ten header bytes, the two-byte
    // application loop length and the trailing four bytes; shorter sections are skipped silently.
    if (sectionData.length < 16) {
      return;
    }

    appType = Numeric.intMsbFirst(sectionData, 3, 2);
    // Twelve-bit length of the common descriptor loop in bytes 8-9; the top four bits are masked
    // off.
    int descr_length = Numeric.intMsbFirst(sectionData, 8, 2) & 0xFFF;
    // Rejects a section whose common descriptors would run into the application loop length or the
    // trailing four bytes.
    if (sectionData.length - 16 < descr_length) {
      return;
    }

    // Skip the common descriptor loop and read the application loop
    int index = 10 + descr_length;
    // Example: with descr_length 5 the loop length comes from bytes 15-16, and entries start at
    // byte 17.
    int application_loop_length = Numeric.intMsbFirst(sectionData, index, 2) & 0xFFF;
    index += 2;
    // The application loop must end before the last four bytes of the section.
    if ((sectionData.length - index - 4) < application_loop_length) {
      return;
    }

    try {
      // Each parse consumes at least its nine header bytes, so the counter drops on every pass. A
      // parse that throws because fewer than nine bytes remain ends this section, and the
      // applications added before it stay in the list.
      while (application_loop_length > 0) {
        MTMApplication app = new MTMApplication();
        int newIndex = app.parse(sectionData, index, application_loop_length);
        applications.add(app);
        application_loop_length -= (newIndex - index);
        index = newIndex;
      }
    } catch (NumberFormatException ex) {
      // silently drop out
    }
  }

  public int getApplicationType() {
    return appType;
  }

  public String getApplicationTypeString() {
    return getStringForEnum("eApplicationType", appType, true);
  }

  public int getApplicationCount() {
    return applications.size();
  }

  public Application getApplication(int i) {
    return (Application)applications.get(i);
  }

  private class MTMApplication implements Application {
    private long organisationId;
    private int applicationId, controlCode;
    private SortedMap appNames;

    public MTMApplication() {
    }

    /**
     * Reads one application entry that starts at index, where remaining is what is left of the
     * application loop. Returns the offset just past the entry, and throws NumberFormatException
     * when the nine-byte header does not fit.
     */
    public int parse(byte[] sectionData, int index, int remaining)
            throws NumberFormatException {
      if (remaining < 9) {
        throw new NumberFormatException();
      }

      organisationId = Numeric.longMsbFirst(sectionData, index, 4);
      applicationId = Numeric.intMsbFirst(sectionData, index + 4, 2);
      controlCode = Numeric.intUnsigned(sectionData[index + 6]);
      int application_descriptor_loop_length = Numeric.intMsbFirst(sectionData, index + 7, 2) & 0xFFF;
      index += 9;
      remaining -= 9;
      // Clamps the declared descriptor loop to the bytes left: with remaining 20, 11 bytes are
      // left after the header, so a declared 15 becomes 11.
      if (remaining < application_descriptor_loop_length) {
        application_descriptor_loop_length = remaining;
      }

      appNames = new TreeMap();
      while (application_descriptor_loop_length >= 2) {
        int application_descriptor_tag = Numeric.intUnsigned(sectionData[index++]);
        int application_descriptor_length = Numeric.intUnsigned(sectionData[index++]);
        application_descriptor_loop_length -= 2;
        // A descriptor longer than the bytes left consumes all of them, which ends the loop.
        if (application_descriptor_loop_length < application_descriptor_length) {
          // unexpected end of data
          // as an abundance of caution, say the rest of the
          // data *is* the descriptor for this application
          application_descriptor_length = application_descriptor_loop_length;
          index += application_descriptor_length;
          application_descriptor_loop_length -= application_descriptor_length;
          continue;
        }
        switch (application_descriptor_tag) {
          case 0x01:
            // application_name_descriptor
            while (application_descriptor_length >= 4) {
              try {
                LanguageStringImpl langString = new LanguageStringImpl();
                // A later name with the same language code replaces the earlier one in the map.
                int len = langString.parse(sectionData, index, application_descriptor_length,
                        factory.getStringConverter());
                appNames.put(langString.getLanguageCode(), langString);
                index += len;
                application_descriptor_length -= len;
                application_descriptor_loop_length -= len;
              } catch (java.text.ParseException ex) {
                // ignore malformed name and any names after it
                break;
              }
            }
            // skip the rest of the descriptor loop
            index += application_descriptor_loop_length;
            // Only the consumed name bytes were subtracted, so adding the leftover loop length
            // moves index to the loop's end; descriptors after the name descriptor are not read.
            application_descriptor_loop_length = 0;
            break;
          default:
            index += application_descriptor_length;
            application_descriptor_loop_length -= application_descriptor_length;
            break;
        }
      }
      // Steps over a single stray byte left when fewer than two bytes remain for a descriptor
      // header; on the other exits this adds zero.
      index += application_descriptor_loop_length;
      return index;
    }

    public long getOrganisationId() {
      return organisationId;
    }

    public int getApplicationId() {
      return applicationId;
    }

    public int getControlCode() {
      return controlCode;
    }

    public String getControlCodeString() {
      return getStringForEnum("eApplicationControlCode", getControlCode(), true);
    }

    public String getLocalApplicationName() {
      // Tries the default locale's three-letter language code first, then the name whose key sorts
      // first, and returns null when the application has no names.
      String isoPrefLang = Locale.getDefault().getISO3Language();
      LanguageString name = (LanguageString)appNames.get(isoPrefLang);
      if ((name == null) && (appNames.size() > 0)) {
        name = (LanguageString)appNames.get(appNames.firstKey());
      }
      return (name != null) ? name.getText() : null;
    }

    public LanguageString[] getApplicationName() {
      // Names come back in ascending order of language code, as the TreeMap keeps them.
      LanguageString[] names = new LanguageString[appNames.size()];
      appNames.values().toArray(names);
      return names;
    }
  }
}
