package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSection;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSubtableVersion;
import com.tortarix.vbu.mpeg.client.ui.framework.DefaultNavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;

import java.lang.ref.WeakReference;

/** Used to store the details needed to navigate to a different point in the SI tree.
  */
public class SISectionNavigationCommand extends DefaultNavigationCommand
{
  /** The subtable version. */
  private final WeakReference<MPEGSubtableVersion> subtableVersionRef;
  /** The section number to select. */
  private final int section;

  /** Create a new navigation command.
    * @param navTree  The navigation tree.
    * @param navigationTreeNode The node to display.
    * @param subtableVersion The subtable version of this subtable.
    * @param section The section to display.
    */
  public SISectionNavigationCommand(NavigationTree navTree, NavigationTreeNode navigationTreeNode,
                                    MPEGSubtableVersion subtableVersion, int section)
  {
    super(navTree, navigationTreeNode, SectionPanel.getPanelTitle());
    // This is a weak reference, so a stored command does not keep a subtable version alive. Once
    // the version is collected, getSubtableVersion, getSubtable and getSection return null.
    this.subtableVersionRef = new WeakReference<MPEGSubtableVersion>(subtableVersion);
    this.section = section;
  }

  /** Clone this object. */
  public NavigationCommand clone()
  {
    // The clone reads the weak reference again. A clone made after collection holds null.
    return new SISectionNavigationCommand(getNavigationTree(), getNavigationTreeNode(), getSubtableVersion(),
                                          getSectionNumber());
  }

  /** Get the subtable that this navigation command refers to. */
  public MPEGSubtable getSubtable()
  {
    MPEGSubtableVersion subtableVersion = getSubtableVersion();
    return (subtableVersion != null) ? subtableVersion.getSubtable() : null;
  }

  /** Get the subtable version that this navigation command relates to. */
  public MPEGSubtableVersion getSubtableVersion()
  {
    return subtableVersionRef.get();
  }

  /** Get the section object for the section to display. */
  public MPEGSection getSection() throws InterruptedException
  {
    MPEGSubtableVersion subtableVersion = getSubtableVersion();
    if (subtableVersion == null)
      return null;
    MPEGSection[] sections = subtableVersion.getSections();
    for (int i = 0; i < sections.length; i++)
    {
      // The first section without generic section syntax is returned whatever number was
      // requested. Section numbers are compared only for generic-syntax sections.
      if (!sections[i].isGenericSectionSyntax())
        return sections[i];
      if (sections[i].section_number() == section)
        return sections[i];
    }
    // Null is returned when no section matches the stored number.
    return null;
  }

  /** Stored section number. */
  public int getSectionNumber()
  {
    return section;
  }

}
