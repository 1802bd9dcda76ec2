/*
 * Builds a framed panel with a title strip stacked above a swappable main component, inside a
 * 5-pixel outer margin. The constructor gets the inner framed panel from the overridable
 * constructMainPanel and puts the title component at the top of the title strip. It then installs
 * the optional subtitle and main components through their setters, so construction and later
 * changes follow the same replace-and-restyle rules. setTitle reaches the title only when it is a
 * JLabel, and removeAll clears every held reference.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TitledPanel extends JPanel {
   private JComponent titleComponent;
   private JComponent mainComponent;
   private JComponent subtitleComponent;
   
   private JComponent mainPanel;
   private JComponent titlePanel;
   
   private ThemeManager themeManager;
   
   public TitledPanel(ThemeManager themeManager) {
      this(themeManager, null, null);
   }
   
   public TitledPanel(ThemeManager themeManager, JComponent mainComponent) {
      this(themeManager, mainComponent, null);
   }
   
   public TitledPanel(ThemeManager themeManager, JComponent mainComponent, JComponent subtitleComponent) {
      this.themeManager = themeManager;
      
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      setLayout(new BorderLayout());
      
      // This runs from the constructor, so an override executes before the subclass's own field
      // initialisers. It must come first because titlePanel copies its background on the next
      // lines.
      mainPanel = constructMainPanel();
      mainPanel.setLayout(new BorderLayout());
      
      titlePanel = new JPanel();
      titlePanel.setBackground(mainPanel.getBackground());
      {
         titlePanel.setLayout(new BorderLayout(0, 3));
         
         titleComponent = constructTitleComponent();
         titlePanel.add(titleComponent, BorderLayout.NORTH);
         // This must follow the creation of titleComponent, because the subtitle is added into the
         // title component itself.
         setSubtitleComponent(subtitleComponent);
         
         mainPanel.add(titlePanel, BorderLayout.NORTH);
         setMainComponent(mainComponent);
      }
      add(mainPanel, BorderLayout.CENTER);
   }
   
   protected JComponent constructMainPanel()
   {
      JComponent _mainPanel = new JPanel();
      _mainPanel.setBackground(SystemColor.window);
      
      // The frame has a dark blue line on the outside and 3 pixels of empty padding inside it.
      Border mainPanelBorder = BorderFactory.createLineBorder(UIConstants.getColor(UIConstants.Colours.DarkBlue));
         mainPanelBorder = BorderFactory.createCompoundBorder(
            mainPanelBorder, 
            BorderFactory.createEmptyBorder(3,3,3,3));
      _mainPanel.setBorder(mainPanelBorder);
      return _mainPanel;
   }
   
   
   public JComponent getTitleComponent() {
      return titleComponent;
   }
   
   public JComponent getMainComponent() {
      return mainComponent;
   }
   
   /**
    * Passing null removes the current main component and leaves the centre empty. A non-null
    * component is given the window background before it is placed in the centre.
    */
   public void setMainComponent(JComponent mainComponent) {
      if(this.mainComponent != null)
         mainPanel.remove(this.mainComponent);
      
      this.mainComponent = mainComponent;
      
      if(this.mainComponent != null) {
         this.mainComponent.setBackground(SystemColor.window);
         mainPanel.add(this.mainComponent, BorderLayout.CENTER);
      }
   }
   
   public Component getSubtitleComponent() {
      return subtitleComponent;
   }

   public void setSubtitleComponent(JComponent subtitleComponent) {
      if(this.subtitleComponent != null)
         titleComponent.remove(this.subtitleComponent);
      
      this.subtitleComponent = subtitleComponent;
      
      if(this.subtitleComponent != null)
      {
         this.subtitleComponent.setBackground(SystemColor.window);
         titleComponent.add(this.subtitleComponent, BorderLayout.SOUTH);
      }
   }

   
   protected JComponent constructTitleComponent() {
      return new TitleLabel(themeManager);
   }

   
   public void setTitle(String title) {
      setTitle(title, false);
   }
   
   /**
    * This does nothing when the title component is not a JLabel, as after removeAll or when an
    * override of constructTitleComponent returns some other kind of component.
    */
   public void setTitle(String title, boolean useStreamContentFont) {
      if(titleComponent instanceof JLabel) {
         ((JLabel)titleComponent).setText(title);
         
         if(titleComponent instanceof TitleLabel)
            ((TitleLabel)titleComponent).setUseStreamContentFont(useStreamContentFont);
      }
   }
   
   
   /**
    * After this, calling setMainComponent or setSubtitleComponent with a non-null argument throws
    * NullPointerException, because the components they add into are now null.
    */
   @Override
   public void removeAll() {
      super.removeAll();
      mainComponent = null;
      subtitleComponent = null;
      titleComponent = null;
      titlePanel = null;
      mainPanel = null;
   }
}
