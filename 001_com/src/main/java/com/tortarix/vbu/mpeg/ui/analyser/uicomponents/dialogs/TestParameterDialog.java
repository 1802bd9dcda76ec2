/*
 * Shows a modal, resizable dialog for editing an analysis's stream parameters in a filterable
 * table. The constructor builds the model and table from the analysis, registers the dialog as a
 * listener on its stream parameters, and then lays out the components. Parameter-change events and
 * search-filter edits both refill the table using the current filter text. The change events are
 * queued onto the event dispatch thread first. Close commits the model's edits and hides the
 * dialog, and dispose unregisters the listener.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParametersChangedListener;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SearchFilterBar;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.DefaultParametersTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters.DefaultParametersTableModel;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This is the dialog where the user can edit the various test parameters.
 * 
 */
public class TestParameterDialog extends AnalyserDialog implements StreamParametersChangedListener,
      SearchFilterBar.SearchFilterListener
{
   /**
    * Default constructor.
    * 
    * @param session The current MPEG session.
    * @param parentComponent The parent component of the dialog.
    * @param title The dialog title
    * @param analysis The analysis whose test parameters are edited.
    */
   public TestParameterDialog (MpegSession session, Component parentComponent, String title, Analysis analysis)
   {
      super(parentComponent, true);
      streamParameters = analysis.getStreamParameters();
      std = analysis.getStandard();
      // The model and table must exist before addComponents runs, because addComponents wraps
      // parameterTable in a scroll pane.
      model = new DefaultParametersTableModel(session, streamParameters, null, std, "");
      parameterTable = new DefaultParametersTable(session, model);

      // This registration is undone in dispose, so the stream parameters stop calling this dialog
      // once it is discarded.
      streamParameters.addParametersChangedListener(this);

      setTitle(title);
      getContentPane().setLayout(new GridBagLayout());
      addComponents();
      setResizable(true);
      pack();
      // pack lays out the components first, and then the fixed 700 by 450 size replaces the packed
      // size.
      setSize(700, 450);
      setLocationRelativeTo(getParent());
   }

   /**
    * StreamParametersChangedListener interface. Called when the stream parameters change
    * 
    * @param sp The stream whose parameters have changed.
    */
   public void parametersChanged (StreamParameters sp)
   {
      // A notification from any other parameter set removes this dialog from that set's listeners.
      // A notification from the analysis's own set is queued with invokeLater, so the table is
      // refilled on the event dispatch thread whichever thread sent it.
      if (sp != streamParameters)
         sp.removeParametersChangedListener(this);
      else
      {
         // Update the contents of the table on the event dispatch thread.
         SwingUtilities.invokeLater(new ParametersChangedUpdater());
      }

   }

   private void addComponents ()
   {

      // The grid has five rows: the header label, the filter description, the search bar with a
      // spacer, the table, and the buttons. Full-width rows start at column 1 and span three
      // columns.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 0, 0, 0);
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.gridwidth = 3;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.anchor = GridBagConstraints.WEST;
      JLabel paramsText = new JLabel(UiString.getString("EditParameterText"));
      paramsText.setHorizontalTextPosition(SwingConstants.LEFT);
      paramsText.setHorizontalAlignment(SwingConstants.LEFT);
      paramsText.setOpaque(true);
      paramsText.setBorder(new EmptyBorder(2, 4, 2, 4));
      paramsText.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
      getContentPane().add(paramsText, constraints);

      constraints.gridy = 1;
      JLabel filterText = new JLabel(UiString.getString("ParameterFilterDescription"));
      filterText.setBorder(new EmptyBorder(2, 4, 2, 4));
      filterText.setHorizontalTextPosition(SwingConstants.LEFT);
      filterText.setHorizontalAlignment(SwingConstants.LEFT);
      filterText.setOpaque(true);
      filterText.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
      // This compound border replaces the one set just above. It keeps the same padding and adds a
      // one-pixel top line that separates this label from the header.
      filterText.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UIConstants
            .getColor(UIConstants.Colours.FadedPurple)), BorderFactory.createEmptyBorder(2, 4, 2, 4)));
      getContentPane().add(filterText, constraints);

      // Add a search bar
      constraints.gridy = 2;

      constraints.gridwidth = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      // The search bar and the spacer both keep weightx 0.5, so they split any extra width evenly
      // between them.
      constraints.weightx = 0.5;
      constraints.weighty = 0;

      searchBar = new SearchFilterBar(UiString.getString("TypeTableFilterQuery"), UiString
            .getString("tt_TypeParameterSearchQuery"));
      searchBar.addListener(this);
      searchBar.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
      getContentPane().add(searchBar, constraints);

      constraints.gridx++;
      JPanel spacerPanel = new JPanel();
      spacerPanel.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
      constraints.fill = GridBagConstraints.BOTH;
      getContentPane().add(spacerPanel, constraints);
      // gridx goes back to 1 so the table row starts in the same column as the labels.
      constraints.gridx--;

      constraints.gridy = 3;
      constraints.gridwidth = 3;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1;
      // Only the table row has weighty 1, so it takes all the extra height when the dialog is
      // resized.
      constraints.weighty = 1;

      getContentPane().add(new JScrollPane(parameterTable), constraints);

      // Buttons.
      constraints.gridwidth = 1;
      constraints.gridy = 4;
      constraints.gridx = 2;
      // With no fill and an east anchor, the buttons panel keeps its preferred size and sits at
      // the right edge of column 2.
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.weightx = 0;
      constraints.weighty = 0;

      JPanel buttonsPanel = new JPanel();
      JButton nominalButton = new JButton(UiString.getString("SetAllToNominal"));
      nominalButton.addActionListener(new SetAllToNominalHandler());
      nominalButton.setToolTipText(UiString.getString("tt_SetAllToNominal"));
      buttonsPanel.add(nominalButton);

      JButton doneButton = new JButton(UiString.getString("Close"));
      doneButton.addActionListener(new OKHandler());

      buttonsPanel.add(doneButton);

      getContentPane().add(buttonsPanel, constraints);
   }

   public void dispose ()
   {
      // Removes the listener added in the constructor before the window is released.
      streamParameters.removeParametersChangedListener(this);
      super.dispose();
   }

   private class OKHandler implements ActionListener
   {
      public void actionPerformed (ActionEvent e)
      {
         StringBuffer sb = new StringBuffer();
         // Edits are applied before hiding, and the result of applyChanges is not checked, so
         // Close always dismisses the dialog.
         model.applyChanges(sb, false);
         setVisible(false);
      }
   }

   private class ParametersChangedUpdater implements Runnable
   {
      /**
       * Uses the current search text so that the active filter still holds after the parameters
       * change.
       */
      public void run ()
      {
         ((DefaultParametersTable) parameterTable).updateParameterValues(streamParameters, std, searchBar
               .getEnteredText());
      }
   }

   private class SetAllToNominalHandler implements ActionListener
   {
      public SetAllToNominalHandler ()
      {
      }

      /**
       * Editing is stopped before the model resets every value, so an open cell editor does not
       * stay over the new nominal values.
       */
      public void actionPerformed (ActionEvent e)
      {
         ((DefaultParametersTable) parameterTable).stopEditing();
         model.setAllToNominal();
      }
   }

   /**
    * Declared as JTable, but the constructor always assigns a DefaultParametersTable, which is why
    * the casts elsewhere succeed.
    */
   private JTable parameterTable;

   private DefaultParametersTableModel model;

   private StreamParameters streamParameters;

   private Standard std;

   private SearchFilterBar searchBar;

   public void filterChanged ()
   {
      ((DefaultParametersTable) parameterTable).updateParameterValues(streamParameters, std, searchBar
            .getEnteredText());
      // The search bar shows its warning when the filter text leaves no rows in the table.
      searchBar.showWarning(parameterTable.getRowCount() == 0);
   }
}
