package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A panel containing a table and a title bar.
 */
public class TablePanel extends JPanel
{
  protected JTable table;
  protected String title;

  //top panel items
  protected TitleLabel headingPanel;
  protected JScrollPane scrollablePanel;
  protected JPanel topPanel;
  private Container toolbar;
  protected JPanel tablePanel;

  public TablePanel()
  {
    super();
  }

  public TablePanel(LayoutManager layout)
  {
    super(layout);
  }

  public TablePanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  public TablePanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  /**
   * Sets the toolbar shown at the right of the top panel.
   *
   * @param toolbar a container with buttons for the top panel, can be null to remove
   */
  public void setToolBar(Container toolbar)
  {
    // The old toolbar is taken out first so only one component sits in the EAST slot. topPanel
    // must already be built, since it is dereferenced here and below.
    if (this.toolbar!=null)
      topPanel.remove(this.toolbar);
    this.toolbar=toolbar;
    if (this.toolbar!=null) {
      // Colours are matched before the toolbar is added, so it never shows with its own
      // background.
      updateToolbarBackground();
      topPanel.add(this.toolbar, BorderLayout.EAST);
    }
  }

  public JComponent getTopPanel()
  {
    return topPanel;
  }

  public JTable getTable()
  {
    return table;
  }

  /**
   * Configures the visual appearance of the component
   */
  protected void setDynamicAppearance()
  {
    // The empty border lies outside the line, leaving a 5 pixel gap around the blue frame.
    Border emptyBorder=BorderFactory.createEmptyBorder(5, 5, 5, 5);
    Border solidBorder=BorderFactory.createLineBorder(UIConstants.getColor(UIConstants.Colours.DarkBlue));
    setBorder(new CompoundBorder(emptyBorder, solidBorder));

    //ensure scroll-able area is white rather than grey:
    if (scrollablePanel!=null) {
      // scrollablePanel may be null here, but topPanel and headingPanel must not be.
      scrollablePanel.getViewport().setBackground(SystemColor.window);
      scrollablePanel.setBackground(SystemColor.window);
    }
    topPanel.setBackground(SystemColor.window);
    //have some white above and below the title panel
    topPanel.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(SystemColor.window, 3), headingPanel.getBorder()));

    // Called last because it copies the background topPanel was given just above.
    updateToolbarBackground();
  }

  /**
   * Ensures that the toolbar has the same background as our top panel
   */
  protected void updateToolbarBackground()
  {
    if (toolbar!=null) {
      toolbar.setBackground(topPanel.getBackground());
      // Only direct children are recoloured; nested components keep their own background.
      for(int i=0;i<toolbar.getComponentCount();++i)
        toolbar.getComponent(i).setBackground(toolbar.getBackground());
    }
  }

  public void dispose()
  {
    removeAll();
  }

  /**
   * headingPanel is null after removeAll, so this must not be called once the panel is cleared.
   */
  public void setTitle(String newTitle, boolean useStreamContentFont)
  {
    title=newTitle;
    headingPanel.setText(title);
    headingPanel.setUseStreamContentFont(useStreamContentFont);
  }

  public String getTitle() {
    return title;
  }

  /**
   * Removes all components and clears the references to the table parts.
   */
  @Override
  public void removeAll()
  {
    headingPanel=null;
    if (scrollablePanel!=null) {
      scrollablePanel.removeAll();
      scrollablePanel=null;
    }
    table=null;
    // References are dropped as well as components, so getTable returns null afterwards.
    super.removeAll();
  }
}
