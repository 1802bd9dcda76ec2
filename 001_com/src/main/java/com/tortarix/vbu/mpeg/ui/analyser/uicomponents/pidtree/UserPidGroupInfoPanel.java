/*
 * Shows a bitrate header for a single user PID group. It holds a current-rate label, a bar with
 * minimum, maximum and limit markers, min/max labels and a toolbar of group actions.
 * initialiseImpl reads the group from the navigation command and fills the fields from the
 * session's group set. startUpdatingImpl and stopUpdatingImpl add and remove the panel as a
 * listener on that set. Each data change is posted to the Swing event thread and applied only
 * while the panel is still updating. releaseImpl clears the group and toolbar so the panel can be
 * initialised again, and theme changes rebuild the outer border.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroup;
import com.tortarix.vbu.mpeg.api.analysis.transport.UserPidGroupSet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.theme.TableScheme;
import com.tortarix.vbu.mpeg.client.theme.Theme;
import com.tortarix.vbu.mpeg.client.theme.ThemeListener;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateCell;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.BitrateFormat;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class UserPidGroupInfoPanel extends BasePanel<JPanel> implements UserPidGroupSet.PidGroupsListener, ThemeListener
{
    /**
     * Name passed to the base panel; the owning layout also looks this child up by it to hand over
     * the remove-selected action.
     */
    public static final String NAME ="PidGroupInfo";

    private final MpegSession session;
    /**
     * Set in initialiseImpl and cleared in releaseImpl; the listener methods check it for null
     * because updating can start or data can arrive while no group is bound.
     */
    private UserPidGroupSet pidGroups;

    // header fields
    private JLabel bitrateLabel;
    private BitrateCell bitrateBar;
    private JLabel minBitrateLabel;
    private JLabel maxBitrateLabel;

    // toolbar
    private JToolBar toolbar;
    /**
     * Optional and supplied by the owner before initialisation; when it is null the toolbar simply
     * has no remove-selected button.
     */
    private Action removeSelectedPidsAction;

    // Other fields
    private int groupId = -1;

    /**
     * Holds the min and max labels and is placed at the east of the header.
     */
    JPanel righthandbox = new JPanel();
    JPanel lefthandbox = new JPanel();

    /** The standard spacing between components  */
    private static final int SMALL_SPACER = 3;
    private static final int SPACER = 6;

    /**
     * Registers for theme changes at once, so disposeImpl must remove the listener. The header
     * uses BorderLayout: a strut on top, the rate label on the west, the bar in the centre,
     * min/max on the east and the toolbar on the south.
     */
    public UserPidGroupInfoPanel(MpegSession session)
    {
        super(NAME, new JPanel(new BorderLayout()), session.getNavigationManager(), session.getThemeManager());
        this.session = session;
        session.getThemeManager().addThemeListener(this);

        // north
        getUiComponent().add(Box.createVerticalStrut(SMALL_SPACER + 1), BorderLayout.NORTH);

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // current group bitrate
        panel.add(new JLabel(UiString.getString("GroupBitrate")));
        panel.add(Box.createHorizontalStrut(SMALL_SPACER));
        bitrateLabel = new JLabel();
        new FontUpdater("_STANDARD_FONT", bitrateLabel, 1f, Font.BOLD);
        panel.add(bitrateLabel);
        panel.add(Box.createHorizontalStrut(SPACER));
    
        // west
        getUiComponent().add(panel, BorderLayout.WEST);

        // Limit and min/max markers are switched on here; updateFields later sets their values or
        // clears them with null.
        bitrateBar = new BitrateCell();
        bitrateBar.showLimits(true);
        bitrateBar.showMaxMin(true);
        bitrateBar.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        getUiComponent().add(bitrateBar, BorderLayout.CENTER);
        getUiComponent().setOpaque(true);

        righthandbox.setOpaque(false);
        righthandbox.setLayout(new BoxLayout(righthandbox, BoxLayout.X_AXIS));
        righthandbox.add(Box.createHorizontalStrut(SPACER));

        righthandbox.add(new JLabel(UiString.getString("Min")));
        righthandbox.add(Box.createHorizontalStrut(SMALL_SPACER));
        minBitrateLabel = new JLabel();
        new FontUpdater("_STANDARD_FONT", minBitrateLabel, 1f, Font.BOLD);
        righthandbox.add(minBitrateLabel);
        righthandbox.add(Box.createHorizontalStrut(SPACER));

        righthandbox.add(new JLabel(UiString.getString("Max")));
        righthandbox.add(Box.createHorizontalStrut(SMALL_SPACER));
        maxBitrateLabel = new JLabel();
        new FontUpdater("_STANDARD_FONT", maxBitrateLabel, 1f, Font.BOLD);
        righthandbox.add(maxBitrateLabel);

        getUiComponent().add(righthandbox, BorderLayout.EAST);

        toolbar = new JToolBar();
        toolbar.setFloatable(false);
        // The toolbar copies the panel background; initialiseImpl later copies that colour onto
        // each button so they blend in.
        toolbar.setBackground(getUiComponent().getBackground());
        toolbar.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
        toolbar.setOpaque(true);

        getUiComponent().add(toolbar, BorderLayout.SOUTH);

        // Applies the border once now, since the listener only fires on later theme changes.
        themeChanged(session.getTheme());
    }

    @Override
    public UserPidGroupInfoPanel newInstance()
    {
        // Returns a fresh, uninitialised panel for the same session.
        return new UserPidGroupInfoPanel(session);
    }

    public void setRemoveSelectedPidsAction(Action removeSelectedPidsAction)
    {
        this.removeSelectedPidsAction = removeSelectedPidsAction;
    }

    /**
     * Expects the command's context object to be a UserPidGroup (the cast fails otherwise).
     * Buttons are added in a fixed order: add PIDs, optional remove-selected, a separator, then
     * set and clear limits. releaseImpl empties the toolbar, so a later re-initialisation does not
     * duplicate them. The base call runs last, after fields and toolbar are ready.
     */
    @Override
    protected void initialiseImpl(NavigationCommand command)
    {
        pidGroups = session.getTransportStream().getPidGroups();
        UserPidGroup pidGroup = (UserPidGroup) command.getApiContextObject();
        groupId = pidGroup.getId();
        updateFields(pidGroups.getPidGroupData(groupId));

        UserPidGroupPopup menu = new UserPidGroupPopup(session, pidGroups, pidGroup);
        toolbar.add(new JButton(menu.addPidsAction));
        if (removeSelectedPidsAction != null)
        {
            toolbar.add(new JButton(removeSelectedPidsAction));
        }
        toolbar.addSeparator();
        toolbar.add(new JButton(menu.setLimitsAction));
        toolbar.add(new JButton(menu.clearLimitsAction));

        // Every toolbar child, the separator included, gets the toolbar's background.
        int buttonCount = toolbar.getComponentCount();
        for (int index = 0; index < buttonCount; index++)
        {
            toolbar.getComponent(index).setBackground(toolbar.getBackground());
        }

        super.initialiseImpl(command);
    }

    /**
     * Invalid data shows the NA text and resets the bar to 0 on a 0..1 scale with no limits and
     * status 0. For valid data the bar scale is the largest of the range max, range min, current
     * rate and any set limit. For example, max 8e6, min 2e6, rate 5e6 and max limit 10e6 gives a
     * scale of 10e6.
     */
    protected void updateFields(Validated<UserPidGroup.Data> dataInfo)
    {
        if (!dataInfo.isValid())
        {
            maxBitrateLabel.setText(UiString.getString("NA"));
            minBitrateLabel.setText(UiString.getString("NA"));
            bitrateLabel.setText(UiString.getString("NA"));

            // A largest value of 1 rather than 0 keeps the bar's scale non-zero while nothing is
            // shown.
            bitrateBar.setLargestValue(1d);
            bitrateBar.setBitrate(0d);
            bitrateBar.setMinBitrate(0d);
            bitrateBar.setMaxBitrate(1d);
            bitrateBar.setMinBitrateLimit(null);
            bitrateBar.setMaxBitrateLimit(null);
            bitrateBar.setStatus(0);
        }
        else
        {
            UserPidGroup.Data data = dataInfo.getValue();

            double largestValue = 0;

            double max = data.getRateRange().getMax();
            largestValue = max;
            maxBitrateLabel.setText(BitrateFormat.formatBitrate(max, 3, true, false));
            bitrateBar.setMaxBitrate(max);

            double min = data.getRateRange().getMin();
            largestValue = Math.max(largestValue, min);

            minBitrateLabel.setText(BitrateFormat.formatBitrate(min, 3, true, false));
            bitrateBar.setMinBitrate(min);

            double bitrate= data.getRate();
            largestValue = Math.max(largestValue, bitrate);
            bitrateLabel.setText(BitrateFormat.formatBitrate(bitrate, 3, true, false));

            bitrateBar.setBitrate(bitrate);

            int maxLimit = data.getRateLimitRange().getMax();
            // A max limit of -1 means no limit, so the marker is cleared and the scale ignores it.
            if (maxLimit != -1)
            {
                // bitrate limits are set
                largestValue = Math.max(largestValue, maxLimit);
                bitrateBar.setMaxBitrateLimit((double) maxLimit);
            }
            else
            {
                // no max limit set
                bitrateBar.setMaxBitrateLimit(null);
            }

            int minLimit = data.getRateLimitRange().getMin();
            // A min limit of 0 is read as no limit, so a limit of exactly 0 is never drawn.
            if (minLimit != 0)
            {
                // bitrate limits are set
                largestValue = Math.max(largestValue, minLimit);
                bitrateBar.setMinBitrateLimit((double) minLimit);
            }
            else
            {
                // no min limit set
                bitrateBar.setMinBitrateLimit(null);
            }

            // Set only after every value and limit is known, so the scale covers all markers.
            bitrateBar.setLargestValue(largestValue);
            bitrateBar.setStatus(data.getState());
            bitrateBar.repaint();
        }
    }

    @Override
    protected void disposeImpl()
    {
        // Removes the theme listener added in the constructor.
        super.disposeImpl();
        session.getThemeManager().removeThemeListener(this);
    }

    @Override
    protected void releaseImpl()
    {
        // Resets the group state and empties the toolbar so the next initialiseImpl starts from
        // scratch.
        super.releaseImpl();
        pidGroups = null;
        groupId = -1;
        toolbar.removeAll();
    }

    @Override
    protected void startUpdatingImpl()
    {
        // Listening starts only when a group set is bound; the base update start follows.
        if (pidGroups != null)
        {
            pidGroups.addListener(this);
        }
        super.startUpdatingImpl();
    }

    @Override
    protected void stopUpdatingImpl()
    {
        // Stops the base updating first, then detaches from the group set.
        super.stopUpdatingImpl();
        if (pidGroups != null)
        {
            pidGroups.removeListener(this);
        }
    }

    // ============================================================
    // PidGroupsListener interface
    // ============================================================

    @Override
    public void pidGroupsChanged(Map<Integer, UserPidGroup> pidGroups)
    {
    }

    /**
     * May be called off the event thread. This group's entry is taken from the map now, and the
     * update is then posted with invokeLater. isUpdating is checked again on the event thread
     * because updating may stop in between. A missing entry becomes INVALID, so the fields show
     * NA.
     */
    @Override
    public void pidGroupsDataChanged(Map<Integer, UserPidGroup.Data> groupData)
    {
        if (pidGroups != null)
        {
            final UserPidGroup.Data data = groupData.get(groupId);

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (isUpdating())
                    {
                        updateFields(data != null ? new Validated<UserPidGroup.Data>(data) : Validated.INVALID);
                    }
                }
            });
        }
    }

    // ==================================================
    // ThemeListener interface
    // ==================================================
    public void themeChanged(Theme theme)
    {
        // Reads the colour from the session's current theme rather than the argument. The border
        // is a line in the table NAME colour with 2 px vertical and 4 px horizontal padding
        // inside.
        Color lineBorderColour = session.getTheme().getMainTableScheme().getColour(TableScheme.TableColour.NAME);
        CompoundBorder emptyLineBorder =
            BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(lineBorderColour), new EmptyBorder(2, 4, 2, 4));
        getUiComponent().setBorder(emptyLineBorder);
    }

}
