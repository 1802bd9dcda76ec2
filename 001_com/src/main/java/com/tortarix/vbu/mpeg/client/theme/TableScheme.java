/*
 * Holds the colours for each part of a table, loads and saves them with the same merge-and-base
 * pattern used for graph schemes, and renders an HTML key explaining the edit-state colours.
 * mergeScheme applies parsed table elements, creating placeholder bases in the shared map.
 * getScheme writes the scheme back out. createColourKeyString reads the current colours through
 * the two fragment helpers, so the key always matches the scheme at the time it is built.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.UiString;
import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbColor;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbTable;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.awt.Color;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.UIManager;

/**
 * This class defines the table 'theme' which assigns colours to different components of the tables.
 */
public class TableScheme extends ColourGroup<TableScheme.TableColour>
{
    /**
     * Set only when a merged element names a base, and written back by getScheme; a later merge
     * without a base keeps the earlier one.
     */
    private TableScheme base = null;

    protected TableScheme(String name)
    {
        super(name);
    }

    public TableScheme(JaxbTable scheme,
                       Map<String, TableScheme> existingSchemes)
    {
        super(scheme.getName());
        mergeScheme(scheme, existingSchemes);
    }

    public void mergeScheme(JaxbTable scheme, Map<String, TableScheme> existingSchemes)
    {
        if (scheme.isSetBase())
        {
            base = existingSchemes.get(scheme.getBase());

            if (base == null)
            {
                // An unknown base becomes an empty placeholder in the shared map so that its later
                // definition merges into this object.
                base = new TableScheme(scheme.getBase());

                existingSchemes.put(scheme.getBase(), base);
            }
        }

        for (JaxbColor colour : scheme.getColor())
        {
            TableColour tableColour = null;
            try
            {
                // An unrecognised item name throws and leaves tableColour null, so the entry is
                // dropped without a message.
                tableColour = TableScheme.TableColour.valueOf(colour.getItem());
            } catch (IllegalArgumentException e)
            {
            }

            Color c = ColourSelector.colourFromString(colour.getValue());

            if (c == null)
                System.out.println("Unknown colour: " + colour.getValue());
            
            // An entry needs both a known item and a parseable colour; anything else leaves the
            // existing colour in place.
            if ((tableColour != null) && (c != null))
                setColour(tableColour, c);
        }
    }

    public JaxbTable getScheme()
    {
        JaxbTable table = new JaxbTable();

        table.setName(getName());
        if (base != null)
            table.setBase(base.getName());

        List<JaxbColor> list = table.getColor();

        // The item is the enum constant name, matching what valueOf expects when the file is read
        // back.
        for (Map.Entry<TableScheme.TableColour, Color> map : colourMap.entrySet())
        {
            JaxbColor jc = new JaxbColor();

            jc.setItem(map.getKey().toString());
            jc.setValue(ColourSelector.stringFromColour(map.getValue()));

            list.add(jc);
        }

        return table;
    }

    @Override
    public List<TableColour> getColouredItems()
    {
        // Gives a new list of all constants in declaration order on each call.
        TableColour[] colours = TableColour.values();
        List<TableColour> list = new ArrayList<TableColour>(colours.length);

        for(TableColour c : colours)
        {
            list.add(c);
        }

        return list;
    }

    /**
     * Constant names are the item strings in theme XML and the suffixes of theme/table/ and
     * theme/alt_table/ references in the CSS template.
     */
    public enum TableColour implements ColouredItem
    {
        HEADER_BACKGROUND,
        HEADER_FOREGROUND, 
        GRID_LINES, 
        INFO,
        NAME,
        GREEN_STATE,
        RED_STATE,
        UNKNOWN_STATE,
        EDIT_UNCHANGED,
        EDIT_NOMINAL,
        EDIT_CHANGED,
        EDIT_PROCESSING,
        EDIT_INVALID
    }

    /**
     * Filler text for the swatch cell, which has no text of its own and would otherwise collapse
     * to no width.
     */
    private static String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    
    /**
     * Returns an HTML fragment, optionally headed by a localised title line, with one row per edit
     * state in the order nominal, unchanged, editing, edited, processing, invalid.
     */
    public String createColourKeyString(boolean includeTitle)
    {
        StringWriter writer = new StringWriter();
        if (includeTitle)
            writer.write(UiString.getString("KeyToColours") +"<br>");
            
        writer.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
            writer.write("<tr>");
                // The outer cell's dark background shows through the inner table's one-pixel cell
                // spacing, drawing the grid lines between the key's cells.
                writer.write("<td bgcolor=" + HtmlUtils.colorToHex(UIConstants.getColor(UIConstants.Colours.TekNearlyBlack)) + ">");
                writer.write("<table border=\"0\" cellspacing=\"1\" cellpadding=\"2\">");
                    writer.write("<tr>");
                        writer.write(getSingleCellHtmlFragment(TableColour.EDIT_NOMINAL, UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("ValueSetToNominal")));
                    writer.write("</tr><tr>");
                        writer.write(getSingleCellHtmlFragment(TableColour.EDIT_UNCHANGED, UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("AppliedOrUnchanged")));
                    writer.write("</tr><tr>");
                        // The editing row takes its swatch from the Swing look-and-feel text field
                        // background rather than from this scheme, since that is the colour shown
                        // while a value is being typed.
                        writer.write(getSingleCellHtmlFragment(UIManager.getColor("TextField.background"), UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("EditingValue")));
                    writer.write("</tr><tr>");
                        writer.write(getSingleCellHtmlFragment(TableColour.EDIT_CHANGED, UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("Edited")));
                    writer.write("</tr><tr>");
                        writer.write(getSingleCellHtmlFragment(TableColour.EDIT_PROCESSING, UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("Processing")));
                    writer.write("</tr><tr>");
                        writer.write(getSingleCellHtmlFragment(TableColour.EDIT_INVALID, UIConstants.Colours.GlassPaneBackgroundWhite, UiString.getString("InvalidValue")));
                    writer.write("</tr>");
                writer.write("</table></td>");
            writer.write("</tr>");
        writer.write("</table>");

        return writer.toString();
    }
    
    /**
     * Builds two cells: a swatch coloured with this scheme's colour for the item, then the label
     * cell whose background is the given UI constant colour.
     */
    private String getSingleCellHtmlFragment(TableColour colour, UIConstants.Colours foregroundColour, String string)
    {
        String fragment = "<td bgcolor=" + HtmlUtils.colorToHex(getColour(colour));
        return fragment + ">" + spaces + "</td><td bgcolor=" + HtmlUtils.colorToHex(UIConstants.getColor(foregroundColour)) + ">" + string + "</td>";
    }
    
    /**
     * Same layout as the overload above, but the swatch uses a colour given directly instead of
     * one looked up in the scheme.
     */
    private String getSingleCellHtmlFragment(Color color, UIConstants.Colours foregroundColour, String string)
    {
        String fragment = "<td bgcolor=" + HtmlUtils.colorToHex(color);
        return fragment + ">" + spaces + "</td><td bgcolor=" + HtmlUtils.colorToHex(UIConstants.getColor(foregroundColour)) + ">" + string + "</td>";
    }
}
