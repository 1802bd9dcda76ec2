/*
 * A tree node that stands in where there is no packet data: it shows fixed text with the
 * placeholder icon and offers no packet views. A double left-click runs the optional action given
 * at construction, which lets a placeholder start work such as a search.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.client.ui.framework.EmptyLayout;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTree;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class PlaceholderNode extends PacketTreeNode
{
    private String text;
    
    // Optional action to perform on double-click 
    private Action clickAction;
    
    /**
     * Uses EmptyLayout as the node's layout. A null action means double-clicks are never consumed.
     */
    public PlaceholderNode( String text, Action clickAction )
    {
        super( EmptyLayout.class );
        this.text = text;
        this.clickAction = clickAction;
    }
    
    /**
     * Lets the caller choose the layout class, for example one that gives context to a 'no data'
     * message.
     */
    public PlaceholderNode( Class cls, String text, Action clickAction )
    {
        super( cls );
        this.text = text;
        this.clickAction = clickAction;
    }

    @Override
    protected void disposeImpl()
    {
        // The action reference is dropped before the superclass disposes the node, so a disposed
        // node no longer runs it.
        clickAction = null;
        super.disposeImpl();
    }

    public Action getClickAction()
    {
        return clickAction;
    }

    public String getText()
    {
        return text;
    }

    public Icon getIcon()
    {
        return Images.ImagesEnum.Placeholder.getIcon();
    }

    public Class[] getPacketViewClasses()
    {
        // A placeholder has no packet views.
        return null;
    }
    
    @Override
    public boolean onMouse(NavigationTree navigationTree, MouseEvent event)
    {
        // The node handles only a left-button double-click, and only when an action exists. It
        // returns false otherwise so the tree can handle the event itself.
        if ( event.getClickCount() == 2 && event.getButton() == MouseEvent.BUTTON1 && clickAction != null )
        {
            ActionEvent actionEvent = new ActionEvent( event.getSource(), 0, "NodeDoubleClick" );
            clickAction.actionPerformed( actionEvent );
            return true;
        }
        else
            return false;
    }
}
