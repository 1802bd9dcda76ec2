package com.tortarix.vbu.mpeg.api.analysis.si;

import com.tortarix.vbu.mpeg.PropertyStore;

/**
 * Standard-specific extensions get the PropertyStore to read and write their user
 * settings with.
 */
public interface StandardSpecificExtension
{
  /** Gives the extension the property store for its settings. */
  void setPropertyStore(PropertyStore propertyStore);
}
