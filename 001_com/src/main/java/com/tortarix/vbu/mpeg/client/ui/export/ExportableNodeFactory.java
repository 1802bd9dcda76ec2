package com.tortarix.vbu.mpeg.client.ui.export;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.export.si.SiExportDialog;
import com.tortarix.vbu.mpeg.client.ui.export.si.SiExportFlags;
import com.tortarix.vbu.mpeg.client.ui.export.si.SiExportableNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.SITreeNode;

/**
 * Static helpers that map a navigation tree node to its export behaviour. Only SITreeNode gets
 * SI-specific classes; every other node falls back to the generic export flags and dialog.
 */
public abstract class ExportableNodeFactory
{
  /**
   * The private constructor means the class can be neither instantiated nor subclassed.
   */
  private ExportableNodeFactory()
  {
    // Not meant to be instantiated
  }

  /**
   * Get the ExportableNode instance that most appropriately represents this tree node.
   *
   * @param session The session to which the tree node belongs.
   * @param navigationTreeNode the tree node whose export behaviour we will inherit.
   * @return an instance of ExportableNode, or null if the node is not exportable.
   */
  public static ExportableNode getExportableNode(MpegSession session, NavigationTreeNode navigationTreeNode)
  {
    // Keep this in step with isExportable. Any node type accepted there needs a case here, or
    // callers get null for a node reported as exportable.
    if (navigationTreeNode instanceof SITreeNode)
    {
      return new SiExportableNode((SITreeNode) navigationTreeNode, session.getScriptParser());
    }
    return null;
  }

  /**
   * Get the default ExportFlags object that is suitable for this node type.
   *
   * @param navigationTreeNode a tree node to which the export flags will apply.
   * @return an instance of ExportFlags suitable for the specified tree node.
   */
  public static ExportFlags getDefaultExportFlags(NavigationTreeNode navigationTreeNode)
  {
    if (navigationTreeNode instanceof SITreeNode)
    {
      return new SiExportFlags();
    }

    return new ExportFlags();
  }

  /**
   * Get the ExportDialog instance that most appropriately represents this tree node.
   *
   * @param session The session to which the tree node belongs.
   * @param navigationTreeNode The tree node for which we are exporting data.
   * @param exportFlags The flags that hold the export settings.
   * @return an instance of ExportDialog
   */
  public static ExportDialog getExportDialog(MpegSession session, NavigationTreeNode navigationTreeNode, ExportFlags exportFlags)
  {
    if (navigationTreeNode instanceof SITreeNode)
    {
      return new SiExportDialog(session, exportFlags);
    }

    // Nodes other than SITreeNode get a plain XML export dialog titled from the ExportToXML
    // string.
    return new ExportDialog(UiString.getString("ExportToXML"), exportFlags);
  }

  /**
   * Determine whether the specified tree node is exportable.
   *
   * @param navigationTreeNode The tree node to check.
   * @return true if the object is exportable.
   */
  public static boolean isExportable(NavigationTreeNode navigationTreeNode)
  {
    return navigationTreeNode instanceof SITreeNode;
  }
}
