/*
 * Groups one graph scheme, one button bar scheme and two table schemes under a theme name, and
 * produces the theme's CSS. getThemeCss reads a template resource and passes it through
 * HtmlUtils.translateResources. The inner translator resolves each resource reference to a colour
 * from this theme's schemes or from UIConstants. It reads the schemes through the getters when
 * called, so a scheme swapped in with a setter is reflected in the next CSS produced.
 */
package com.tortarix.vbu.mpeg.client.theme;

import com.tortarix.vbu.mpeg.client.ui.html.HtmlUtils;
import com.tortarix.vbu.mpeg.local.FileUtilities;
import com.tortarix.vbu.mpeg.ui.resource.UIConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A container for active application 'themes' - these are comprised of combinations of graph, table,
 * and button bar schemes.
 */
public class Theme
{
    private final String name;
    private GraphScheme scheme;
    private TableScheme mainTable;
    private TableScheme altTable;
    private ButtonBarScheme bbScheme;

    private static final String THEME_ROOT = "theme/";
    private static final String UICONSTANTS_ROOT = "uiconstants/";
    
    private static final String GRAPH_SCHEME_NAME = "graph/";
    private static final String MAIN_TABLE_SCHEME_NAME = "table/";
    private static final String ALT_TABLE_SCHEME_NAME = "alt_table/";
    private static final String BUTTON_BAR_SCHEME_NAME = "bbar/";

    /**
     * The arguments come in the order graph, button bar, main table, alternative table, which
     * differs from the field order, so callers must follow the parameter list.
     */
    protected Theme(String name, GraphScheme scheme, ButtonBarScheme bbScheme, TableScheme mainTable, TableScheme altTable)
    {
        this.name = name;
        this.scheme = scheme;
        this.mainTable = mainTable;
        this.altTable = altTable;
        this.bbScheme = bbScheme;
    }

    public String getName()
    {
        return name;
    }

    public GraphScheme getGraphScheme()
    {
        return scheme;
    }

    public void setGraphScheme(GraphScheme newScheme)
    {
        scheme = newScheme;
    }

    public TableScheme getMainTableScheme()
    {
        return mainTable;
    }

    public void setMainTableScheme(TableScheme scheme)
    {
        mainTable = scheme;
    }

    public TableScheme getAlternativeTableScheme()
    {
        return altTable;
    }

    public void setAlternativeTableScheme(TableScheme scheme)
    {
        altTable = scheme;
    }

    public ButtonBarScheme getButtonBarScheme()
    {
        return bbScheme;
    }

    public void setButtonBarScheme(ButtonBarScheme scheme)
    {
        bbScheme = scheme;
    }

    /**
     * Produces the stylesheet fresh on each call; if the template cannot be read, it returns the
     * static theme.css resource instead of a themed one.
     */
    public InputStream getThemeCss()
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try
        {
            FileUtilities.copy(getThemeCssTemplateResource(), os);

            // The template is decoded and the result encoded with the platform default charset, so
            // both steps agree.
            String css = HtmlUtils.translateResources(os.toString(), new ThemeCssTranslator());

            return new ByteArrayInputStream(css.getBytes());
        } catch (IOException e)
        {
            // can't read the template
        }

        // if we got here, something went wrong. Return the default
        return UIConstants.class.getResourceAsStream("theme.css");
    }

    /**
     * Subclasses can override this to supply a different template to the same translation.
     */
    protected InputStream getThemeCssTemplateResource()
    {
        return UIConstants.class.getResourceAsStream("theme_template.css");
    }

    /**
     * Declared as an inner class so it can reach the enclosing theme's current schemes.
     */
    private class ThemeCssTranslator implements HtmlUtils.ResourceTranslator
    {
        @Override
        public String translateResource(String resourceName)
        {
            // Any name without a recognised prefix is returned unchanged, so ordinary references
            // pass through the CSS untouched.
            String result = resourceName;

            if (resourceName.startsWith(THEME_ROOT))
            {
                String rest = resourceName.substring(THEME_ROOT.length());
                
                if (rest.startsWith(GRAPH_SCHEME_NAME))
                {
                    // For example, theme/graph/GRID becomes the hex form of this theme's GRID
                    // graph colour; the suffix must be an exact constant name, because valueOf
                    // throws IllegalArgumentException for any other.
                    GraphScheme.GraphColour colour = GraphScheme.GraphColour.valueOf(rest.substring(GRAPH_SCHEME_NAME.length()));

                    if (colour != null)
                        result = HtmlUtils.colorToHex(getGraphScheme().getColour(colour));
                }
                else if (rest.startsWith(MAIN_TABLE_SCHEME_NAME))
                {
                    TableScheme.TableColour colour = TableScheme.TableColour.valueOf(rest.substring(MAIN_TABLE_SCHEME_NAME.length()));

                    if (colour != null)
                        result = HtmlUtils.colorToHex(getMainTableScheme().getColour(colour));
                }
                else if (rest.startsWith(ALT_TABLE_SCHEME_NAME))
                {
                    TableScheme.TableColour colour = TableScheme.TableColour.valueOf(rest.substring(ALT_TABLE_SCHEME_NAME.length()));
                    if (colour != null)
                        result = HtmlUtils.colorToHex(getAlternativeTableScheme().getColour(colour));
                }
                else if (rest.startsWith(BUTTON_BAR_SCHEME_NAME))
                {
                    ButtonBarScheme.ButtonBarColour colour = ButtonBarScheme.ButtonBarColour.valueOf(rest.substring(BUTTON_BAR_SCHEME_NAME.length()));

                    if (colour != null)
                        result = HtmlUtils.colorToHex(getButtonBarScheme().getColour(colour));
                }
            }
            else if (resourceName.startsWith(UICONSTANTS_ROOT))
            {
                String substring = resourceName.substring(UICONSTANTS_ROOT.length());
                
                // For example, uiconstants/TekNearlyBlack resolves to that UI constant colour in
                // hex; the same exact-name rule applies.
                UIConstants.Colours colour = UIConstants.Colours.valueOf(substring);

                if (colour != null)
                    result = HtmlUtils.colorToHex(UIConstants.getColor(colour));
            }

            return result;
        }
    }
}
