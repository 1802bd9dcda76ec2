package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.dialogs;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.AnalyserDialog;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A dialog that contains a single task component, an OK button, a cancel button and an optional
 * apply button.
 */
public class SingleTaskDialog extends AnalyserDialog implements Task.TaskContainer, ActionListener
{

   /**
    * Button ids shared with the task: 0 for OK, 2 for Cancel and 3 for Apply. selectedButton
    * starts at 2, so a dialog closed any way other than OK reports Cancel.
    */
   protected JButton okButton;

   protected JButton cancelButton;

   /**
    * Stays null unless Apply button text was given.
    */
   protected JButton applyButton;


   /**
    * An information panel that shows informative messages to the user.
    */
   protected InfoPanel infoPanel;


   /**
    * The task to perform, or is currently being performed in this dialog.
    */
   protected Task task;


   /**
    * The currently selected button in the dialog.
    */
   protected int selectedButton = 2;

   /**
    * Passes non-null Apply text, so this form always has an Apply button.
    */
   public SingleTaskDialog (Component parentComponent, Task task)
   {
      this(parentComponent, task, UiString.getString("OK"), UiString.getString("Cancel"), UiString.getString("Apply"));
   }

   public SingleTaskDialog (Component parentComponent, Task task, String doneButtonText,
         String cancelButtonText)
   {
      // Passes null Apply text, so no Apply button is created.
      this(parentComponent, task, doneButtonText, cancelButtonText, null);
   }

   /**
    * Create a new dialog to show a task to be performed
    * 
    * @param parentComponent the parent for the dialog
    * @param task The task whose task component should be packed in the dialog.
    * @param doneButtonText The text of the Done button
    * @param cancelButtonText The text of the cancel button.
    * @param applyButtonText The text of the Apply button. Show only if it is present.
    */
   public SingleTaskDialog (Component parentComponent, Task task, String doneButtonText,
         String cancelButtonText, String applyButtonText)
   {
      super(parentComponent, true);
      this.task = task;

      Container contentPanel = getContentPane();
      contentPanel.setLayout(new BorderLayout());
      setTitle(task.getName());
      setName(task.getClass().getName());
      final Dimension gap = new Dimension(5, 5);

      // Add the buttons panel, the button panel
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

      infoPanel = new InfoPanel();
      infoPanel.addPropertyChangeListener(this);

      buttonPanel.add(Box.createHorizontalGlue());

      okButton = new JButton(doneButtonText);
      okButton.addActionListener(this);
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(gap));
      // The Apply button sits between OK and Cancel and exists only when its text is not null.
      if (applyButtonText != null)
      {
         applyButton = new JButton(applyButtonText);
         applyButton.addActionListener(this);
         buttonPanel.add(applyButton);
         buttonPanel.add(Box.createRigidArea(gap));
      }
      cancelButton = new JButton(cancelButtonText);
      cancelButton.addActionListener(this);
      buttonPanel.add(cancelButton);

      // Ensure all the buttons are the same size.
      int maxWidth = Math.max(okButton.getPreferredSize().width, cancelButton.getPreferredSize().width);
      // The shared width comes from OK and Cancel only; Apply is forced to the same size.
      // Preferred, minimum and maximum are all set because BoxLayout stretches a button up to its
      // maximum size.
      Dimension hxdim = new Dimension(maxWidth, okButton.getPreferredSize().height);
      okButton.setPreferredSize(hxdim);
      okButton.setMinimumSize(hxdim);
      okButton.setMaximumSize(hxdim);
      cancelButton.setPreferredSize(hxdim);
      cancelButton.setMinimumSize(hxdim);
      cancelButton.setMaximumSize(hxdim);
      if (applyButton != null)
      {
         applyButton.setPreferredSize(hxdim);
         applyButton.setMinimumSize(hxdim);
         applyButton.setMaximumSize(hxdim);
      }

