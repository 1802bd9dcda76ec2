/*
 * Implements SupportFile with content read from a class-path resource, resolved through an
 * optional loader class, with overwriting off unless a constructor asks for it. Every constructor
 * passes through to the four-argument one.
 */
package com.tortarix.vbu.mpeg.client.ui.export;

import java.io.IOException;
import java.io.InputStream;

public class ResourceSupportFile implements SupportFile
{
  private final String fileName;
  private final boolean overwrite;
  private final String resourcePath;
  private final Class<?> resourceLoader;

  /**
   * The same string is used as both the output file name and the resource path, with no overwrite
   * and the default loader.
   */
  public ResourceSupportFile(String fileAndResourcePath)
  {
    this(fileAndResourcePath, false, null);
  }

  public ResourceSupportFile(String fileName, String resourceLoc)
  {
    this(fileName, resourceLoc, false, null);
  }

  public ResourceSupportFile(String fileName, String resourceLoc, boolean canOverwrite)
  {
    this(fileName, resourceLoc, canOverwrite, null);
  }

  public ResourceSupportFile(String fileAndResourcePath, Class<?> loader)
  {
    this(fileAndResourcePath, false, loader);
  }

  /**
   * Uses one string as both the output file name and the resource path.
   */
  public ResourceSupportFile(String fileAndPath, boolean canOverwrite, Class<?> loader)
  {
    this(fileAndPath, fileAndPath, canOverwrite, loader);
  }

  public ResourceSupportFile(String fileName, String resourceLoc, boolean canOverwrite, Class<?> loader)
  {
    this.fileName = fileName;
    this.overwrite = canOverwrite;
    this.resourcePath = resourceLoc;
    this.resourceLoader = loader;
  }

  public String getFileName()
  {
    return fileName;
  }

  /**
   * Class.getResourceAsStream resolves a path without a leading "/" relative to the loader class's
   * package, and returns null when the resource is not found.
   */
  public InputStream getSource() throws IOException
  {
    // With no loader given, the resource is looked up relative to the runtime class of this
    // object.
    Class<?> loader = resourceLoader != null ? resourceLoader : getClass();
    return loader.getResourceAsStream(resourcePath);
  }

  public boolean writeIfAlreadyExists()
  {
    return overwrite;
  }
}
