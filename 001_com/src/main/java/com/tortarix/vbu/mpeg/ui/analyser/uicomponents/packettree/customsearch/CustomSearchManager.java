/*
 * Keeps custom packet searches in a TreeMap keyed by name, so names are unique and iteration runs
 * in name order. It also acts as the NameValidator, where a name is valid exactly when it is not
 * already a key. Every change that alters the contents fires one notification to the registered
 * change listeners. save writes a count plus indexed Name and Query properties, and load reads
 * them back through the stream's factory, renaming clashing names with dedupeName.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.ChangeListener;
import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.PropertyStore;
import com.tortarix.vbu.mpeg.SimpleListenerSupport;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomPacketSearch;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElement;

import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manages custom searches
 */
public class CustomSearchManager implements NameValidator, Disposable {

  /**
   * Orders by name with null names last; the same reference or two nulls compare as 0, so in a
   * TreeSet built with it, searches with equal names collapse to one entry.
   */
  private static final Comparator<CustomPacketSearch> SEARCH_NAME_SORTER
      = new Comparator<CustomPacketSearch>() {
        @Override
        public int compare(CustomPacketSearch s1, CustomPacketSearch s2) {
          String n1 = s1.getName();
          String n2 = s2.getName();
          if (n1 == n2) {
            return 0;
          }
          if (n1 == null) {
            return 1;
          }
          if (n2 == null) {
            return -1;
          }
          return n1.compareTo(n2);
        }
      };

  /**
   * Keyed by the name the search had when it was put in the map.
   */
  private final SortedMap<String, CustomPacketSearch> customSearches
      = new TreeMap<String, CustomPacketSearch>();

  private final SimpleListenerSupport<ChangeListener<CustomSearchManager>> listeners
      = new SimpleListenerSupport<ChangeListener<CustomSearchManager>>();

  public boolean addCustomSearch(CustomPacketSearch cps) {
    // A taken name is neither replaced nor notified; the caller gets false.
    if (!customSearches.containsKey(cps.getName())) {
      customSearches.put(cps.getName(), cps);
      this.fireChangeNotification();
      return true;
    }
    return false;
  }

  /**
   * Notifies only when something was actually removed; the removed search is returned without
   * being disposed.
   */
  public CustomPacketSearch removeCustomSearch(String name) {
    CustomPacketSearch result = customSearches.remove(name);
    if (result != null) {
      fireChangeNotification();
    }
    return result;
  }

  public boolean removeCustomSearch(CustomPacketSearch search) {
    // Removes only if the entry under that name equals the given search, so a different search
    // with the same name stays; the removed one is disposed when it is Disposable.
    CustomPacketSearch inList = customSearches.get(search.getName());
    if (inList != null && inList.equals(search)) {
      CustomPacketSearch removed = removeCustomSearch(search.getName());
      if (removed instanceof Disposable) {
        ((Disposable) removed).dispose();
      }
      return true;
    }
    return false;
  }

  public void removeAll() {
    // Each search is disposed before the clear, and the whole clear fires a single notification;
    // an empty manager does nothing.
    if (!customSearches.isEmpty()) {
      for (CustomPacketSearch search : customSearches.values()) {
        if (search instanceof Disposable) {
          ((Disposable) search).dispose();
        }
      }
      customSearches.clear();
      fireChangeNotification();
    }
  }

  public SortedSet<CustomPacketSearch> getCustomSearches() {
    // A new set is built on each call, so changing it does not change the manager.
    SortedSet<CustomPacketSearch> result
        = new TreeSet<CustomPacketSearch>(SEARCH_NAME_SORTER);
    result.addAll(customSearches.values());
    return result;
  }

  @Override
  public String generateValidName() {
    // Tries indexes 0 to 999 in the default-name pattern and returns the first free one; for
    // example, with the names for 0 and 1 taken, the name for 2 is returned; null if all 1000 are
    // taken.
    for (int i = 0; i < 1000; i++) {
      String name = MessageFormat.format(UiString.getString("CustomPacketSearch_DefaultName"), i);
      if (validate(name).isValid()) {
        return name;
      }
    }
    return null;
  }

