/*
 * Builds the two-level tree behind the parameter table: the root is a list of group labels, and
 * each label maps to a sorted, filtered list of Parameter objects. setParametersToUse clears and
 * refills both collections from a StreamParameters object. Parameters whose isForRFCard is true
 * are dropped when the session's current physical interface is not valid or has no interface
 * parameters. Editing needs three things: the session's TestParameters feature, a dialog state
 * that allows it, and the superclass check. Two listeners re-fire the whole tree when feature
 * availability or dialog state changes, and dispose removes both listeners, so it must be called
 * when the model is discarded.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.parameters;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.standard.Standard;
import com.tortarix.vbu.mpeg.api.analysis.test.Parameter;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamParameters;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.avail.Availability;
import com.tortarix.vbu.mpeg.avail.AvailableFeature;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.settings.SettingsState;
import com.tortarix.vbu.mpeg.client.ui.settingstable.TekSettingsTable;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.ParameterComparator;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Table model to show all parameters that can be
 * changed.
 *
 */
public class DefaultParametersTableModel extends EditableParametersTableModel implements Disposable {
    /** List of parameter groups */
    private final List<String> parameterGroups = new ArrayList<String>();
    /** Map of group names to parameters */
    private final Map<String, List<Parameter>> parameterMap = new HashMap<String, List<Parameter>>();
    /**
     * May be null; then the dialog state puts no limit on editing and no state listener is
     * registered.
     */
    private final SettingsState dlgStateHandler;
    /**
     * Cleared at the start of every rebuild and set again by addParameters; isValid reports the
     * inverse.
     */
    private boolean invalid = true;
    public boolean isValid() {
        return !invalid;
    }

