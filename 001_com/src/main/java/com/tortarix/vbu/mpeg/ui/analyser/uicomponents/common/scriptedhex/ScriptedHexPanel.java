package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.scriptedhex;

import com.tortarix.vbu.mpeg.Disposable;
import com.tortarix.vbu.mpeg.api.analysis.si.ParsedPart;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.client.ui.framework.MenuContent;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.SplitViewPane;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.hexview.HexView;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.common.settings.GeneralPreferences;
import com.tortarix.vbu.mpeg.ui.resource.FontUpdater;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Component that combines a data model, HexView and a JTree.  As the data
 * model is populated by a script, this component can show the data from the
 * stream in a Hex-editor style and automatically scroll and highlight relevant data
 * as selections are made in the tree view.
 *
 * This component is a split pane with two panes.  One pane
 * displays the JTree, the other pane displays the binary data view and the
 * divider between the panes can be dragged by the user.
 *
 */
public class ScriptedHexPanel extends SplitViewPane implements Disposable
{
    /**
     * The HexView
     */
    private HexView hexView;

    /**
     * The JTree view
     */
    private JTree parseTree;

    private LinkedDataModel model;

    private FontUpdater fontUpdater;

    private MpegSession mpegSession;

    /**
     * Instantiates a new scripted hex panel.
     *
     * @param mpegSession the mpeg session
     * @param orientation the orientation
     */
    public ScriptedHexPanel(MpegSession mpegSession, int orientation)
    {
        super(orientation, true, null, null, -1);

        this.mpegSession = mpegSession;

        // Instantiate the data model
        model = constructModel();

        GeneralPreferences pref = mpegSession.getGeneralPreferences();
        // Without general preferences, hidden fields start out not shown.
        model.setShowHiddenFields(pref != null ? pref.getShowHiddenFields() : false);

        // Instantiate the tree viewer
        parseTree = new JTree(model);

        fontUpdater = new FontUpdater("_STREAM_CONTENT", parseTree);

        // setTreeBackground casts this renderer to ParseTreeRenderer, so an override of
        // constructRenderer must return that type.
        parseTree.setCellRenderer(constructRenderer());

        // Let the model follow the tree selection
        parseTree.addTreeSelectionListener(model);

        // add the listener to show the tree's context menu.
        parseTree.addMouseListener(constructTreeMouseListener());
        // A JTree shows its cell renderer tooltips only after it is registered with the
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(parseTree);

        // Create the hex editor (which also takes the data model)
        // as the selection ranges.
        hexView = new HexView(model, model);
        // The model is passed twice because it serves both as the data source and as the selection
        // ranges.
        hexView.setBackground(Color.WHITE);

        hexView.setFont(new Font("Monospaced", Font.PLAIN, 12));
        hexView.setTitleFont(UIConstants.getFont("_MEDIUM_FONT"));

        // Set the selection colours
        hexView.getAddressComponent().setForeground(Color.WHITE);

        hexView.getDataComponent().setSelectionForeground(Color.WHITE);
        hexView.getAsciiComponent().setSelectionForeground(Color.WHITE);

        // Perform a default colour scheme
        setHexBackgrounds(UIConstants.getColor(UIConstants.Colours.MidBlue), UIConstants.getColor(UIConstants.Colours.LightBlue));

        // Build the colour table.
        buildColourTable(hexView);

        // Instantiate the scroll panes and add it and the hex view to the components.
        JScrollPane hexPane = new JScrollPane(hexView);
        hexPane.setBorder(null);

        JScrollPane treePane = new JScrollPane(parseTree);
        treePane.setBorder(null);

        add(treePane);
        add(hexPane);

        // Share extra space equally between the panes
        setResizeWeight(0.5);

        // Allow the user to full-expand left/right.
        setOneTouchExpandable(true);
    }

    @Override
    protected Border getViewBorder()
    {
        return null;
    }

    /**
     * Set the data area colours of the hex pane. The selection background
     * colour is automatically determined.
     *
     * @param addressColour
     *            Colour of the address column.
     * @param dataColour
     *            Colour of the binary digit column.
     */
    public void setHexBackgrounds(Color addressColour, Color dataColour)
    {
        // Determine the ascii column background
        Color asciiColour = new Color((addressColour.getRed() + dataColour.getRed()) / 2, // average
                // colour
                (addressColour.getGreen() + dataColour.getGreen()) / 2, (addressColour.getBlue() + dataColour.getBlue()) / 2);

        // Set the background colours.
        hexView.getAddressComponent().setBackground(addressColour, false);
        hexView.getDataComponent().setBackground(dataColour, false);
        // The ASCII column uses the mean of the other two colours. For example, (0,0,128) and
        // (128,128,255) give (64,64,191).
        hexView.getAsciiComponent().setBackground(asciiColour, false);

        // Set the selection background to be the inverse colour of the
        // address column.
        Color selectionBackground = new Color(255 - addressColour.getRed(), 255 - addressColour.getGreen(), 255 - addressColour.getBlue());
        // Each channel is inverted, so an address colour of (0,0,128) gives a selection colour of
        // (255,255,127).
        hexView.getDataComponent().setSelectionBackground(selectionBackground, false);
        hexView.getAsciiComponent().setSelectionBackground(selectionBackground, false);
    }

