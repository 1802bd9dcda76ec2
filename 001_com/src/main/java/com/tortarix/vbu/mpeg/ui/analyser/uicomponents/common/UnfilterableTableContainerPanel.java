/*
 * Shows a given table in a scroll pane with a theme-styled TitleLabel heading above it. It fills
 * in the layout fields inherited from TablePanel and adds no other controls.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.client.app.MpegSession;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class UnfilterableTableContainerPanel extends TablePanel implements Disposable {
   
   
   public UnfilterableTableContainerPanel(MpegSession session, JTable table) {
      super();
      this.table = table;
            
      setLayout(new BorderLayout());
      scrollablePanel = new JScrollPane(this.table);
      // The scroll pane gets 3 pixels of padding on the left, bottom and right, and none on top.
      scrollablePanel.setBorder(
         BorderFactory.createEmptyBorder(0,3,3,3));
      add(scrollablePanel, BorderLayout.CENTER);

      title = "";
      topPanel = new JPanel();
      topPanel.setLayout(new BorderLayout());
      add(topPanel, BorderLayout.NORTH);
         headingPanel = new TitleLabel(session.getThemeManager());
         topPanel.add(headingPanel,BorderLayout.CENTER);
      
      // This is called only after every inherited field above has been assigned.
      setDynamicAppearance();
   }
}
