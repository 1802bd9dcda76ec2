/*
 * Shows a Preset row for the session's current physical interface: a combo of its configuration
 * names and an Edit button that opens the interface settings dialog. Picking a different name in
 * the combo makes that configuration current through the interface's configuration manager. The
 * manager's configurationListChanged callback refreshes the combo on the Swing event thread. With
 * no valid current interface, manager stays null, the combo is disabled and the refresh runnables
 * return at once.
 */
package com.tortarix.vbu.mpeg.client.ui.interfacetree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.Validated;
import com.tortarix.vbu.mpeg.api.Configuration;
import com.tortarix.vbu.mpeg.api.ConfigurationListener;
import com.tortarix.vbu.mpeg.api.ConfigurationManager;
import com.tortarix.vbu.mpeg.api.physical.InterfaceSetting;
import com.tortarix.vbu.mpeg.api.physical.InterfaceValueContainer;
import com.tortarix.vbu.mpeg.api.physical.PhysicalInterface;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.UiFeature;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PresetsPanel extends JPanel implements ActionListener, ConfigurationListener
{
    private MpegSession mpegSession;
    private PhysicalInterface physicalInterface;    
    private ConfigurationManager<InterfaceValueContainer<InterfaceSetting>> manager;

    private JComboBox comboConfigurations;
    private JButton buttonSettings;
    
    // The current interface is read once, here. updateConfigurationList only posts work to the
    // event thread, so the combo is still empty when updateSelectedConfigurationInCombo runs in
    // this constructor, and that call returns without selecting anything.
    public PresetsPanel(MpegSession mpegSession)
    {
        this.mpegSession = mpegSession;
        Validated<PhysicalInterface> interfaceV = mpegSession.getPhysical().getCurrentInterface();
        if (interfaceV.isValid())
        {
            physicalInterface = interfaceV.getValue();
            manager = physicalInterface.getConfigurations();
            manager.addConfigurationListener(this);
        }
        
        createPresetsPanel();
        
        updateConfigurationList();
        updateSelectedConfigurationInCombo();
    }
    
    // Editing needs an interface, a manager that allows modification and the
    // InputCardConfiguration feature; the result is read once, when the combo is created.
    private boolean canModify()
    {
        boolean allow = mpegSession.allowFeature(UiFeature.InputCardConfiguration);
        return physicalInterface != null && physicalInterface.getConfigurations().canModifyConfigurations() && allow;
    }
    
    /**
     * Creates the panel that will contain the buttons for configurations of interface
     * settings.
     * 
     */
    public void createPresetsPanel()
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        
        this.setLayout(new GridBagLayout());

        comboConfigurations = new JComboBox();
        comboConfigurations.addActionListener(this);
        comboConfigurations.setPreferredSize(new Dimension(200, 20));
        comboConfigurations.setEnabled(canModify());

        // Label in column 1, combo in column 2 taking all extra width through weightx 1.0, and the
        // button in column 3 anchored east with 10-pixel side insets and no weight.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        this.add(new JLabel(UiString.getString("Preset")), gridBagConstraints);

        gridBagConstraints.anchor = GridBagConstraints.WEST;

        gridBagConstraints.gridx = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weightx = 1.0;
        this.add(comboConfigurations, gridBagConstraints);

        gridBagConstraints.gridx = 3;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.insets = new Insets(0,10,0,10);
        
        buttonSettings = new JButton(UiString.getString("Edit") + "...");
        buttonSettings.addActionListener(this);
        this.add(buttonSettings, gridBagConstraints);
    }

    /**
     * When the list of configurations need to be updated.
     */
    public void configurationListChanged()
    {
        // Posts to the event thread, and updateConfigurationList posts again, so the rebuild
        // happens on a later pass of the event queue.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (manager == null)
                {
                    return;
                }
                updateConfigurationList();
            }
        });
    }

    /**
     * Used to update the list of configurations when an event comes from another object to
     * create or destroy configurations.
     */
    private void updateConfigurationList()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (manager == null)
                {
                    return;
                }
                // The combo is rebuilt only when the ordered name lists differ, and either way the
                // current configuration's name is selected afterwards. Repopulating and selecting
                // fire combo action events that reach updateSelectedConfigurationInCombo, which
                // ignores them while the combo holds one item or when the selected name is already
                // current, so a refresh does not switch configurations.
                if (!itemsInComboAndConfigListAreEqual())
                {
                    comboConfigurations.removeAllItems();
                    for (Configuration config : manager.getConfigurations())
                    {
                        comboConfigurations.addItem(config.getNameSetting().getValue());
                    }
                }
                String configName = manager.getCurrentConfiguration().getNameSetting().getValue();
                comboConfigurations.setSelectedItem(configName);
                comboConfigurations.updateUI();
            }
        });
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == comboConfigurations)
        {
            updateSelectedConfigurationInCombo();
        }
        if (e.getSource() == buttonSettings)
        {
            mpegSession.showInterfaceDialog("EditInterfaceSettings", true);
        }
    }
    
    // Compares names in order, so the same names in a different order count as a difference. It
    // reads the manager, so it is only reached once manager is non-null.
    boolean itemsInComboAndConfigListAreEqual()
    {
        List<String> fromCombo = new ArrayList<String>();
        for (int i = 0; i < comboConfigurations.getItemCount(); i++)
        {
            fromCombo.add((String)comboConfigurations.getItemAt(i));
        }
        List<String> fromConfigs = new ArrayList<String>();
        for (Configuration config : manager.getConfigurations())
        {
            fromConfigs.add((String)config.getNameSetting().getValue());
        }
        return fromConfigs.equals(fromCombo);
    }
    
    
    /**
     * Loads the appropriate configuration in response to a change in the configuration name selected in the combo.
     */
    void updateSelectedConfigurationInCombo()
    {
        // Switching needs a real selection and more than one item in the combo. When names repeat,
        // the first configuration with the selected name is made current.
        int index = comboConfigurations.getSelectedIndex();
        String configName = (String) comboConfigurations.getSelectedItem();
        
        if (index > -1 && configName != null)
        {
            if (comboConfigurations.getItemCount() > 1)
            {
                String current = manager.getCurrentConfiguration().getNameSetting().getValue();
                if (current.equals(configName))
                {
                    // no change
                    return;
                }
                
                for (Configuration config : manager.getConfigurations())
                {
                    if (config.getNameSetting().getValue().equals(configName))
                    {
                        // nothing will be selected until the load completes, so disable the combo during the operation to prevent inappropriate updates in this class.
                        manager.setCurrentConfiguration(config);
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                comboConfigurations.setEnabled(false);
                                // A one-shot 5000 ms Swing timer re-enables the combo; the
                                // disabling and the timer start are posted to the event thread
                                // after setCurrentConfiguration returns.
                                Timer timer = new Timer(5000, new ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                        comboConfigurations.setEnabled(true);
                                    }}
                                    );
                                timer.setRepeats(false);
                                timer.start();
                            }
                        });
                        return;
                    }
                }
            }
        }

    }
}
