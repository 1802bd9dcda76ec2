package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedSection;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.si.SubtableIdentifier;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.impl.analysis.si.names.DecHexMethod;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A renderer for elements in the subtables list.
 */
public class SubtableListRenderer extends DefaultListCellRenderer {
  /**
   * Resources.
   */
  protected static final ResourceBundle res = ResourceBundle.getBundle(
      "com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.Res");

  /**
   * MPEG session for this instance.
   */
  private MpegSession mpegSession;

  /**
   * Create a renderer for the content of elements in the subtables list.
   * @param mpegSession mpeg session containing subtables to describe.
   */
  public SubtableListRenderer(MpegSession mpegSession) {
    this.mpegSession = mpegSession;
  }

  @Override
  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected,
                                       cellHasFocus);
    // The script parser is looked up on every paint, so each cell uses the session's current
    // parser.
    if (value instanceof MPEGSubtable) {
      setText(getSubtableText((MPEGSubtable) value, mpegSession.getScriptParser()));
    } else if (value == null) {
      setText(res.getString("NoSubtables"));
    } else {
      // Should not happen.
      setText("NOT A SUBTABLE!");
    }
    return this;
  }

  /**
   * Get text describing a subtable.
   * @param subtable subtable to describe.
   * @param parser parser definitions to use to extract the access key.
   * @return a string identifying a subtable.
   */
  public static String getSubtableText(MPEGSubtable subtable,
                                       ScriptParser parser) {
    StringBuilder subtableText = new StringBuilder();
    if (subtable.findIdentifier("access_key") != null) {
      MPEGSubtableVersion version = subtable.getCurrentVersion();
      MPEGSection[] sections = null;
      try {
        sections = version != null ? version.getSections() :
                                     null;
      } catch (InterruptedException ie) {
      }
      if (sections != null && sections.length > 0) {
        try {
          // Validation is off, because only the id string is needed for the label.
          ParsedSection part = parser.parseSection(sections[0],
                                                subtable.getPid(), false, null);
          subtableText.append(part.getSectionIdString());
        } catch (ParseException pe) {
          // We ignore it... something else will show this up.
        }
      }
    }
    // Fallback text puts table_id first, followed by the other identifiers except table_id and
    // table_name. For example: "table_id <value>, service_id = <value>".
    if (subtableText.length() == 0) {
      DecHexMethod hex = new DecHexMethod();
      SubtableIdentifier tableId = subtable.findIdentifier("table_id");
      subtableText.append(tableId.getFieldName());
      subtableText.append(" ");
      subtableText.append(hex.display(new SubtableIdentifier[] { tableId }, null));
      for (Object id : subtable.getIdentifiers()) {
        SubtableIdentifier si = (SubtableIdentifier) id;
        if (!si.getFieldName().equals("table_id") &&
            !si.getFieldName().equals("table_name")) {
          subtableText.append(", ");
          subtableText.append(si.getFieldName());
          subtableText.append(" = ");
          subtableText.append(hex.display(new SubtableIdentifier[] { si }, null));
        }
      }
      if (subtable.getObsolete()) {
        subtableText.append(" (");
        subtableText.append(res.getString("Obsolete"));
        subtableText.append(")");
      }
    }
    return subtableText.toString();
  }
}
