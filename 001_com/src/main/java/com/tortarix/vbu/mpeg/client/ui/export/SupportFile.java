/*
 * Describes a file placed next to an export: its name, its content and its overwrite rule.
 */
package com.tortarix.vbu.mpeg.client.ui.export;

import java.io.IOException;
import java.io.InputStream;

public interface SupportFile
{
  /**
   * Bare name the file is written under, beside the exported file.
   */
  String getFileName();

  InputStream getSource() throws IOException;

  /**
   * When false, a file already present at the destination is left in place.
   */
  boolean writeIfAlreadyExists();
}
