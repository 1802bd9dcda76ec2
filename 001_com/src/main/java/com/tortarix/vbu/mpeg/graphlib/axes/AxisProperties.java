package com.tortarix.vbu.mpeg.graphlib.axes;

import com.tortarix.vbu.mpeg.graphlib.graphs.frippery.ResourceBundleAdapter;

/**
 * The Class AxisProperties provides data about how the axes may be labeled.
 */
public class AxisProperties
{
    /** Use raw value. */
    public static final int UNKNOWN_PLOT_TYPE = -1;

    /** The Constant MILLISECONDS_FORMAT. */
    public static final int MILLISECONDS_FORMAT = 20;

    /** The Constant SECONDS_FORMAT. */
    public static final int SECONDS_FORMAT = 21;

    /** The Constant SIMPLE_DATE_FORMAT. */
    public static final int SIMPLE_DATE_FORMAT = 22;

    /** Tell the x axis that a pie chart will be displayed there. */
    public static final int PIECHART_XAXIS = 23;

    /** The Constant BASE_X_PLOT_TYPE. */
    public static final int BASE_X_PLOT_TYPE = MILLISECONDS_FORMAT;

    /** The Constant DEFAULTX_PLOT_TYPE. */
    public static final int DEFAULTX_PLOT_TYPE = MILLISECONDS_FORMAT + 1;

    /** The Constant DEFAULTY_PLOT_TYPE. */
    public static final int DEFAULTY_PLOT_TYPE = -1;

    /** The Constant DECIMAL_LABEL_FORMAT. */
    public static final int DECIMAL_LABEL_FORMAT = 0;

    /** The Constant TIME_LABEL_FORMAT. */
    public static final int TIME_LABEL_FORMAT = 1;

    /**
     * Gets the axis abbreviation.
     * 
     * @param formatCode
     *            the format code
     * @return the axis abbreviation
     */
    public String getAxisAbbreviation( final int formatCode )
    {
        // Every format code, including UNKNOWN_PLOT_TYPE (-1), returns null here, so callers must
        // accept a null abbreviation.
        switch ( formatCode )
        {
        // Use raw value
        case -1:
        // Raw value
        default:
            return null;
        }
    }

    /**
     * Gets the axis label.
     * 
     * @param plotType
     *            the plot type
     * @param includeAbbreviation
     *            whether to append the axis units to the label
     * @return the axis label
     */
    public String getAxisLabel( final int plotType,
            final boolean includeAbbreviation )
    {
        String result;
        // Only the three time formats get the "Time" text; every other code, including
        // UNKNOWN_PLOT_TYPE and PIECHART_XAXIS, gets the "Unknown_Plot_Type" text.
        switch ( plotType )
        {
        case MILLISECONDS_FORMAT:
        case SECONDS_FORMAT:
        case SIMPLE_DATE_FORMAT:
            result = ResourceBundleAdapter.getString( "Time" );
            break;
        default:
            result = ResourceBundleAdapter.getString( "Unknown_Plot_Type" );
            break;
        }
        if ( includeAbbreviation )
        {
            // For a code with no units, getAxisUnits returns "", so the label ends in " ()".
            result += " (" + getAxisUnits( plotType ) + ")";
        }
        return result;
    }

    /**
     * Gets the axis units.
     * 
     * @param formatCode
     *            the format code for the plot type
     * @return the axis units
     */
    public String getAxisUnits( final int formatCode )
    {
        // Units come from resource bundle keys; an unknown code yields "", never null.
        switch ( formatCode )
        {
        // Milliseconds
        case MILLISECONDS_FORMAT:
            return ResourceBundleAdapter.getString( "milliseconds" );
        // Seconds
        case SECONDS_FORMAT:
            return ResourceBundleAdapter.getString( "seconds" );
        // Time format.
        case SIMPLE_DATE_FORMAT:
            return ResourceBundleAdapter.getString( "hh_mm_ss_sss" );
        default:
            return "";
        }
    }

    /**
     * Gets the default precision appropriate to the given plot type.
     * 
     * @param plotType
     *            the plot type whose default precision is needed
     * @return the default precision to use when labeling the axis
     */
    public int getDefaultPrecision( final int plotType )
    {
        // The time formats default to 3 digits, the most JCAxisImpl.setPrecision passes on before
        // falling back to the chart's own precision.
        switch ( plotType )
        {
        case MILLISECONDS_FORMAT:
        case SECONDS_FORMAT:
        case SIMPLE_DATE_FORMAT:
            return 3;

        default:
            return 1;
        }
    }
}
