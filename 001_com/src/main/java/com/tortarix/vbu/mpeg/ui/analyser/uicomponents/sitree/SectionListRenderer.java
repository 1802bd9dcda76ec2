package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A renderer for an element in the section list.
 */
public class SectionListRenderer extends DefaultListCellRenderer {
  /**
   * Resources.
   */
  protected static final ResourceBundle res = ResourceBundle.getBundle(
      "com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

  @Override
  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    // The superclass call sets the selection colours and font. Only the text is replaced below.
    super.getListCellRendererComponent(list, value, index, isSelected,
                                       cellHasFocus);
    if (value instanceof MPEGSection) {
      MPEGSection section = (MPEGSection) value;
      String sectionString;

      if (section.isGenericSectionSyntax()) {
        // Number the section.
        try {
          sectionString = getStringForSectionNumber(section.section_number());
        } catch (ArrayIndexOutOfBoundsException aioobe) {
          sectionString = SectionListRenderer.res.getString("Errored");
        }
      } else {
        // Section does not use the generic syntax, so no usable section
        // number is allocated.
        sectionString = getStringForSectionNumber(-1);
      }
      setText(sectionString);
    } else if (value instanceof Number) {
      Number section = (Number) value;
      String sectionString = getStringForSectionNumber(section.intValue());
      setText(sectionString);
    } else if (value == null) {
      setText(res.getString("NoSections"));
    } else {
      // Should not happen.
      setText("NOT A SECTION!");
    }
    return this;
  }

  /**
   * Get the static text formed from a section number.
   * @param sectionNumber Section number to describe, or -1 if the section
   * does not use the generic section syntax.
   * @return symbolic string containing identifying data for the section.
   */
  protected String getStringForSectionNumber(int sectionNumber) {
    // Any negative number gives "Section NA"; 3 gives "Section 3".
    if (sectionNumber < 0) {
      return res.getString("Section") + " " + res.getString("NA");
    } else {
      return res.getString("Section") + " " + sectionNumber;
    }
  }
}
