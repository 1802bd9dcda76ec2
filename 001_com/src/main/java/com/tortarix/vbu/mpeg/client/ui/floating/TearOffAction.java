/*
 * Tears the current target panel off into a floating window through the TearOffSupport of the
 * navigation manager's target frame. setTarget stores the panel and re-evaluates whether the
 * action is enabled.
 */
package com.tortarix.vbu.mpeg.client.ui.floating;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.framework.BasePanel;
import com.tortarix.vbu.mpeg.client.ui.framework.MainFrame;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that tears off the current target panel into a floating window.
 */
@SuppressWarnings("serial")
public class TearOffAction extends AbstractAction
{
    private final NavigationManager navManager;
    /**
     * The panel that actionPerformed tears off; it is replaced by each setTarget call.
     */
    private BasePanel target;
    
    public TearOffAction(final NavigationManager navManager)
    {
        super(UiString.getString("TearOff"), Images.ImagesEnum.FlexVu.getIcon());
        this.putValue(SHORT_DESCRIPTION, UiString.getString("tt_TearOff"));
        this.navManager = navManager;
        
        // Disabled until setTarget supplies a floatable panel.
        setEnabled(false);
    }
    
    public void setTarget(final BasePanel target)
    {
        this.target = target;
        // Enabled only when a target frame with tear-off support exists and the panel is non-null
        // and floatable.
        setEnabled(getTearOffSupport() != null && target != null && target.isFloatable());
    }
    
    protected TearOffSupport getTearOffSupport()
    {
        // Looked up on every call, so the result follows the frame that is the current target.
        MainFrame frame = navManager.getTargetFrame();
        return frame != null ? frame.getTearOffSupport() : null;
    }
    
    public void actionPerformed(final ActionEvent ev)
    {
        TearOffSupport tearOffSupport = getTearOffSupport();
        // Checked again because the target frame may have changed since setTarget.
        if (tearOffSupport != null && target != null)
        {
            tearOffSupport.tearOff(target);
        }
    }
}
