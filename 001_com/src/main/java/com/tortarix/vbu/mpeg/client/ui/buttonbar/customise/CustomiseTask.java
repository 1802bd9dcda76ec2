/*
 * A Swing panel, used as a Task, that shows navigation links in a tree table where the user can
 * reorder them, change their settings or reset them to defaults. Edits go to a LinkTreeTableModel
 * built over the given NavigationLinks and are pushed back only when validateContents calls
 * applyChanges. The side buttons and the Alt+Up and Alt+Down keys share two move actions. Their
 * enabled state follows the current selection through the model's canMove. After a move or reset,
 * the path that was selected before is selected again on a later event-queue pass.
 */
package com.tortarix.vbu.mpeg.client.ui.buttonbar.customise;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.buttonbar.NavigationLinks;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.task.Task;
import com.tortarix.vbu.mpeg.uicomponents.InfoPanel;
import com.tortarix.vbu.mpeg.uicomponents.treetable.JTreeTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

public class CustomiseTask extends JPanel implements Task {

    /**
     * Holds the pending edits. They reach the links only in validateContents, and dispose clears
     * this reference.
     */
    private LinkTreeTableModel model;
    private JTreeTable customiseTree;

    private Action moveUpAction;
    private Action moveDownAction;

    public CustomiseTask(NavigationLinks links, MpegSession session) {
        setLayout(new BorderLayout());
        setName(UiString.getString("CustomiseButtonBar"));
        model = new LinkTreeTableModel(links);
        customiseTree = new CustomiseTree(model, session);
        customiseTree.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Deferred to a later event-queue pass, so the tree's selection path is
                        // read after this selection event has been fully dispatched.
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        updateEnabledStates();
                                    }
                                });
                    }
                });
        JScrollPane scroller = new JScrollPane(customiseTree);
        // The viewport gets the table's background, so the empty area below the last row matches
        // the rows.
        scroller.getViewport().setBackground(customiseTree.getBackground());
        add(scroller, BorderLayout.CENTER);

        Box optionPanel = new Box(BoxLayout.Y_AXIS);
        // Leaves a 5 pixel gap between the table and the button column.
        optionPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        JButton defaults = new JButton(new DefaultsAction());
        defaults.setHorizontalAlignment(SwingConstants.LEFT);
        // An unlimited maximum width lets the Y_AXIS Box stretch each button to the column width,
        // while the button keeps its natural height.
        defaults.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                defaults.getMaximumSize().height));
        optionPanel.add(defaults);
        optionPanel.add(Box.createRigidArea(new Dimension(8, 8)));

        // Move amount -1 shifts the selected link one place up; the down action below uses +1.
        moveUpAction = new MoveAction(
                UiString.getString("MoveUp"),
                Images.ImagesEnum.MoveUp.getIcon(),
                UiString.getString("tt_MoveButtonUp"),
                "MoveUp", -1);
        // Registered in the tree table's action map under its command string, "MoveUp". The Alt+Up
        // binding below maps to that same key, so the button and the key run one action.
        customiseTree.getActionMap().put(
                moveUpAction.getValue(Action.ACTION_COMMAND_KEY),
                moveUpAction);
        JButton moveUp = new JButton(moveUpAction);
        moveUp.setHorizontalAlignment(SwingConstants.LEFT);
        moveUp.setIconTextGap(8);
        moveUp.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                moveUp.getMaximumSize().height));
        optionPanel.add(moveUp);
        optionPanel.add(Box.createRigidArea(new Dimension(2, 2)));

        moveDownAction = new MoveAction(
                UiString.getString("MoveDown"),
                Images.ImagesEnum.MoveDown.getIcon(),
                UiString.getString("tt_MoveButtonDown"),
                "MoveDown", +1);

        customiseTree.getActionMap().put(
                moveDownAction.getValue(Action.ACTION_COMMAND_KEY),
                moveDownAction);
        JButton moveDown = new JButton(moveDownAction);
        moveDown.setHorizontalAlignment(SwingConstants.LEFT);
        moveDown.setIconTextGap(8);
        moveDown.setMaximumSize(new Dimension(Integer.MAX_VALUE,
                moveDown.getMaximumSize().height));
        optionPanel.add(moveDown);
        // Glue takes the spare height, which keeps the buttons together at the top.
        optionPanel.add(Box.createVerticalGlue());
        add(optionPanel, BorderLayout.EAST);

        // WHEN_FOCUSED means the Alt+arrow bindings act only while the tree table itself has
        // focus.
        InputMap im = customiseTree.getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK),
                moveUpAction.getValue(Action.ACTION_COMMAND_KEY));
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK),
                moveDownAction.getValue(Action.ACTION_COMMAND_KEY));
        // Sets the starting state. With no selection, both move actions start disabled.
        updateEnabledStates();
    }

    protected void updateEnabledStates() {
        boolean enableUp = false, enableDown = false;
        // getPath gives the node chain from the hidden root down to the selected item. canMove and
        // move both take this array.
        TreePath path = customiseTree.getTree().getSelectionPath();
        if (path != null) {
            // Checks the same -1 and +1 steps that the move actions pass to model.move. An action
            // is enabled only if its step is allowed.
            enableUp = model.canMove(path.getPath(), -1);
            enableDown = model.canMove(path.getPath(), 1);
        }
        moveUpAction.setEnabled(enableUp);
        moveDownAction.setEnabled(enableDown);
    }

    public void cancelTask() {
    }

    /**
     * Clears only the model reference. The tree and the actions keep their state.
     */
    public void dispose() {
        model = null;
    }

    public JComponent getTaskComponent() {
        return this;
    }

    /**
     * Commits the pending edits to the links and never rejects the contents, so OK always
     * proceeds.
     */
    public boolean validateContents() {
        model.applyChanges();
        return true;
    }

    /**
     * Every dialog button is shown, and OK is always enabled.
     */
    public boolean shouldShowButton(int buttonType) {
        return true;
    }

    public boolean enableOK() {
        return true;
    }

    public String getDescriptionText() {
        return UiString.getString("CustomiseButtonBar_Desc");
    }

    /**
     * No icons are supplied for this task; both getters return null.
     */
    public Icon getSelectedIcon() {
        return null;
    }

    public Icon getUnselectedIcon() {
        return null;
    }

    public void setOwnerDialog(Task.TaskContainer owner) {
    }

    /**
     * Runs later, after the model change has been processed. A null path does nothing. A path with
     * no visible row (getRowForPath returns -1) leaves the selection unchanged.
     */
    protected void selectLater(final TreePath path) {
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        if (path == null) return;
                        int row = customiseTree.getTree().getRowForPath(path);
                        if (row > -1)
                            customiseTree.setRowSelectionInterval(row, row);
                    }
                });
    }

    public void updateInfoPanel(InfoPanel infoPanel) {
    }

    private class MoveAction extends AbstractAction {
        /**
         * Signed step passed to model.move: -1 for up, +1 for down.
         */
        private final int moveAmount;

        public MoveAction(String name, Icon image, String tooltip,
                          String command, int moveAmount) {
            super(name, image);
            putValue(Action.ACTION_COMMAND_KEY, command);
            putValue(Action.SHORT_DESCRIPTION, tooltip);
            this.moveAmount = moveAmount;
        }

        /**
         * With nothing selected this does nothing. The old path is selected again afterwards, so
         * the moved item stays selected when the model keeps the path valid.
         */
        public void actionPerformed(ActionEvent e) {
            TreePath selection =
                    customiseTree.getTree().getSelectionPath();
            if (selection != null) {
                model.move(selection.getPath(), moveAmount);
                selectLater(selection);
            }
        }
    }

    private class DefaultsAction extends AbstractAction {
        /**
         * Used only as this action's command value. No key binding refers to it here.
         */
        public static final String COMMAND = "Defaults";
        public DefaultsAction() {
            super(UiString.getString("ResetButtons"));
            putValue(ACTION_COMMAND_KEY, COMMAND);
            putValue(SHORT_DESCRIPTION, UiString.getString("tt_ResetButtons"));
        }

        public void actionPerformed(ActionEvent e) {
            // The selection is read before the reset, so it can be restored if that path still has
            // a row afterwards.
            TreePath selection =
                    customiseTree.getTree().getSelectionPath();
            model.resetToDefaults();
            selectLater(selection);
        }
    }

}
