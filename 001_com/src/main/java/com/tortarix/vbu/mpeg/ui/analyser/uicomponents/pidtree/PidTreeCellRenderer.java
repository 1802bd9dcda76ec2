/*
 * Renders PID rows in the PID tree. Each row gets a border that shows the PID's type, looked up in
 * the session's SI, and a tooltip taken from that border. One renderer instance paints every row,
 * so the border's state is set again on every call, including being cleared for rows that carry no
 * PID.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.pidtree;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.PidTypeInfo;
import com.tortarix.vbu.mpeg.api.analysis.transport.PID;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNode;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeNodeRenderer;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.PidTypeBorder;

import java.awt.Component;

import javax.swing.JTree;

/**
 * This is a general purpose tree cell renderer that places a nice
 * border around the node text in the PIDs tree.
 */
public class PidTreeCellRenderer extends NavigationTreeNodeRenderer {

    /**
     * One border instance is created here and reused for every painted row.
     */
    public PidTreeCellRenderer(MpegSession session) {
        super();

        this.session=session;
        
        typeBorder=new PidTypeBorder(session);

        // The JLabel constructor calls updateUI before typeBorder is assigned, which sets a null
        // border, so the border must be set again here.
        setBorder(typeBorder);
    }

    /**
     * After super.updateUI() reinstalls the look-and-feel defaults, the PID-type border is applied
     * again.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        
        setBorder(typeBorder);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel, 
                                                  boolean expanded, 
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
        // First get the default rendering behaviour.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // Look at its user object.
        Object userObject=((value instanceof NavigationTreeNode)
                           ?
                           ((NavigationTreeNode)value).getUserObject()
                           :
                           null);

        // Rows whose user object is not a PID get a null pid and take the clearing branch below.
        PID pid=getPid(userObject);
        
        if(pid!=null) {
            PidTypeInfo type=getType(userObject);

            // The type may be null when the SI is not available; it is passed on as it is.
            typeBorder.setPidType(pid, type);
        
            // Set the tool tip text as well.
            this.setToolTipText(typeBorder.getTooltipText());
        } else {
            // The border is cleared so that a PID painted earlier does not leave its type on a
            // non-PID row.
            typeBorder.setPidType(null, null);
            
            this.setToolTipText("");
        }
        
        return this;
    }

    /**
     * Returns the user object when it is a PID, and null for any other object or null.
     */
    protected PID getPid(Object userObject) {
        // Crude, but it works!
        PID pid=(userObject instanceof PID) ? (PID)userObject : null;

        return(pid);
    }
    
    /**
     * Returns null unless the user object is a PID and the session has SI; otherwise it looks up
     * the type by the PID's id.
     */
    protected PidTypeInfo getType(Object userObject) {
        // Get the MPEG SI.
        MPEGSI si=session.getMpegSi();

        // Look at its user object.
        PID pid=getPid(userObject);

        return((pid!=null && si!=null) ? si.getPidType(pid.getId()) : null);
    }

    protected final MpegSession session;

    /**
     * Shared by every row; the last call to setPidType decides what the next paint shows.
     */
    private PidTypeBorder typeBorder;

}
