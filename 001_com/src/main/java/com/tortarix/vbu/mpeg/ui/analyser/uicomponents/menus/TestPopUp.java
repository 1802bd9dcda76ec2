/*
 * Builds the right-click menu for one analysis test. The menu offers parameter editing, reset, and
 * enable or disable for that test, plus bulk reset, enable and disable over a collection of tests
 * and an alarm section of trigger check items. buildMenu reads the session's analysis and feature
 * availability on each call, creates the actions, and passes the trigger part to the inner
 * AlarmMenuDecorator, which uses the TTL, relay and trap decorators for its submenus. These inner
 * classes read the enclosing test and session fields directly. getNavigationLinks returns the goto
 * action that buildMenu stored, so it relies on buildMenu having run first.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.MpegHostType;
import com.tortarix.vbu.mpeg.api.analysis.Analysis;
import com.tortarix.vbu.mpeg.api.analysis.AnalysisMode;
import com.tortarix.vbu.mpeg.api.analysis.test.InterfaceCardTest;
import com.tortarix.vbu.mpeg.api.analysis.test.PIDTest;
import com.tortarix.vbu.mpeg.api.analysis.test.StreamTest;
import com.tortarix.vbu.mpeg.api.analysis.test.Test;
import com.tortarix.vbu.mpeg.api.analysis.test.TestTriggers;
import com.tortarix.vbu.mpeg.avail.Available;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.DisableTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EditParameterAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.EnableTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.GotoTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetAllTestsAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.ResetTestAction;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.menus.actions.TestTriggerAction;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;
import com.tortarix.vbu.mpeg.uicomponents.SelectableAction;

import java.awt.Color;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TestPopUp implements MenuContent
{
        protected final MpegSession mpegSession;
    // Actions. Declared as member variables to allow easier enabling/disabling
    private final Collection<Test> allTests;
    private Action resetTestAction;
    /**
     * Created only when gotoTest is true and buildMenu gets past the null-analysis check; it stays
     * null otherwise.
     */
    private Action gotoTestAction;
    private Action editParameterAction;

    // Other data. Declared as member variables to avoid re-calculation.
            private Test test;
    // Controlled settings
	private final boolean gotoTest;


    /**
	 * Constructor.
	 * 
     * @param test
     *            The current test.
	 * @param gotoTest
	 *            Set to true to enable the navigate to the test.
	 * @param allTests
	 *            the set of test to be used by the 'Disable all Tests' and 'Enable all Tests' menu entry. This should be the entire set of tests for the analysis.
	 * @param mpegSession
	 *            The session the menu acts on.
     */
    public TestPopUp(final Test test, final boolean gotoTest, final Collection<Test> allTests, final MpegSession mpegSession)
    {
        this.test = test;
		this.gotoTest = gotoTest;
		this.allTests = allTests;

        this.mpegSession = mpegSession;
    }

    public TestPopUp(final Test test, final boolean gotoTest, final MpegSession mpegSession)
    {
        // Passes a null test collection, so buildMenu falls back to mpegSession.getAllTests().
        this(test, gotoTest, null, mpegSession);
    }
    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuContent#buildMenu(javax.swing.JPopupMenu)
     */
    @Override
	public void buildMenu(final JPopupMenu menu)
    {
        // Store data for ease.
        final Analysis analysis = mpegSession.getAnalysis();

        // Without an analysis there is no analysis mode to build the actions from, so the menu is
        // left unchanged.
        if (analysis == null)
        {
            return;
        }

        // Build menu and keep references for enabling/disabling
		final Collection<Test> tests = allTests != null ? allTests : mpegSession.getAllTests();
        final AnalysisMode analysisMode = analysis.getAnalysisMode();
		// The reset action is always created here, but it is only added to the menu when a test is
		// present.
		resetTestAction = new ResetTestAction(test, analysisMode);

        if (gotoTest)
        {
			gotoTestAction = new GotoTestAction(test, mpegSession.getNavigationManager());
        }

        // Enable / disable based on session characteristics
        final Available.Reason testSettingsFeatureAvail = mpegSession.isFeatureAvailable(UiFeature.TestSettings);

		// Bulk changes
		final ResetAllTestsAction resetAllTestsAct = new ResetAllTestsAction(mpegSession, analysisMode);
		// The bulk actions get the collection chosen above and the availability reason itself.
		// Unlike the single-test actions, this method never calls setEnabled or sets a tooltip on
		// them.
		final DisableAllTestsAction disableAllAct = new DisableAllTestsAction(UiString.getString("DisableAll"), UiString.getString("tt_DisableAllTests"), tests, testSettingsFeatureAvail);
		final EnableAllTestsAction enableAllAct = new EnableAllTestsAction(UiString.getString("EnableAll"), UiString.getString("tt_EnableAllTests"), tests, testSettingsFeatureAvail);

		// Turns the reason's tooltip key into display text. An empty key gives an empty string,
		// and the checks below treat that as a signal to keep an action's normal tooltip.
		final String unavailableToolTip = testSettingsFeatureAvail.tooltipText.isEmpty() ? "" : UiString.getString(testSettingsFeatureAvail.tooltipText);

        if (test != null)
        {
			// Edit Parameters is offered only for a test with at least one parameter, and it is
			// followed by its own separator.
			if (test.getParameters().size() > 0)
            {
				editParameterAction = new EditParameterAction(mpegSession, test);
				menu.add(editParameterAction);
				// The enabled state follows the TestSettings feature. When the feature is
				// unavailable and a reason text exists, that text replaces the action's tooltip.
				editParameterAction.setEnabled(testSettingsFeatureAvail.isAvailable());
                menu.addSeparator();

				if (!editParameterAction.isEnabled() && !unavailableToolTip.isEmpty())
                {
					editParameterAction.putValue(Action.SHORT_DESCRIPTION, unavailableToolTip);
                }
            }

			// Applies the same enable-and-tooltip pattern to the reset action before it is added.
			resetTestAction.setEnabled(testSettingsFeatureAvail.isAvailable());

			if (!resetTestAction.isEnabled() && !unavailableToolTip.isEmpty())
            {
				resetTestAction.putValue(Action.SHORT_DESCRIPTION, unavailableToolTip);
            }

            menu.add(resetTestAction);

			// Enable and disable entries appear only for tests that report themselves as
			// enableable.
			if (test.getEnableable())
            {
                // Enable/disable menu options
				Action disableTestAction = new DisableTestAction(test);
				menu.add(disableTestAction);
				disableTestAction.setEnabled(testSettingsFeatureAvail.isAvailable());

				if (!disableTestAction.isEnabled() && !unavailableToolTip.isEmpty())
                {
					disableTestAction.putValue(Action.SHORT_DESCRIPTION, unavailableToolTip);
                }

                // for a PID test whose parent has status 16384, don't offer the "Enable test" option; other tests are not affected
                boolean isEnableAllowed = true;
                if (test instanceof PIDTest)
                {
					// Calls getParent() directly, so a PIDTest reaching this point must have a
					// non-null parent.
					if (test.getParent().getStatus() == 16384)
                    {
                        isEnableAllowed = false;
                    }
                }

                if (isEnableAllowed)
                {
					Action enableTestAction = new EnableTestAction(test);
					menu.add(enableTestAction);
					enableTestAction.setEnabled(testSettingsFeatureAvail.isAvailable());

					if (!enableTestAction.isEnabled() && !unavailableToolTip.isEmpty())
                    {
						enableTestAction.putValue(Action.SHORT_DESCRIPTION, unavailableToolTip);
                    }
                }
            }

            // The bulk entries follow a separator and are added for any non-null test, whatever
            // its parameters or enableability.
            menu.addSeparator();

			menu.add(resetAllTestsAct);
			menu.add(disableAllAct);
			menu.add(enableAllAct);

			// Build the Alarm menu
			final int capability = test.getTriggerCapability();
			// The alarm section is appended last. A negative capability makes the decorator add
			// nothing.
			new AlarmMenuDecorator(menu).decorate(capability);
		}
    }

    /**
     * @see com.tortarix.vbu.mpeg.client.ui.framework.MenuContent#getNavigationLinks()
     */
    @Override
	public Action[] getNavigationLinks()
    {
		if (gotoTest)
        {
			// Returns the action stored by buildMenu. If buildMenu has not created it yet, the
			// single array element is null.
			return new Action[] { gotoTestAction };
        }

		return new Action[] {};
	}

	/**
	 * Appends the trigger section to the popup. Each trigger option is a check item configured by
	 * a TestTriggerAction built from the test, the analysis mode and an integer trigger value. All
	 * items share one Alarms availability check and one tooltip.
	 */
	private class AlarmMenuDecorator
	{
		private final JPopupMenu popup;

		AlarmMenuDecorator(final JPopupMenu popup)
		{
			this.popup = popup;
		}

		void decorate(final int capability)
		{
			// A negative capability means no alarm section at all. A value of zero or more always
			// produces the heading and the None item.
			if (capability >= 0)
			{
				// Go through the UI provided object to determine feature
				// accessibility.
				final Available.Reason alarmFeatureAvail = mpegSession.isFeatureAvailable(UiFeature.Alarms);
				final boolean alarmAllowed = alarmFeatureAvail.isAvailable();

				// Decide on the most appropriate tooltip for the menu based on
				// the way the alarm settings can be modified.
				String tooltip = "";
				// Only the scheduler and permission reasons set a tooltip. For any other
				// unavailable reason, the disabled items get an empty tooltip.
				if (alarmFeatureAvail == Available.Reason.EXCLUDED_BY_SCHEDULER)
				{
					tooltip = UiString.getString("Unavailable_Scheduling");
				}
				else if (alarmFeatureAvail == Available.Reason.USER_NOT_PERMITTED)
				{
					tooltip = UiString.getString("UserCannotChangeSettings");
				}

                // Start putting alarm menu actions in the first portion of the menu
				final String grayHex = HtmlUtils.colorToHex(Color.gray);
				// The heading is an HTML label drawn in gray and then disabled, so it shows as a
				// title that cannot be clicked.
				final JMenuItem trigItem = new JMenuItem("<html><font color=" + grayHex + ">" + UiString.getString("TriggerTitle"));
				trigItem.setFont(UIConstants.getFont("_MEDIUM_BOLD_FONT", 1.2f));
				trigItem.setBackground(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack));
				popup.add(trigItem);
				trigItem.setEnabled(false);

				// Configure trigger menu items
				final AnalysisMode analysisMode = mpegSession.getAnalysis().getAnalysisMode();
				// This first trigger value is added for every host. The next two depend on the
				// host function and on the analysis mode.
				SelectableAction setTrigAction = new TestTriggerAction(test, analysisMode,
								1);
				JMenuItem setTrig = new JCheckBoxMenuItem();
				setTrigAction.configureButton(setTrig);
				setTrigAction.setEnabled(alarmAllowed);
				if (!alarmAllowed)
				{
					setTrig.setToolTipText(tooltip);
				}
				popup.add(setTrig);

				if (mpegSession.getHostType().getFunction() == MpegHostType.Function.Analyser)
				{
					setTrigAction = new TestTriggerAction(test, analysisMode,
										4194304);
					setTrig = new JCheckBoxMenuItem();
					setTrigAction.configureButton(setTrig);
					setTrigAction.setEnabled(alarmAllowed);
					if (!alarmAllowed)
					{
						setTrig.setToolTipText(tooltip);
					}
					popup.add(setTrig);
				}

				// Skipped when the analysis mode has the File flag set.
				if (!analysisMode.checkFlag("File"))
				{
					setTrigAction = new TestTriggerAction(test, analysisMode,
										32);
					setTrig = new JCheckBoxMenuItem();
					setTrigAction.configureButton(setTrig);
					setTrigAction.setEnabled(alarmAllowed);
					if (!alarmAllowed)
					{
						setTrig.setToolTipText(tooltip);
					}
					popup.add(setTrig);
				}

				// The TTL, relay and trap submenus are added only when the host type reports them.
				// The enabled state and tooltip are set on the submenu, not on its individual
				// items.
				if (mpegSession.getHostType().hasTTLs())
				{
					final JMenu ttlMenu = new JMenu(UiString.getString("TTLs"));
					ttlMenu.setEnabled(alarmAllowed);
					if (!alarmAllowed)
					{
						ttlMenu.setToolTipText(tooltip);
					}
					popup.add(ttlMenu);

					new TTLMenuDecorator().decorate(ttlMenu, analysisMode);
				}

				if (mpegSession.getHostType().hasRelays())
				{
					final JMenu relaysMenu = new JMenu(UiString.getString("Relays"));
					relaysMenu.setEnabled(alarmAllowed);
					if (!alarmAllowed)
					{
						relaysMenu.setToolTipText(tooltip);
					}
					popup.add(relaysMenu);

					new RelayMenuDecorator().decorate(relaysMenu, analysisMode);
				}

				if (mpegSession.getHostType().hasTraps())
                {
					final JMenu trapsMenu = new JMenu(UiString.getString("Traps"));
					trapsMenu.setEnabled(alarmAllowed);
					if (!alarmAllowed)
                    {
						trapsMenu.setToolTipText(tooltip);
                    }
					popup.add(trapsMenu);

					new TrapMenuDecorator().decorate(trapsMenu, analysisMode);

				}

        // See if the warning trigger needs to be added
				boolean needInfoTrigger = false;
				// The extra trigger is added for stream tests where isInfo is true and for
				// interface-card tests where isWarning is true. No other test type gets it.
				if (test instanceof StreamTest)
                {
					needInfoTrigger = ((StreamTest) test).isInfo();
                }
				else
                {
					if (test instanceof InterfaceCardTest)
                    {
						needInfoTrigger = ((InterfaceCardTest) test).isWarning();
                    }
                }

                // Add the warning trigger if needed
				if (needInfoTrigger)
                {
					setTrigAction = new TestTriggerAction(test, analysisMode,
										16777216);
					setTrig = new JCheckBoxMenuItem();
					setTrigAction.configureButton(setTrig);
					setTrigAction.setEnabled(alarmAllowed);
					if (!alarmAllowed)
                    {
						setTrig.setToolTipText(tooltip);
                    }
					popup.add(setTrig);
				}

                // Add the "None" option
				final Action noTrigAction = new TestTriggerAction(test, analysisMode, 0);
                noTrigAction.setEnabled(alarmAllowed);
				JMenuItem none = new JCheckBoxMenuItem(noTrigAction);
				if (!alarmAllowed)
                {
					none.setToolTipText(tooltip);
                }
				popup.add(none);
			}
		}
    }

	/**
	 * Shared shape for the builders that fill a hardware submenu with one check item per output
	 * number.
	 */
	interface TriggerActionMenuDecorator
	{
		void decorate(final JMenu menu, final AnalysisMode analysisMode);
	}

	class TTLMenuDecorator implements TriggerActionMenuDecorator
	{
		@Override
		public void decorate(final JMenu menu, final AnalysisMode analysisMode)
		{
			// Adds three TTL items, numbered 0 to 2, each with the mask TestTriggers.getTTLMask
			// gives for that number. The submenu icon is set again on every pass.
			for (byte ttlNo = 0; ttlNo < 3; ttlNo++)
			{
				final TestTriggerAction setTTLAct = new TestTriggerAction(test, analysisMode, TestTriggers.getTTLMask(ttlNo));
				final JMenuItem setTTL = new JCheckBoxMenuItem();
				setTTLAct.configureButton(setTTL);
				menu.add(setTTL);
				menu.setIcon(Images.ImagesEnum.Ttl.getIcon());
			}
		}
	}

	class RelayMenuDecorator implements TriggerActionMenuDecorator
	{
		@Override
		public void decorate(final JMenu menu, final AnalysisMode analysisMode)
		{
			// Adds five relay items, numbered 0 to 4, each masked by TestTriggers.getRelayMask.
			for (byte relayNo = 0; relayNo < 5; relayNo++)
			{
				final TestTriggerAction setRelayAct = new TestTriggerAction(test, analysisMode, TestTriggers.getRelayMask(relayNo));
				final JMenuItem setRelay = new JCheckBoxMenuItem();
				setRelayAct.configureButton(setRelay);
				menu.add(setRelay);
				menu.setIcon(Images.ImagesEnum.Relay.getIcon());
			}
		}
	}

	class TrapMenuDecorator implements TriggerActionMenuDecorator
	{
		@Override
		public void decorate(final JMenu menu, final AnalysisMode analysisMode)
		{
			// Adds two trap items, numbered 0 and 1, each masked by TestTriggers.getTrapMask.
			for (byte trapNo = 0; trapNo < 2; trapNo++)
            {
				final TestTriggerAction setTrapAct = new TestTriggerAction(test, analysisMode, TestTriggers.getTrapMask(trapNo));
				final JMenuItem setTrap = new JCheckBoxMenuItem();
				setTrapAct.configureButton(setTrap);
				menu.add(setTrap);
				menu.setIcon(Images.ImagesEnum.Traps.getIcon());
            }
		}
	}
}
