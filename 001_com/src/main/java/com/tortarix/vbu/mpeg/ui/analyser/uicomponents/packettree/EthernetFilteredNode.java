/*
 * Tree node for one user-defined Ethernet filter, which it keeps as its Swing user object. Its
 * packet search is requested from the session's transport stream for that filter. disposeImpl asks
 * the stream to remove that search before the base disposal. getText and getToolTipText share
 * getFilterNodeText and differ only in the separator. The popup menu gains an optional edit action
 * ahead of the base items.
 */
package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.transport.EthernetFilter;
import com.tortarix.vbu.mpeg.api.analysis.transport.TransportStream;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.PacketSearch;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationTreeUpdater;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class EthernetFilteredNode extends PacketSearchNode
{
    private final MpegSession session;
    /**
     * Optional; when null or disabled no edit item is added to the menu.
     */
    private Action editAction;

    public EthernetFilteredNode(final MpegSession session, final NavigationTreeUpdater treeUpdater, final EthernetFilter filter)
    {
        super(treeUpdater);
        this.session = session;
        packetType = NodePacketType.ethernet;
        setUserObject(filter);
    }

    public void setEditAction(final Action editAction)
    {
        this.editAction = editAction;
    }

    @Override
    public Class[] getPacketViewClasses()
    {
        return (new Class[]{EthernetPacketView.class});
    }

    @Override
    public PacketSearch getPacketSearch()
    {
        final TransportStream transportStream = session.getTransportStream();
        final EthernetFilter filter = (EthernetFilter) getUserObject();
        // Null if no stream is loaded or no filter is attached.
        return ((transportStream != null) && (filter != null))
                ? transportStream.getEthernetFilteredPacketSearch(filter)
                : null;
    }

    /**
     * Returns the unfiltered Ethernet search of the same stream, ignoring this node's filter.
     */
    public PacketSearch getAllPacketSearch()
    {
        final TransportStream transportStream = session.getTransportStream();
        return (transportStream != null) ? transportStream.getEthernetPacketSearch() : null;
    }

    @Override
    protected void disposeImpl()
    {
        final TransportStream transportStream = session.getTransportStream();
        final EthernetFilter filter = (EthernetFilter) getUserObject();
        if ((transportStream != null) && (filter != null))
        {
            // Asks the stream to drop the filtered search created for this filter; skipped when
            // either is missing.
            transportStream.removeEthernetFilteredPacketSearch(filter);
        }
        super.disposeImpl();
    }

    @Override
    public String getText()
    {
        final StringBuilder sb = new StringBuilder();
        getFilterNodeText(sb, " ");
        return sb.toString();
    }

    /**
     * Appends filter description text to a string builder. The "separator" is used to separate filter terms.
     *
     * @param sb to append filter text to.
     * @param separator filter term separator.
     */
    private void getFilterNodeText(final StringBuilder sb, final String separator)
    {
        final EthernetFilter filter = (EthernetFilter) getUserObject();
        // The name and colon always come first, so the length check before every term is true and
        // each term is preceded by the separator; for example a filter "Cam" with only port 5000
        // gives "Cam:", then the separator, then the short port label and "=5000".
        sb.append(filter.getFilterName()).append(":");
        if (filter.getSourceIPAddress() != null)
        {
            if (sb.length() > 0)
            {
                sb.append(separator);
            }
            sb.append(UiString.getString("IPSourceAddressShort")).append("=").append(filter.getSourceIPAddress());
        }
        if (filter.getDestIPAddress() != null)
        {
            if (sb.length() > 0)
            {
                sb.append(separator);
            }
            sb.append(UiString.getString("IPDestinationAddressShort")).append("=").append(filter.getDestIPAddress());
        }
        if (filter.getUDPDestinationPort() != null)
        {
            if (sb.length() > 0)
            {
                sb.append(separator);
            }
            sb.append(UiString.getString("UDPDestinationShort")).append("=").append(filter.getUDPDestinationPort());
        }
        // A filter with no terms is shown as covering all Ethernet packets.
        if ((filter.getSourceIPAddress() == null) && (filter.getDestIPAddress() == null)
                && (filter.getUDPDestinationPort() == null))
        {
            if (sb.length() > 0)
            {
                sb.append(separator);
            }
            sb.append(UiString.getString("AllEthernetPackets"));
        }
    }

    @Override
    public String getToolTipText()
    {
        StringBuilder sb = new StringBuilder("<html>");
        // Using <p> as separator puts each term on its own line in the HTML tooltip, after the
        // name.
        getFilterNodeText(sb, "<p>");
        sb.append("</html>");
        return sb.toString();
    }

    @Override
    public void buildMenu(JPopupMenu menu)
    {
        // Edit is placed before the base class's menu items.
        if ((editAction != null) && editAction.isEnabled())
        {
            menu.add(editAction);
        }

        super.buildMenu(menu);
    }
}
