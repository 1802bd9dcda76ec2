/*
 * Describes one export format choice: its description, default file extension, optional stylesheet
 * and the support files to ship with the output. RAW_XML_FORMAT is plain XML with no stylesheet
 * and no support files.
 */
package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.UiString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OutputFormat
{
  /**
   * Built through the two-argument constructor, so it has a null transform and an empty support
   * file list.
   */
  public static final OutputFormat RAW_XML_FORMAT = new OutputFormat(UiString.getString("ExportFormat_XML"), "xml");

  private final String description;
  private final String defaultFileExtension;
  private final String label;
  private final SupportFile transform;
  private final List<SupportFile> supportFiles;

  public OutputFormat(String description, String defaultFileExtension)
  {
    // Passes an empty array so the support file list is empty rather than null.
    this(description, defaultFileExtension, null, new SupportFile[0]);
  }

  public OutputFormat(String description, String defaultFileExtension, SupportFile transform, SupportFile... supportFiles)
  {
    this.description = description;
    this.defaultFileExtension = defaultFileExtension;

    // Built once; for example, description "XML" and extension "xml" give the label "XML (.xml)",
    // which toString() returns.
    this.label = this.description + " (." + this.defaultFileExtension + ")";

    this.transform = transform;

    // The varargs array is copied into an unmodifiable list, so later changes to the caller's
    // array do not show here; a null array throws from Arrays.asList.
    this.supportFiles = Collections.unmodifiableList(new ArrayList<SupportFile>(Arrays.asList(supportFiles)));
  }

  public String getDescription()
  {
    return description;
  }

  public String getFileExtension()
  {
    return defaultFileExtension;
  }

  public SupportFile getTransform()
  {
    return transform;
  }

  public List<SupportFile> getSupportFiles()
  {
    return supportFiles;
  }

  @Override
  public String toString()
  {
    return label;
  }
}
