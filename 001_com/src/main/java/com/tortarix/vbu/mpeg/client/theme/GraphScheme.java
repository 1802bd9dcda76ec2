/*
 * Holds the colours for each named part of a graph and converts them to and from the XML theme
 * types. The constructor and mergeScheme apply a parsed graph element onto the scheme, linking a
 * named base through a map shared with every other graph scheme. getScheme turns the scheme back
 * into that element form, so a saved file reloads into an equivalent scheme.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbColor;
import com.tortarix.vbu.mpeg.impl.generated.theme.JaxbGraph;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class defines the graph 'theme' which assigns colours to different components of the graphs.
 */
public class GraphScheme extends ColourGroup<GraphScheme.GraphColour>
{
    protected GraphScheme(String name)
    {
        super(name);
    }

    public GraphScheme(JaxbGraph scheme,
                       Map<String, GraphScheme> existingSchemes)
    {
        super(scheme.getName());
        mergeScheme(scheme, existingSchemes);
    }

    public void mergeScheme(JaxbGraph scheme, Map<String, GraphScheme> existingSchemes)
    {
        if (scheme.isSetBase())
        {
            base = existingSchemes.get(scheme.getBase());

            if (base == null)
            {
                // A base named before its own definition gets an empty placeholder registered
                // under that name in the shared map, so the loader later finds and merges into
                // this same object instead of creating a second one.
                base = new GraphScheme(scheme.getBase());

                existingSchemes.put(scheme.getBase(), (GraphScheme) base);
            }
        }

        for (JaxbColor colour :  scheme.getColor())
        {
            GraphColour graphColour = null;
            try
            {
                // Item names must match a constant exactly, including case; any other name makes
                // valueOf throw, leaving graphColour null so the entry is silently skipped.
                graphColour = GraphColour.valueOf(colour.getItem());
            } catch (IllegalArgumentException e)
            {
            }

            Color c = ColourSelector.colourFromString(colour.getValue());

            if (c == null)
                System.out.println("Unknown colour: " + colour.getValue());
            
            // Only entries whose item and colour both parse are applied; other colours in the
            // scheme are left as they were.
            if ((graphColour != null) && (c != null))
                setColour(graphColour, c);
        }
    }

    /**
     * Each colourMap entry is written with the enum constant name as its item, which is the form
     * mergeScheme parses back.
     */
    public JaxbGraph getScheme()
    {
        JaxbGraph graph = new JaxbGraph();

        graph.setName(getName());
        if (base != null)
            graph.setBase(base.getName());

        List<JaxbColor> list = graph.getColor();

        for (Map.Entry<GraphColour, Color> map : colourMap.entrySet())
        {
            JaxbColor jc = new JaxbColor();

            jc.setItem(map.getKey().toString());
            jc.setValue(ColourSelector.stringFromColour(map.getValue()));

            list.add(jc);
        }

        return graph;
    }

    @Override
    public List<GraphColour> getColouredItems()
    {
        GraphColour[] colours = GraphColour.values();
        List<GraphColour> list = new ArrayList<GraphColour>(colours.length);

        for(GraphColour c : colours)
        {
            list.add(c);
        }

        return list;
    }

    /**
     * The constant names serve as item strings in theme XML and as suffixes of theme/graph/
     * references in the CSS template, so renaming one breaks files that use it.
     */
    public static enum GraphColour implements ColouredItem
    {
        AXIS,
        CHART_BORDER,
        CONSTELLATION_CENTRE_TARGET,
        CONSTELLATION_MER_LIMIT_LINE,
        CONSTELLATION_MER_LINE,
        CURSOR,
        CURSOR_LABEL,
        CURSOR_SYMBOL,
        DRAG_BOX,
        FIRST_PLOT,
        GRAPH_BORDER,
        GRID,
        INVALID_BAND,
        INVALID_LINE,
        LIMIT_BAND,
        LIMIT_LINE,
        MAX_LINE,
        OUTLINE,
        PLOT_AREA_BACKGROUND,
        TITLE,
        UNZOOMED_CHART_AREA,
        VSB_SUMMARY_BAR,
        WARNING_BAND,
        WARNING_LINE,
        ZERO_LINE,
        ZOOMED_CHART_AREA,
    }
}
