package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.Validated;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An interface that presents something from which you can get a name and
 * an input stream of a script.
 */
public interface ScriptSource
{
  /**
   * Returns the name of the script
   *
   * @return The script's name.
   */
  String getName();
  
  /**
   * Returns this resource as a file.
   *
   * @return The name of this stream as a File object.
   */
  Validated<File> getFile();
  
  /** Returns the data from this resource as a URL.
   * 
   * @return The URL for this source.
   */
  Validated<URL> getURL() throws MalformedURLException;
  
  /**
   * Gets whether this script source is from a local file.
   *
   * @return True if and only if this script source is a local file.
   */
  boolean isLocalFile();
  
  /**
   * Gets whether this script supports editing.
   *
   * @return True if this source can be edited.
   */
  boolean canEdit();
  
  /**
   * Gets the script provided by this source as an inputstream.
   *
   * @return The script.
   * @throws java.io.FileNotFoundException If the file doesn't exist.
   */
  InputStream getScript() throws FileNotFoundException;
}