      // Pack the TaskComponent and all the other bits and pieces into the dialog
      task.setOwnerDialog(this);
      // Replaces the BorderLayout set above. All rows are in column 0: an optional description,
      // then the task component, the info panel and the buttons.
      getContentPane().setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 0;
      gridBagConstraints.weighty = 0;
      // With a null description there is no header row, and the task component moves up to row 0.
      String description = task.getDescriptionText();
      if (description != null)
      {
         JLabel label = new JLabel(description);
         label.setName("SingleTaskDialogDescription");
         label.setBackground(UIConstants.getColor(UIConstants.Colours.MilkyBlue));
         label.setOpaque(true);
         label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory
               .createMatteBorder(0, 0, 1, 0, Color.white), BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(
               0.65f, 0.65f, 0.65f))), new EmptyBorder(4, 4, 4, 4)));
         getContentPane().add(label, gridBagConstraints);
         gridBagConstraints.gridy++;
      }
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      // Only the task component has weight, so it takes all extra space when the dialog grows.
      gridBagConstraints.weightx = 1;
      gridBagConstraints.weighty = 1;
      gridBagConstraints.insets = new Insets(5, 5, 0, 5);
      JComponent taskComponent = task.getTaskComponent();
      getContentPane().add(taskComponent, gridBagConstraints);
      gridBagConstraints.gridy++;

      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 0;
      gridBagConstraints.weighty = 0;
      // add() stores a copy of the constraints, insets included. This bottom gap therefore applies
      // only to the info panel and button rows.
      gridBagConstraints.insets.bottom = 5;
      getContentPane().add(infoPanel, gridBagConstraints);
      gridBagConstraints.gridy++;

      getContentPane().add(buttonPanel, gridBagConstraints);

      // Enter presses OK, which still has to pass validateContents.
      getRootPane().setDefaultButton(okButton);
      pack();

      setLocationRelativeTo(getParent());
      // Runs after pack, so the packed size allows room for buttons the task may then hide.
      updateButtons();
   }

   public void updateButtons ()
   {
      // The task decides which buttons are shown. Apply is enabled exactly when OK is.
      okButton.setVisible(task.shouldShowButton(0));
      cancelButton.setVisible(task.shouldShowButton(2));
      okButton.setEnabled(task.enableOK());
      if (applyButton != null)
      {
         applyButton.setVisible(task.shouldShowButton(3));
         applyButton.setEnabled(okButton.isEnabled());
      }
      task.updateInfoPanel(infoPanel);
   }

   /**
    * Helper function to emulate clicking the OK button to exit the dialog normally.
    */
   public void triggerOk ()
   {
      okButton.doClick();
   }

   public void triggerCancel ()
   {
      cancelButton.doClick();
   }

   public void setOkButtonText (String s)
   {
      okButton.setText(s);
   }

   public Container getContainerComponent ()
   {
      return this;
   }

   public void packLayout ()
   {
      pack();
   }

   /**
    * ActionListener interface
    * 
    * @param ae the action event
    */
   public void actionPerformed (ActionEvent ae)
   {
      if (ae.getSource() == okButton)
      {
         // If validation fails, the dialog stays open and selectedButton is unchanged.
         if (task.validateContents())
         {
            selectedButton = 0;
            setVisible(false);
         }
      }
      else if (ae.getSource() == cancelButton)
      {
         selectedButton = 2;
         task.cancelTask();
         setVisible(false);
      }
      else if (ae.getSource() == applyButton)
      {
         // Apply validates but never closes the dialog, and the result is not used.
         task.validateContents();
      }
   }

   public void setVisible (boolean visible)
   {
      // Hiding a visible dialog cancels the task unless OK was accepted. This covers closing from
      // the window frame, where selectedButton is still 2.
      if (isVisible())
      {
         if (!visible && selectedButton != 0)
            task.cancelTask();
      }
      super.setVisible(visible);
   }

   /**
    * Get the button that was pressed to exit this dialog.
    * 
    * @return The id of the OK or cancel button, depending on which button was pressed.
    */
   public int getSelectedButton ()
   {
      return selectedButton;
   }

   /**
    * Get the dialog component so that the task that is running can show error messages on the dialog
    * 
    * @return The dialog component.
    */
   public Dialog getDialog ()
   {
      return this;
   }

   /**
    * Show a dialog with the appropriate task component in it. This function also cleans up the
    * dialog box after use.
    * 
    * @param parentComponent The parent component which owns the dialog box
    * @param task The task to show in the dialog box.
    * @param sessionIsOver true if the task should be disposed after the dialog closes.
    * @return The button that was pressed to exit this dialog.
    */
   public static int showDialog (Component parentComponent, Task task, boolean sessionIsOver)
   {
      // When the task shows no Cancel button, the done button reads "Close". No Apply button is
      // created here.
      SingleTaskDialog dialog = new SingleTaskDialog(parentComponent, task, UiString.getString(task
            .shouldShowButton(2) ? "OK" : "Close"), UiString.getString("Cancel"));
      dialog.setVisible(true);
      // The result is read as soon as setVisible returns, which relies on the dialog blocking
      // while shown.
      int result = dialog.getSelectedButton();
      // The dialog is always disposed; the task is disposed only when sessionIsOver is true.
      dialog.dispose();
      if (sessionIsOver)
         task.dispose();
      return result;
   }

   public void propertyChange (PropertyChangeEvent e)
   {
      super.propertyChange(e);
      // The info panel has this dialog as its listener, so its changes arrive here.
      if (e.getPropertyName().equals("INFO_BAR_CHANGED"))
      {

         // Pack the dialog again to accommodate a bigger info panel.
         Dimension dialogSize = getSize();
         Dimension preferredSize = getPreferredSize();

         // The dialog only ever grows here. A size the user has already enlarged is kept.
         if (preferredSize.height > dialogSize.height || preferredSize.width > dialogSize.width)
            pack();
      }
   }

}
