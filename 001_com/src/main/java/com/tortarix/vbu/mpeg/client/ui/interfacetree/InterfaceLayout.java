/*
 * Shows a loading placeholder until the session's current physical interface is valid and
 * available, then swaps in a tabbed panel of graph and log views, plus IP views for GigE cards.
 * While updating, it listens for settings changes on that interface and rechecks availability on
 * the Swing event thread. The set of tabs is chosen once, at construction, from the interface's
 * description and the session's licensing.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.api.physical.SettingsChangedListener;
import com.tortarix.vbu.mpeg.api.system.Licensing;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanelViewLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.TabbedViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.LogTab;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.log.MultisessionIPOnlyLogTab;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class InterfaceLayout extends BasePanelViewLayout<JPanel> implements SettingsChangedListener
{
    private final MpegSession mpegSession;
    /**
     * True while the tabs, not the placeholder, are in the panel; showOrHideGraph flips it only on
     * a real transition, so no component is added or removed twice.
     */
    private boolean detectedCard=false;

    private LoadingPanel dummyPanel;
    private Validated<PhysicalInterface> physicalInterface;


    public InterfaceLayout(MpegSession session)
    {
        super("InterfaceLayout",new JPanel(new BorderLayout()), session.getNavigationManager(), session.getThemeManager());

        mpegSession=session;

        physicalInterface=mpegSession.getApi().getPhysical().getCurrentInterface();
        // Tabs are built from the interface found at this point; a later interface change does not
        // rebuild them.
        add(new InterfaceTabs(mpegSession,physicalInterface),false);

        dummyPanel=new LoadingPanel(UiString.getString("RFGraphDetecting"),Images.ImagesEnum.DetectingCard.getIcon());
        // The placeholder starts in the center, which matches detectedCard starting as false.
        this.getUiComponent().add(dummyPanel,BorderLayout.CENTER);


    }

    @Override
    protected void startUpdatingImpl()
    {
        // Listen for settings changes.
        physicalInterface=mpegSession.getApi().getPhysical().getCurrentInterface();
        // The interface is refetched on each start, so the listener goes to whichever interface is
        // current then; stopUpdatingImpl removes it from this same stored reference.
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().addSettingsChangedListener(this);
        }
        // Availability is checked immediately rather than waiting for the first settings change.
        showOrHideGraph();
        super.startUpdatingImpl();
    }


    protected void stopUpdatingImpl()
    {
        super.stopUpdatingImpl();
        if (physicalInterface.isValid())
        {
            physicalInterface.getValue().removeSettingsChangedListener(this);
        }
    }

    protected void disposeImpl()
    {
        super.disposeImpl();
    }


    private void showOrHideGraph()
    {
        // Both conditions must hold; an invalid reference or an unavailable card keeps the
        // placeholder.
        boolean showGraph=physicalInterface.isValid() && physicalInterface.getValue().isAvailable();
        if (showGraph && !detectedCard)
        {
            detectedCard=true;
            getUiComponent().remove(dummyPanel);
            // Added without a constraint, which BorderLayout treats as center; the child name
            // matches InterfaceTabs.NAME.
            getUiComponent().add(getChild("Tabs").getDisplayComponent());
            // revalidate makes the layout pick up the swapped component.
            getUiComponent().revalidate();
        }
        else if (!showGraph && detectedCard)
        {
            detectedCard=false;
            getUiComponent().remove(getChild("Tabs").getDisplayComponent());
            getUiComponent().add(dummyPanel);
            getUiComponent().revalidate();
        }
    }

    public void availabilityChanged()
    {
    }

    public void graphsChanged()
    {
    }

    public void settingsChanged()
    {
        // Deferred to the event thread because it changes Swing components, and skipped unless
        // isInitialised holds when it runs.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (isInitialised())
                {
                    showOrHideGraph();
                }
            }
        });
    }


    private static class InterfaceTabs extends BasePanel<JTabbedPane>
    {
        static final String NAME = "Tabs";

        public InterfaceTabs(MpegSession session, Validated<PhysicalInterface> pi)
        {
            super(NAME,new TabbedViewPane(),session.getNavigationManager(),session.getThemeManager());

            boolean isGigE = false;
            if (pi.isValid())
            {
                // Upper-casing both sides makes the GigE check case-insensitive; an invalid
                // interface counts as not GigE.
                String desc = pi.getValue().getDescription().toUpperCase();
                isGigE = desc.contains("GigE".toUpperCase());
            }

            add(new GraphTab(session,!isGigE));

            Licensing l = session.getApi().getSystemInfo().getLicensing();
            // Without a licensing object, or without the RF tests key, only the graph tab is
            // shown.
            if(null != l && l.isAvailable(Licensing.Keys.RF_TESTS))
            {

                add(new IFLogTab(session));

                if (isGigE)
                {
                    // For GigE cards, the IP tables and diagnostic tabs go in front and the first
                    // is selected, giving the order IP tables, diagnostic, graph, IF log,
                    // multisession IP log.
                    add(new IpTablesTab(session),0);
                    add(new DiagnosticTab(session),1);
                    getUiComponent().setSelectedIndex(0);

                    add(new MultisessionIPOnlyLogTab(session));
                }
            }
        }
    }

    /**
     * A dummy panel to display while we're detecting the card.
     */
    public static class LoadingPanel extends Box
    {
        public LoadingPanel(String title,Icon graphIcon)
        {
            super(BoxLayout.Y_AXIS);
            // Empty border of 12 at the top and 19 at the left; the box stacks the icon, a fixed
            // 12-pixel gap and then the title vertically.
            this.setBorder(BorderFactory.createEmptyBorder(12, 19, 0, 0));

            this.add(new JLabel(graphIcon));

            this.add(new Box.Filler(
                    new Dimension(1, 12), new Dimension(1, 12), new Dimension(1, 12)));

            JLabel label=new JLabel(title);
            label.setFont(new Font("Arial",Font.PLAIN,12));
            this.add(label);
        }
    }

    private static class IFLogTab extends LogTab
    {
        IFLogTab(MpegSession session)
        {
            // "IFLogTab" serves as both the component name and the string key for the tab title.
            super(session,"IFLogTab");
            this.setTabTitle(UiString.getString("IFLogTab"));

        }
    }

}
