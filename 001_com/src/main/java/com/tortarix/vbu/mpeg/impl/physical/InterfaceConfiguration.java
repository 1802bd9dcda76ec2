package com.tortarix.vbu.mpeg.impl.physical;

import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationChangeListener;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An interface configuration that holds all its data in a name setting and a flat list of settings, and nowhere else.
 */
public abstract class InterfaceConfiguration
    implements Configuration<InterfaceValueContainer<InterfaceSetting>>, InterfaceValueContainer<InterfaceSetting>
{

  /**
   * The setting for the interface name
   */
  protected InterfaceSetting<String> nameSetting;

  /**
   * All the interface settings
   */
  protected List<InterfaceSetting> settings;

  /**
   * A list of all the returned settings here, always in the same order
   */
  private Collection<InterfaceSetting> returnedSettings;

  /**
   * Supports the listeners
   */
  private final SimpleListenerSupport<ConfigurationChangeListener> listeners = new SimpleListenerSupport<ConfigurationChangeListener>();

  /**
   * Sets the name setting of the configuration
   * 
   * @param setting
   *          the setting
   */
  protected void setNameSetting(final InterfaceSetting<String> setting)
  {
    // Rebuilding here and in setSettings keeps the name first in returnedSettings whichever setter
    // runs first.
    nameSetting = setting;

    // collate all the return values here
    final Collection<InterfaceSetting> values = new ArrayList<InterfaceSetting>();
    values.add(nameSetting);
    if (settings != null)
    {
      values.addAll(settings);
    }
    // Callers get a read-only view, so the child list can only change through these setters.
    returnedSettings = Collections.unmodifiableCollection(values);
  }

  /**
   * Sets all the settings in this configuration
   * 
   * @param operationSettings
   *          a number of settings
   */
  protected void setSettings(final List<InterfaceSetting> operationSettings)
  {
    settings = operationSettings;

    // collate all the return values here
    final Collection<InterfaceSetting> values = new ArrayList<InterfaceSetting>();
    if (nameSetting != null)
    {
      values.add(nameSetting);
    }
    // A null list throws here.
    values.addAll(operationSettings);
    returnedSettings = Collections.unmodifiableCollection(values);
  }

  /**
   * For the container contract
   * 
   * @see com.tortarix.vbu.mpeg.api.Configuration#getData()
   * {@inheritDoc}
   */
  @Override
  public InterfaceValueContainer<InterfaceSetting> getData()
  {
    return this;
  }

  /**
   * Just gets the name setting
   * 
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getNameSetting()
   * {@inheritDoc}
   */
  @Override
  public InterfaceSetting<String> getNameSetting()
  {
    return nameSetting;
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildAt(int)
   * {@inheritDoc}
   */
  @Override
  public InterfaceSetting getChildAt(final int index)
  {
    // Index 0 is the name and index i is settings[i - 1], matching the order of getChildren.
    if (index == 0) { return nameSetting; }

    return settings.get(index - 1);
  }

  /**
   * Searches recursively until the setting w/ a given ID is found
   * 
   * @param id
   *          an id
   * @return the setting or null if it isn't found
   */
  @Override
  public InterfaceSetting getChildById(final String id)
  {
    // Neither setter has run yet means getChildren is null and this throws, as getChildCount does.
    for (InterfaceSetting setting : getChildren())
    {
      InterfaceSetting candidate = null;
      // Depth first: a setting is matched before its children, and the first match in child order
      // wins.
      if (setting.getID().equals(id)) { return setting; }

      if (setting instanceof InterfaceValueContainer && ((InterfaceValueContainer<InterfaceSetting>) setting).getChildCount() > 0)
      {
        candidate = ((InterfaceValueContainer<InterfaceSetting>) setting).getChildById(id);
      }

      if (candidate != null) { return candidate; }
    }

    return null;
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildCount()
   * {@inheritDoc}
   */
  @Override
  public int getChildCount()
  {
    return returnedSettings.size();
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#getChildren()
   * {@inheritDoc}
   */
  @Override
  public Collection<InterfaceSetting> getChildren()
  {
    return returnedSettings;
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#addNew()
   * {@inheritDoc}
   */
  @Override
  public int addNew() throws UnsupportedOperationException
  {
    // The child list is fixed, so adding and deleting always throw.
    throw new UnsupportedOperationException();
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#delete(int)
   * {@inheritDoc}
   */
  @Override
  public void delete(final int ixPosition) throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer#isModifiable()
   * {@inheritDoc}
   */
  @Override
  public boolean isModifiable()
  {
    return false;
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.Configuration#dispose()
   * {@inheritDoc}
   */
  @Override
  public void dispose()
  {
    if (settings != null)
    {
      // Only the entries of the settings list are disposed, and nothing happens when no list has
      // been set.
      for (InterfaceSetting setting : settings)
      {
        setting.dispose();
      }
    }
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.Configuration#addListener(com.tortarix.vbu.mpeg.api.ConfigurationChangeListener)
   * {@inheritDoc}
   */
  @Override
  public void addListener(final ConfigurationChangeListener listener)
  {
    listeners.addListener(listener);
  }

  /**
   * @see com.tortarix.vbu.mpeg.api.Configuration#removeListener(com.tortarix.vbu.mpeg.api.ConfigurationChangeListener)
   * {@inheritDoc}
   */
  @Override
  public void removeListener(final ConfigurationChangeListener listener)
  {
    listeners.removeListener(listener);
  }

  /**
   * Notifies all the listeners that the configuration has changed
   */
  public void notifyListeners()
  {
    // Listeners are called synchronously on the calling thread.
    for (ConfigurationChangeListener listener : listeners.getListenerCollection())
    {
      listener.changedConfiguration();
    }
  }
}