    /**
     * The refresh is queued with invokeLater so fireTreeStructureChanged runs on the event
     * dispatch thread, whichever thread delivers the availability change.
     */
    private final Availability.AvailabilityListener availListener = new Availability.AvailabilityListener() {

        @Override
        public void availabilityChanged(Availability source, final Set<? extends AvailableFeature> unavail) {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // root belongs to the superclass and may still be null, in which case there is
                    // no tree to refresh.
                    if (root != null) {
                        fireTreeStructureChanged(DefaultParametersTableModel.this, new Object[]{DefaultParametersTableModel.this.root}, null, null);
                    }
                }

            });
        }

    };

    private final SettingsState.StateListener stateListener = new SettingsState.StateListener() {

        @Override
        public void stateChanged(SettingsState source) {
            // Unlike the availability listener, this one fires directly and expects to be called
            // on the dispatch thread already; the assert only checks this when assertions are
            // enabled.
            assert EventQueue.isDispatchThread();

            if (root != null) {
                fireTreeStructureChanged(DefaultParametersTableModel.this, new Object[]{DefaultParametersTableModel.this.root}, null, null);
            }
        }

    };

    /**
     * Constructor.
     *
     * @param session The MPEG session
     * @param parameters The parameters that can be set
     * @param dlgStateHandler The state handler for the test group dialog
     * @param standard The standard selected by the user
     * @param filterString The filter string for parameters to show
     */
    public DefaultParametersTableModel(MpegSession session, StreamParameters parameters, SettingsState dlgStateHandler, Standard standard, String filterString) {
        // Must run before setParametersToUse, which reads the session field set by the superclass
        // to find the current physical interface.
        super(false, session);
        this.dlgStateHandler = dlgStateHandler;
        setParametersToUse(parameters, standard, filterString);
        // Registered for the same UiFeature that isCellEditable checks, so the refresh fires when
        // editability may have changed.
        session.addAvailabilityChangeListener(UiFeature.TestParameters, availListener);

        if (dlgStateHandler != null) {
            dlgStateHandler.addListener(stateListener);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        parameterGroups.clear();
        parameterMap.clear();

        session.removeAvailabilityChangeListener(availListener);

        if (dlgStateHandler != null) {
            dlgStateHandler.removeListener(stateListener);
        }
    }

        /**
     * {@inheritDoc}
     */
    public Object getRoot() {
        // getChild and getChildCount recognise the root by identity (==), which holds because this
        // final list is cleared and refilled, never replaced.
        return parameterGroups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCellEditable(Object o, int column) {
        if (!session.allowFeature(UiFeature.TestParameters)) {
            return false;
        }

        // With a null handler any row may be edited; otherwise scheduling must be off, the
        // connection up and the user an admin, or every cell is read-only.
        boolean dlgCanEdit = (dlgStateHandler == null
                || (!dlgStateHandler.getBooleanStateValue(SettingsState.StateType.ScheduleEnable)
                    && dlgStateHandler.getBooleanStateValue(SettingsState.StateType.Connection)
                    && dlgStateHandler.getBooleanStateValue(SettingsState.StateType.AdminUser)));

        if (!dlgCanEdit) {
            return false;
        }

        // A Parameter whose trimmed maximum equals its trimmed minimum is fixed: with minimum "5 "
        // and maximum "5", the row is not editable; rows accepted by the superclass that are not
        // Parameters stay editable.
        if (super.isCellEditable(o, column)) {
            if (o instanceof Parameter) {
                Parameter p = (Parameter)o;
                return !p.getMaximum().trim().equals(p.getMinimum().trim());
            }

            return true;
        }

        if (getColumnIdentifier(column) != TekSettingsTable.Columns.EDIT_COLUMN) {
            return false;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getChild(Object parent, int index) {
        if (parent == parameterGroups) {
            return parameterGroups.get(index);
        } else if (parameterMap.containsKey(parent)) {
            // Group rows are the label strings, so the lookup is by string equality on the full
            // label including its count.
            return parameterMap.get(parent).get(index);
        }

        // Parameter rows and unknown parents have no children.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildCount(Object parent) {
        if (parent == parameterGroups) {
            return parameterGroups.size();
        } else if (parameterMap.containsKey(parent)) {
            return parameterMap.get(parent).size();
        }

        return 0;
    }

    /** Update the parameter values for display and editing
     *
     * @param parameters The parameters to use
     * @param standard The standard selected by the user
     * @param filterString The filter string for parameters to show
     */
    public void updateParameterValues(StreamParameters parameters, Standard standard, String filterString) {
        // The collections are rebuilt before the structure event fires, so listeners querying the
        // model see the new groups.
        setParametersToUse(parameters, standard, filterString);
        checkProcessed();
        fireTreeStructureChanged(parameters, new Object[]{parameters}, null, null);
    }

    private void setParametersToUse(StreamParameters parameters, Standard standard, String filterString) {
        Validated<PhysicalInterface> intVal = session.getPhysical().getCurrentInterface();
        // For example, an invalid current interface, or one whose hasInterfaceParameters is false,
        // sets excludeRF and drops every RF-card parameter from all groups.
        final boolean excludeRF = !intVal.isValid() || !intVal.getValue().hasInterfaceParameters();

        parameterGroups.clear();
        parameterMap.clear();
        // Reset here because addParameters only ever sets the flag to true.
        invalid = false;

        // Put parameters in hierarchy
        addParameters("StreamParameters", parameters.getStreamParameters(), new ParameterStringFilter(filterString) {
            @Override
            boolean allow(Parameter p) {
                // Stream parameters that are not for the RF card; the RF-card ones from the same
                // collection go to the interface group below.
                return !p.isHidden() && !p.isForRFCard();
            }
        });

        if (!excludeRF) {
            addParameters("InterfaceParameters", parameters.getStreamParameters(), new ParameterStringFilter(filterString) {
                @Override
                boolean allow(Parameter p) {
                    // Built from the same stream collection as the first group, so each visible
                    // stream parameter lands in exactly one of the two groups.
                    return !p.isHidden() && p.isForRFCard();
                }
            });
        }

        addParameters("DefaultPIDParameters", parameters.getDefaultPidParameters(), new ParameterStringFilter(filterString) {
            @Override
            boolean allow(Parameter p) {
                // In the default PID and program groups, RF-card parameters stay unless excludeRF
                // is set.
                return !p.isHidden() && (!excludeRF || !p.isForRFCard());
            }
        });

        addParameters("DefaultProgramParameters", parameters.getDefaultProgramParameters(), new ParameterStringFilter(filterString) {
            @Override
            boolean allow(Parameter p) {
                return !p.isHidden() && (!excludeRF || !p.isForRFCard());
            }
        });
    }

    /**
     * apply rejects null, then requires the description to contain filterText ignoring case, then
     * applies the group rule in allow; for example "bit" matches "Bitrate limit", and an empty
     * filterText lets every parameter through to allow.
     */
    private abstract class ParameterStringFilter {

        private final String filterText;

        ParameterStringFilter(String filterText) {
            this.filterText = filterText;
        }


        boolean apply(Parameter p) {
            if (p == null) {
                return false;
            }

            if (filterText.length() != 0 && !p.getDescription().toLowerCase().contains(filterText.toLowerCase())) {
                return false;
            }

            return allow(p);
        }

        abstract boolean allow(Parameter p);

    }

    /**
     * The invalid flag is checked on every parameter in params, including those filtered out,
     * skipping those in the superclass's processing map.
     */
    private void addParameters(String group, Collection<Parameter> params, ParameterStringFilter filter) {
        List<Parameter> filtered = new ArrayList<Parameter>();

        for (Parameter p : params) {
            if (filter.apply(p)) {
                filtered.add(p);
            }

            if (!p.getValue().isValid() && !processing.containsKey(p)) {
                invalid = true;
            }
        }

        int numParams = filtered.size();
        if (numParams > 0) {
            // The label shows the count, for example "Stream parameters (3)" with a localised
            // name; empty groups get no label, so a group can vanish when the filter changes.
            String groupKey = UiString.getString(group) + " (" + numParams + ")";

            parameterGroups.add(groupKey);
            Collections.sort(filtered, new ParameterComparator());
            parameterMap.put(groupKey, filtered);
        }
    }
}