    /**
     * Set the background of the tree.
     */
    public void setTreeBackground(Color treeBack)
    {
        parseTree.setBackground(treeBack);

        // This throws ClassCastException if the renderer is not a ParseTreeRenderer.
        ParseTreeRenderer renderer = ((ParseTreeRenderer) parseTree.getCellRenderer());
        renderer.setBackgroundNonSelectionColor(treeBack);
    }

    /**
     * Construct the LinkedDataModel
     *
     * @return the LinkedDataModel
     */
    protected LinkedDataModel constructModel()
    {
        return new LinkedDataModel();
    }

    /**
     * Construct the tree cell renderer
     *
     * @return the Tree cell renderer
     */
    protected TreeCellRenderer constructRenderer()
    {
        return new ParseTreeRenderer();
    }

    /**
     * This method is called from the constructor, and should be overridden
     * by implementors to add address highlighting support to the HexView.
     *
     * @param hexPane The HexView implementation to use for the hex view.
     */
    protected void buildColourTable(HexView hexPane)
    {
        // do nothing by default.
    }

    /**
     * Sets the model of this panel.
     *
     * @param model The new model to set.
     */
    public void setModel(LinkedDataModel model)
    {
        // The old model must stop listening first, or it would keep following the tree selection
        // after it is replaced.
        parseTree.removeTreeSelectionListener(this.model);
        this.model = model;

        GeneralPreferences pref = mpegSession.getGeneralPreferences();
        // The new model takes the current preference, not the previous model's setting.
        this.model.setShowHiddenFields(pref != null ? pref.getShowHiddenFields() : false);

        parseTree.setModel(this.model);

        if(this.model.getRoot() != null)
        {
            // The root is selected before the model is registered again as a listener, so the
            // model gets no event for this first selection.
            parseTree.setSelectionPath(new TreePath(this.model.getRoot()));
        }
        parseTree.addTreeSelectionListener(this.model);
        hexView.setModels(this.model, this.model);
    }

    /**
     * Gets the data model.
     *
     * @return the data model.
     */
    public LinkedDataModel getModel()
    {
        return model;
    }

    /**
     * Sets the data for the ScriptedHexPanel.
     *
     * @param data The new data to set.
     * @param root The root to set.
     */
    public void setData(byte[] data, ParsedPart root)
    {
        model.setData(data, root);
    }

    /**
     * Gets the HexView for this pane
     */
    public HexView getHexView()
    {
        return hexView;
    }

    /**
     * Gets the JTree used in this pane
     */
    public JTree getParseTree()
    {
        return parseTree;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tortarix.vbu.mpeg.Disposable#dispose()
     */
    @Override
    public void dispose()
    {
        // Only the font updater is released here.
        fontUpdater.dispose();
    }

    /**
     * Constructs the mouse listener that will be used to show the tree pane's
     * context menu.
     *
     * @return the MouseListener to add to the tree.
     */
    protected MouseListener constructTreeMouseListener()
    {
        // Both press and release are handled because the platform decides which of the two events
        // is the popup trigger.
        return new MouseAdapter()
        {
            /*
             * (non-Javadoc)
             *
             * @see
             * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent
             * )
             */
            @Override
            public void mousePressed(MouseEvent me)
            {
                popup(me);
            }

            /*
             * (non-Javadoc)
             *
             * @see
             * java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent
             * )
             */
            @Override
            public void mouseReleased(MouseEvent me)
            {
                popup(me);
            }

            /**
             * Determine if the mouse event is a popup trigger. If it is, find
             * an appropriate item in the tree that falls under the mouse
             * event's X, Y coordinates, and show the menu.
             *
             * @param me
             *            The mouse event that triggered the popup
             */
            protected void popup(MouseEvent me)
            {
                if(!me.isPopupTrigger())
                {
                    return;
                }

                final JTree tree = getParseTree();

                TreePath path = tree.getPathForLocation(me.getX(), me.getY());

                if(path == null)
                {
                    // A click on empty space falls back to the lead selection, and then to the
                    // model root if nothing is selected.
                    path = tree.getLeadSelectionPath();
                }
                ParsedPart item = (ParsedPart) getModel().getRoot();

                if(path != null)
                {
                    // The node is selected as well, so the tree shows which node the menu acts on.
                    tree.setSelectionPath(path);

                    item = (ParsedPart) path.getLastPathComponent();
                }

                final MenuContent content = new NodePopup(mpegSession, item, getModel(), tree);

                final JPopupMenu popup = new JPopupMenu();

                content.buildMenu(popup);
                popup.show(tree, me.getX(), me.getY());
            }
        };
    }

}
