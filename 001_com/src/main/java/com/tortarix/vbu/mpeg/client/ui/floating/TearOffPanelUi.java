package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.client.theme.ThemeManager;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.AbstractTearOffAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.AlwaysOnTopAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseAllAction;
import com.tortarix.vbu.mpeg.client.ui.floating.actions.CloseOthersAction;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.images.Images;
import com.tortarix.vbu.mpeg.uicomponents.CustomRolloverButton;
import com.tortarix.vbu.mpeg.uicomponents.DropDownAction;

import java.awt.Container;

import javax.swing.Action;

/**
 * The panel ui subclass for the floating ui, this adds the tear-off buttons to the panel.
 */
class TearOffPanelUi extends FloatingPanelUi {
	
	private AbstractTearOffAction alwaysOnTopAction;
	private Action[] tearOffWindowActions;
	
	private boolean buttonsAdded = false;
	
    /**
     * The actions are created once per UI and act on the given frame.
     */
    public TearOffPanelUi(NavigationManager navManager, ThemeManager themeManager, TearOffFrame frame) {
        super(navManager, themeManager);
        
        // Requires the navigation target frame to provide tear-off support.
        TearOffSupport tearOffManager = navManager.getTargetFrame().getTearOffSupport();
        
        //Create actions for the drop down:
        //  Always on top (toggle)
        //	Close
        //	Close all others
        //	Close all 
        alwaysOnTopAction = new AlwaysOnTopAction(frame);
        // The null entry sits between the always-on-top toggle and the close actions, and the
        // order here is the menu order.
        tearOffWindowActions = new Action[] {
        	alwaysOnTopAction, 
        	null,
        	new CloseAction(tearOffManager, frame),
        	new CloseOthersAction(tearOffManager, frame), 
        	new CloseAllAction(tearOffManager)
        }; 
    }
    
    //Override the configure buttons to add the always on top and window drop down buttons to the panel's tool bar
    @Override
    protected void configureButtons(BasePanel created, Container buttonHolder) {
    	super.configureButtons(created, buttonHolder);
    	
    	// configureButtons may run again for a later panel. The flag keeps the two buttons from
    	// being added twice.
    	if(!buttonsAdded) {
    		buttonsAdded = true;
    	
    		CustomRolloverButton alwaysOnTopButton = new CustomRolloverButton(alwaysOnTopAction);
    		buttonHolder.add(alwaysOnTopButton);
    		
    		//The windows drop down as a custom rollover button:
    		// Always on top (toggle)
    		//	Close
    		//	Close all others
    		//	Close all 
    		DropDownAction windowsDDAction = new DropDownAction(tearOffWindowActions);
    		
    		//Setting specific icons for this button
    		CustomRolloverButton windowsButton = new CustomRolloverButton(windowsDDAction, 
        		Images.ImagesEnum.Toolbar_DownArrow.getIcon(),
        		Images.ImagesEnum.Toolbar_DownArrow.getRolloverIcon(),
        		Images.ImagesEnum.Toolbar_DownArrow.getPressedRolloverIcon(),
        		Images.ImagesEnum.Toolbar_DownArrow.getPressedIcon(),
        		Images.ImagesEnum.Toolbar_DownArrow.getPressedRolloverIcon(),
        		Images.ImagesEnum.Toolbar_DownArrow.getRolloverIcon()
        	);
    		buttonHolder.add(windowsButton);
    	}
    }

	@Override
	public void dispose() {
		super.dispose();
		
		// The always-on-top action is disposed here after the base UI.
		alwaysOnTopAction.dispose();
	}

	@Override
	protected boolean showFlexVuButton() {
		return true;
	}
}
