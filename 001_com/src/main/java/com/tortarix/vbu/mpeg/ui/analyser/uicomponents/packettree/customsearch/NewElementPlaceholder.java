/*
 * Shows a row with an italic label and a combo box that adds new elements to the container served
 * by its parent manager. The combo model mixes real search fields with Action objects wrapped as
 * ActionField, so both can sit in one list. The handler and the renderer tell them apart by
 * whether the field's value type is Action. Choosing a search field resets the combo to the
 * separator and asks the manager to add that field. Choosing a group entry runs its action, which
 * resets the combo and asks the manager to add an AND or OR group.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree.customsearch;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.TransportPacket;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.CustomSearchFactory;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldQuery;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.FieldType;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.QueryElementContainer;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchField;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.custom.SearchOperation;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A place-holder item that appears at the ends of the lists of containers.
 * Selecting an entry in its combo box adds a new field or group to the
 * container.
 */
public class NewElementPlaceholder extends QueryElementRow {
    /**
     * A handler for item selection in the item select combo box. When a new
     * item is selected, this can turn the selected item into a new element.
     */
    private class SelectionHandler implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Every entry put into the model is an ActionField or an item from getSearchFields, so
            // the selection is treated as a SearchField.
            SearchField selectedObject = (SearchField) selectNewTypeCombo.getSelectedItem();
            // Action entries are found by their value type. ActionField hands back its action for
            // a null packet. Selecting the separator runs its empty action, so nothing is added.
            if (Action.class.isAssignableFrom(selectedObject.getFieldType().getValueType())) {
                Action action = (Action) selectedObject.getValueFromPacket(null);
                action.actionPerformed(e);
            } else {
                // Resetting the selection fires this handler again with the separator, which then
                // only runs the separator's empty action.
                selectNewTypeCombo.setSelectedItem(separator);
                getParentManager().addField(selectedObject);
            }
        }
    }

    /**
     * An implementation of search field that is used to glue action objects
     * into the combo box model. These items can be selected in the combo area,
     * and will cause actions to be performed as a result.
     */
    private static class ActionField implements SearchField<Action> {
        /**
         * This type exists only to mark an entry as an action. It offers no operations, accepts no
         * value and cannot parse text; its toString gives the action's NAME.
         */
        private static final FieldType<Action> ACTION_TYPE = new FieldType<Action>() {
            @Override
            public List<SearchOperation<Action>> getValidOperations() {
                return Collections.emptyList();
            }

            @Override
            public SearchOperation<Action> getOperationById(String id) {
                return null;
            }

            @Override
            public Class<Action> getValueType() {
                return Action.class;
            }

            @Override
            public boolean isValidValue(Action value) {
                return false;
            }

            @Override
            public Action fromString(String str) throws IllegalArgumentException {
                throw new UnsupportedOperationException();
            }

            @Override
            public String toString(Action value) {
                // Every wrapped action must have a NAME, or this throws.
                return value.getValue(Action.NAME).toString();
            }
        };

        private final Action action;

        public ActionField(Action action) {
            this.action = action;
        }

        @Override
        public List<SearchField> getChildren() {
            return Collections.emptyList();
        }

        @Override
        public int getDeepChildCount() {
            return 0;
        }

        @Override
        public String getFieldName() {
            // The combo shows the action's NAME, so the separator appears as "-".
            return action.getValue(Action.NAME).toString();
        }

        @Override
        public FieldType<Action> getFieldType() {
            return ACTION_TYPE;
        }

        @Override
        public SearchField getParent() {
            return null;
        }

        @Override
        public Action getValueFromPacket(TransportPacket packet) {
            // The packet is ignored. This is how the handler and the renderer get the wrapped
            // action back.
            return action;
        }

        @Override
        public FieldQuery<Action> newFieldQuery() {
            // Action entries never become queries; selecting one runs its action instead.
            throw new UnsupportedOperationException();
        }

    }

    private class NewGroupAction extends AbstractAction {
        private final QueryElementContainer.CombinationOperation operation;

        private NewGroupAction(QueryElementContainer.CombinationOperation operation) {
            // The label's resource key ends with the operation's toString, so each combination
            // operation needs its own "CustomPacketSearch_NewGroup_" string.
            super(UiString.getString("CustomPacketSearch_NewGroup_" + operation.toString()));
            this.operation = operation;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            selectNewTypeCombo.setSelectedItem(separator);
            getParentManager().addGroup(operation);
        }
    }

    /**
     * One shared entry serves as the top item, as the divider between the group actions and the
     * fields, and as the resting selection after each choice.
     */
    private ActionField separator;

    private JComboBox selectNewTypeCombo;

    public NewElementPlaceholder(QueryContainerManager manager,
                                 CustomSearchFactory searchFactory) {
        super(null, -1, manager);
        JComponent content = getTitleContentPanel();
        content.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // The label keeps its natural size with a 5-pixel gap on its right; the combo in column 1
        // takes all spare width.
        gbc.insets.right = 5;
        JLabel titleLabel = new JLabel(UiString.getString("CustomPacketSearch_AddNewElement"));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.ITALIC));
        content.add(titleLabel, gbc);

        // Order of entries: separator, new AND group, new OR group, separator, then every search
        // field from the factory.
        List options = new ArrayList(5);
        AbstractAction sepearatorAction = new AbstractAction("-") {
            @Override
            public void actionPerformed(ActionEvent e) {
            } // Do nothing, since this isn't selectable
        }; // Default option
        separator = new ActionField(sepearatorAction);
        options.add(separator);
        NewGroupAction newAndGroup = new NewGroupAction(QueryElementContainer.CombinationOperation.AND);
        options.add(new ActionField(newAndGroup));
        NewGroupAction newOrGroup = new NewGroupAction(QueryElementContainer.CombinationOperation.OR);
        options.add(new ActionField(newOrGroup));
        options.add(separator);
        options.addAll(searchFactory.getSearchFields());
        SearchFieldComboBoxModel model = new SearchFieldComboBoxModel(options);
        selectNewTypeCombo = new JComboBox(model);
        selectNewTypeCombo.setRenderer(new SearchFieldRenderer() {
            @Override
            protected Icon getIconForSearchField(SearchField field) {
                if (Action.class.isAssignableFrom(field.getFieldType().getValueType())) {
                    Action action = (Action) field.getValueFromPacket(null);
                    // Action entries show the action's SMALL_ICON. The actions built here set only
                    // a name, so they show no icon.
                    return (Icon) action.getValue(Action.SMALL_ICON);
                } else {
                    return super.getIconForSearchField(field);
                }
            }

        });
        // The separator is selected before the listener is attached, so building the row adds
        // nothing.
        selectNewTypeCombo.setSelectedItem(separator);
        selectNewTypeCombo.addActionListener(new SelectionHandler());
        titleLabel.setLabelFor(selectNewTypeCombo);
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets.right = 0;
        content.add(selectNewTypeCombo, gbc);
        // The height is capped at the preferred height so layouts that honour maximum size do not
        // stretch the row vertically, while the width stays unbounded.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }

    @Override
    public JComponent getDefaultFocusComponent() {
        return selectNewTypeCombo;
    }

    @Override
    protected Color getBackgroundForRow(int row) {
        // The row colour is the same whatever the row index, so this row does not follow the
        // even/odd striping.
        return UIConstants.getColor(UIConstants.Colours.LighterGrey);
    }

}
