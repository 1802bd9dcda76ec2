package com.tortarix.vbu.mpeg.uicomponents;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * JPopupMenu subclass that has a heading item at the top of the menu list
 * indicating the function of the popup menu dropdown
 * 
 * The name is a bit of a misnomer as the Java Swing "popup menu" is really
 * the dropdown component of the JMenu control. We're not talking about 
 * running stats message dialogs that automatically get destroyed after a 
 * timeout here ...
 * 
 *
 */
public class TitledPopupMenu extends JPopupMenu {
  public static final Color defaultForeground = Color.gray;
  public static final Color defaultBackground = UIConstants.getColor(UIConstants.Colours.TekNearlyBlack);

  static {
    // disabled menu items (such as the title) cannot be navigated to
    UIManager.getDefaults().put("MenuItem.disabledAreNavigable", Boolean.FALSE);
  }

  // The title item
  private JMenuItem titlemenuItem = null;

  public TitledPopupMenu(String menuTitle) {
    this(menuTitle, defaultForeground, defaultBackground);
  }

  public TitledPopupMenu(String menuTitle, Color foreColor, Color backColor) {
    if (menuTitle != null) {
      // The title is always rendered as HTML. The prefix check ignores case, so "<HTML>" titles
      // are not prefixed twice.
      if (menuTitle.toLowerCase().startsWith("<html>"))
        titlemenuItem = new JMenuItem(menuTitle);
      else
        titlemenuItem = new JMenuItem("<html>" + menuTitle);

      titlemenuItem.setFont(UIConstants.getFont("_MEDIUM_BOLD_FONT", 1.2f));
      titlemenuItem.setForeground(foreColor);
      titlemenuItem.setBackground(backColor);
      add(titlemenuItem);
      // The title is disabled so it can't be chosen. The static block also stops keyboard
      // navigation from landing on it.
      titlemenuItem.setEnabled(false);
    }
  }

  public TitledPopupMenu() {
    super();
  }

  public void show(Component invoker, int x, int y) {
    // if there are menu items as well, then display the menu
    if (getComponentCount() > (titlemenuItem != null ? 1 : 0)) {
      super.show(invoker, x, y);
    }
  }
}
