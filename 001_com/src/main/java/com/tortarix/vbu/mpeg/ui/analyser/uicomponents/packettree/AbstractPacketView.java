package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.packettree;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.api.analysis.si.ParseException;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPartContainer;
import com.tortarix.vbu.mpeg.api.analysis.si.ScriptParser;
import com.tortarix.vbu.mpeg.api.analysis.transport.packetsearch.Packet;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationCommand;
import com.tortarix.vbu.mpeg.client.ui.framework.NavigationManager;
import com.tortarix.vbu.mpeg.client.ui.html.SimpleHtmlPanel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.LinkedDataModel;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ParseErrorNode;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex.ScriptedHexPanel;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.tree.TreePath;

// abstract base class for packet views
public abstract class AbstractPacketView<T extends Packet> implements PacketView<T>,
    HyperlinkListener, Disposable
{
  // UI components
  private ScriptedHexPanel scriptHexPanel;
  protected JPanel container;
  private SimpleHtmlPanel header;

  // true if the packet should be parsed using 'validating' script objects
  private boolean validating = true;

  // parent session
  protected MpegSession mpegSession;

  // constructor
  public AbstractPacketView(MpegSession mpegSession)
  {
    this.mpegSession = mpegSession;

    // buildColourMap and constructModel run from this constructor, so subclass overrides run
    // before the subclass's own field initialisers. The colour map is built before the model is
    // installed.
    scriptHexPanel = new ScriptedHexPanel(mpegSession, 0);
    buildColourMap(scriptHexPanel.getHexView());
    scriptHexPanel.setModel(constructModel());
    container = new JPanel(new BorderLayout(5, 5));
    header = constructHeaderComponent();
    // A subclass override may return null, in which case no header is added and dispose skips it.
    if (header != null)
      container.add(header, BorderLayout.NORTH);
    container.add(scriptHexPanel, BorderLayout.CENTER);

    container.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    container.setName(UiString.getString("Transport_Packet"));
  }

  public void dispose()
  {
    // instanceof is false for a null header, so a view without a header disposes cleanly.
    if (header instanceof Disposable)
      ((Disposable)header).dispose();

    scriptHexPanel.dispose();
  }

  public boolean isValidating()
  {
    return validating;
  }

  public void setValidating(boolean validating)
  {
    this.validating = validating;
  }
  
  abstract public class AbstractPacketModel extends LinkedDataModel
  {
    protected T currentPacket;
    
    public void setPacket(T packet, ScriptParser parser) throws InterruptedException
    {
      currentPacket = packet;
      
      // A null packet or a packet with no data is treated as zero bytes, so setData never receives
      // a null array.
      byte[] packetData = (currentPacket != null) ? currentPacket.getData() : null;
      if (packetData == null)
      {
        packetData = new byte[0];
      }
      
      ParsedPart rootPart = null;
      // A missing parser is checked before a missing packet, so setPacket(null, null) yields the
      // parser error node.
      if (parser == null)
      {
        rootPart = new ParseErrorNode(0);
      } 
      else if (packet == null)
      {
        rootPart = new ParseErrorNode(1);
      } 
      else
      { 
        // copy the body part of the packet
        ParsedPartContainer container = new ParsedPartContainer(UiString.getString(getPacketBodyObjectName()));
        rootPart = container;
        int packetBodySize = getMaxPacketBodyLength();
        // The body is the shorter of the data and the limit. For example, 200 bytes with a limit
        // of 188 give a 188-byte body and 12 extra bytes.
        byte[] bodyPacketData = new byte[(packetData.length < packetBodySize) ? packetData.length : packetBodySize];
        System.arraycopy(packetData, 0, bodyPacketData, 0, bodyPacketData.length);
        
        ParsedPart firstPart = null;
        try
        {
          // parse the body of the packet
          firstPart = parser.parseObject(getPacketBodyObjectName(), bodyPacketData, getPacketPid(packet), isValidating(), null);
        } 
        catch (ParseException e)
        {
          // Parse failures become error nodes so the tree and hex view still show the raw bytes.
          firstPart = new ParseErrorNode(e);
        }
        container.addChild(firstPart);

        // check if there are extra bytes to be parsed
        if (packetData.length > packetBodySize && getExtraBytesObjectName() != null)  
        {
          // get the parsed part for the extra bytes
          byte[] extraData = new byte[packetData.length - packetBodySize];
          System.arraycopy(packetData, packetBodySize, extraData, 0, extraData.length);
          ParsedPart secondPart = null;
          try
          {            
            // parse the extras
            secondPart = parser.parseObject(getExtraBytesObjectName(),
                                            extraData,
                                            getPacketPid(packet),
                                            isValidating(),
                                            null);
          }
          catch (ParseException e)
          {
            secondPart = new ParseErrorNode(e);
          }
          
          // Extras were parsed from offset 0 of their own array, so their bits are shifted to
          // packet positions. A 188-byte body shifts them by 1504 bits.
          secondPart.adjustStartBitIndex(packetBodySize * 8);
          container.addChild(secondPart);
        }
      }

      // update the parsed data
      setData(packetData, rootPart);
    }
    
    // override this to limit where packet parsing stops
    protected int getMaxPacketBodyLength()
    {
      // With the default limit the whole packet is body and extras are never parsed.
      return Integer.MAX_VALUE;
    }

    protected abstract int getPacketPid(T packet) throws InterruptedException;

    protected abstract String getPacketBodyObjectName();
    
    
    protected String getExtraBytesObjectName()
    {
      // override this if this type of packet has extra bytes to be parsed
      return null;
    }
  }
  
  // override this if you want to add a header to the packet view
  protected SimpleHtmlPanel constructHeaderComponent()
  {
    SimpleHtmlPanel retVal = new SimpleHtmlPanel();
    retVal.addHyperlinkListener(this);
    return retVal;
  }

  // override this to construct the data model
  protected abstract AbstractPacketModel constructModel();

  // override this to create the colour map for the packet type
  protected abstract void buildColourMap(HexView hexView);

  public Component getViewComponent()
  {
    return container;
  }

  public void setPacket(PacketTreeNode node, T packet)
  {
    getViewComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // The cast relies on the panel still holding the model from constructModel.
    AbstractPacketModel model = (AbstractPacketModel) scriptHexPanel.getModel();

    try
    {
      // The header is updated before the colours and the model. An interruption in any of these
      // step clears both below.
      updateHeader(node, packet, header);
      
      // set the correct colour
      if (isValidPacket(packet))
      {
        scriptHexPanel.setHexBackgrounds(UIConstants.getColor(UIConstants.Colours.MidBlue), UIConstants.getColor(UIConstants.Colours.LightBlue));
      }
      else
      {
        scriptHexPanel.setHexBackgrounds(UIConstants.getColor(UIConstants.Colours.MidRed), UIConstants.getColor(UIConstants.Colours.LightRed));
      }

      
      model.setPacket(packet, mpegSession.getScriptParser());
    }
    catch (InterruptedException e)
    {
      try
      {
        // Subclasses must accept a null packet here. The model then shows the parser error node
        // over empty data.
        updateHeader(node, null, header);
        model.setPacket(null, null);
      }
      catch (InterruptedException f)
      {
        // ignored
      }
    }

    // expand the parse tree
    JTree parseTree = scriptHexPanel.getParseTree();
    expandParseTree(parseTree);
    // The root is selected only when the model has one.
    if (model.getRoot() != null)
      parseTree.setSelectionPath(new TreePath(model.getRoot()));

    getViewComponent().setCursor(Cursor.getDefaultCursor());
  }

  // override this to ensure the UI colours represent the packet validity
  protected abstract boolean isValidPacket(T packet) throws InterruptedException;

  // utility method to change the expansion states of all nodes in the tree
  protected void expandParseTree(final JTree tree)
  {
    // Deferred to the event thread so expansion sees the rows of the newly set model. getRowCount
    // is re-read each pass, so rows revealed by expanding are expanded too.
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < tree.getRowCount(); i++)
          tree.expandRow(i);
      }
    });
  }

  // override this to update the header label
  protected abstract void updateHeader(PacketTreeNode node,
                                       T packet,
                                       SimpleHtmlPanel header) throws InterruptedException;
  
  // listener for HTML hyperlink events
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Only clicks navigate; hover enter and exit events are ignored.
    if (mpegSession != null &&
        e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      try
      {
        // find the node that the URI refers to        
        URI uri = new URI(e.getDescription());
        NavigationManager nm = mpegSession.getNavigationManager();

        // resolve the URI into a navigation command and select it
        NavigationCommand command = nm.resolveURI(uri);
        // An unresolved URI is only logged and the selection is left unchanged.
        if (command != null)
        {
          nm.selectAll(command);
        }
        else
        {
          Logger.getLogger("global").log(Level.WARNING, "Node not found for URI " + uri);
        }
      }
      catch (URISyntaxException e1)
      {
        Logger.getLogger("global").log(Level.WARNING, "Invalid URI", e1);
      }
    }
  }
}
