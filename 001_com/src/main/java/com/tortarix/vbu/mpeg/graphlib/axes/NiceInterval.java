package com.tortarix.vbu.mpeg.graphlib.axes;

/**
 * An axis interval that provides for nice grid lines which are intuitive.
 * It takes data to provide an interval as a function of the data and allow labeling to start and stop at a nice value.
 * 
 */
public class NiceInterval
{
    
    private double deltaValue;
    private double endValue;
    private int numberOfDecimalPlaces;
    private long numberOfGridlines;
    /** Starting value of the intervals. */
    private double startValue;
    public static final int DEFAULT_XGRIDLINES = 8;
    public static final int DEFAULT_YGRIDLINES = 8;

    /**
     * All fields are computed once here, and there are no setters.
     */
    public NiceInterval(double minValue,double maxValue,int gridLines,boolean roundToAGridLine) {
        calculateNiceInterval(minValue,maxValue,gridLines,roundToAGridLine,this);
    }
    

    /**
     * Gets the delta value.
     * 
     * @return Interval spacing between gridlines.
     */
    public double getDeltaValue()
    {
        return deltaValue;
    }

    /**
     * Gets the end value.
     * 
     * @return Value of last gridline.
     */
    public double getEndValue()
    {
        return endValue;
    }

    /**
     * Gets the number of decimal places to label axes. Returns a reasonable value based on the data.
     * 
     * @return Number of digits to show after decimal point.
     */
    public int getNumberOfDecimalPlaces()
    {
        return numberOfDecimalPlaces;
    }
    
    /**
     * Gets the number of gridlines.
     * 
     * @return the number of gridlines that data requires.
     */
    public long getNumberOfGridlines()
    {
        return numberOfGridlines;
    }

    /**
     * Gets the start gridline.
     * 
     * @return Initial gridline for this interval.
     */
    public double getStartValue()
    {
        return startValue;
    }

    /**
     * Calculate nice interval for an axis.
     * 
     * @param minValue
     *            the min value
     * @param maxValue
     *            the max value
     * @param numberOfGridlines
     *            the number of gridlines
     * @param roundToAGridline
     *            the round to a gridline
     * @param niceInterval
     *            the nice interval
     */
    public static void calculateNiceInterval( double minValue,
            double maxValue, final int numberOfGridlines,
            final boolean roundToAGridline, final NiceInterval niceInterval )
    {
        // This is the raw step for the requested count; a count of zero divides by zero.
        double delta = ( maxValue - minValue ) / numberOfGridlines;
        // Equal min and max give a fixed axis: step 1 from the whole value at or below them, the
        // gridline count of steps, and 2 decimals.
        if ( delta == 0 )
        {
            niceInterval.startValue = Math.floor( minValue );
            niceInterval.deltaValue = 1;
            niceInterval.numberOfGridlines = numberOfGridlines;
            niceInterval.endValue = niceInterval.startValue
                    + ( niceInterval.deltaValue * numberOfGridlines );
            niceInterval.numberOfDecimalPlaces = 2;

            return;
        }
        // After the swap, minValue < maxValue and delta is positive.
        if ( delta < 0 )
        {
            final double temp = maxValue;
            maxValue = minValue;
            minValue = temp;
            delta = -delta;
        }

        // Normalize delta into [1, 10] and track the power of ten
        double b = delta;
        int exp = 0;

        if ( delta > 10 )
        {
            while ( b > 10 )
            {
                exp++;
                b = b / 10;
            }
        }

        if ( delta < 1 )
        {
            while ( b < 1 )
            {
                exp--;
                b = b * 10;
            }
        }

        // The nice step is chosen from b: below 1.5 gives 1, below 3 gives 2, below 7 gives 5,
        // otherwise 10. For example, 0..37 with 8 lines gives delta 4.625 and a step of 5.
        long n = 10;

        if ( b < 1.5 )
        {
            n = 1; // round to even units
        } else if ( b < 3 )
        {
            n = 2;
        } else if ( b < 7 )
        {
            n = 5;
        }

        final double tempDelta = n * Math.pow( 10, exp );
        niceInterval.deltaValue = tempDelta;
        // Decimal places are 1 minus log10 of the step, truncated toward zero and clamped at 0.
        // For example, step 0.05 gives 2 and step 5 gives 1.
        niceInterval.numberOfDecimalPlaces = 1 - (int) ( Math.log( tempDelta ) / Math
                .log( 10 ) );
        if ( niceInterval.numberOfDecimalPlaces < 0 )
        {
            niceInterval.numberOfDecimalPlaces = 0;
        }
        // The cast truncates toward zero. For example, min -7 with step 5 gives a start of -5, and
        // rounding then moves it to -10.
        final long gridStart = (long) ( minValue / niceInterval.deltaValue );
        niceInterval.startValue = gridStart * niceInterval.deltaValue;

        if ( ( roundToAGridline == true ) && ( niceInterval.startValue != minValue ) )
        {
            niceInterval.startValue -= niceInterval.deltaValue;
        }

        // The count is truncated. For 0..37 with step 5 that is 7, so the end is 35, and rounding
        // moves it to 40.
        niceInterval.numberOfGridlines = (long) ( ( maxValue - niceInterval.startValue )
                / niceInterval.deltaValue );
        niceInterval.endValue = niceInterval.startValue
                + ( niceInterval.deltaValue * niceInterval.numberOfGridlines );
        if ( ( roundToAGridline == true ) && ( niceInterval.endValue != maxValue ) )
        {
            niceInterval.endValue += niceInterval.deltaValue;
        }
    }

  }