  @Override
  public NameValidator.Result validate(String toTest) {
    // Only duplicates are rejected; any other string is Valid.
    return customSearches.containsKey(toTest) ? Result.Duplicate : Result.Valid;
  }

  public void addChangeListener(ChangeListener<CustomSearchManager> listener) {
    listeners.addListener(listener);
  }

  public void removeChangeListener(ChangeListener<CustomSearchManager> listener) {
    listeners.removeListener(listener);
  }

  protected void fireChangeNotification() {
    for (ChangeListener<CustomSearchManager> lis : listeners.getListenerCollection()) {
      lis.changed(this);
    }
  }

  @Override
  public void dispose() {
    // removeAll runs before the listeners are disposed, so they still receive the final change
    // notification.
    this.removeAll();
    listeners.dispose();
  }

  public int size() {
    return customSearches.size();
  }

  /**
   * Adds to the current contents without clearing them. Returns false when there is no factory or
   * the count is not a number, and true only when every indexed entry loaded.
   */
  public boolean load(PropertyStore ps, TransportStream ts) {
    CustomSearchFactory factory = ts.getCustomPacketSearch();
    if (factory == null) {
      return false;
    }

    String sizeString = ps.getProperty("CustomSearchCount", "0");
    try {
      int expectedSize = Integer.parseInt(sizeString);
      int actualSize = 0;
      for (int i = 0; i < expectedSize; i++) {
        String base = "CustomSearch" + Integer.toString(i);
        String caption = ps.getProperty(base + ".Name", null);
        String queryString = ps.getProperty(base + ".Query", null);
        // An entry missing its Name or Query is skipped and counts as not loaded.
        if (caption != null && queryString != null) {
          // Clashes are checked against everything already present, including entries loaded
          // earlier in this loop.
          caption = dedupeName(caption);
          if (caption == null) {
            // couldn't generate a valid name
            continue;
          }
          try {
            QueryElement rootElement = factory.loadQuery(new StringReader(queryString));
            if (rootElement != null) {
              CustomPacketSearch newSearch =
                  factory.newCustomSearch(caption, rootElement, ts);
              customSearches.put(caption, newSearch);
              actualSize++;
            }
            else {
              // A null query is treated as a parse failure so it is logged on the same path.
              throw new ParseException("Could not create query - unknown reason", 0);
            }
          }
          catch (IOException ex) {
            // ignored
          }
          catch (ParseException ex) {
            Logger.getLogger("global").log(Level.WARNING,
                "Invalid query string '" + queryString + "'", ex);
          }
        }
      }
      // Example: a count of 3 with entry 1 lacking a Query loads 2, notifies once, and returns
      // false.
      if (actualSize > 0) {
        fireChangeNotification();
      }
      return actualSize == expectedSize;
    }
    catch (NumberFormatException ex) {
      Logger.getLogger("global").log(Level.WARNING,
          "Invalid CustomSearchCount property value", ex);
    }

    return false;
  }

  /**
   * Tries the caption, then "caption (1)" up to "caption (999)"; for example, with "Foo" and "Foo
   * (1)" taken, "Foo (2)" is returned; null when none is free.
   */
  protected String dedupeName(String caption) {
    String test = caption;
    int i = 1;
    while (!validate(test).isValid() && (i < 1000)) {
      test = caption + " (" + i + ")";
      i++;
    }
    return validate(test).isValid() ? test : null;
  }

  public void save(PropertyStore ps) {
    ps.setProperty("CustomSearchCount", Integer.toString(customSearches.size()));
    int index = 0;
    // Indexes run from 0 to size-1 in name order, the contiguous range that load reads back.
    for (CustomPacketSearch search : customSearches.values()) {
      String base = "CustomSearch" + Integer.toString(index++);
      ps.setProperty(base + ".Name", search.getName());
      ps.setProperty(base + ".Query", search.getQueryString());
    }
  }
}
