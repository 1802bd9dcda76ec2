package com.tortarix.vbu.mpeg.impl.analysis.ip.mts;

/**
 * One PIT result read from the core: its UTC time in milliseconds and the minimum, maximum and
 * mean packet interval times over the integration period.
 */
public class MtsPitResult
{
    private final long utcTime;
    private final long minimum;
    private final long maximum;
    private final long mean;

    public MtsPitResult(long utcTime, long minimum, long maximum, long mean)
    {
        this.utcTime = utcTime;
        this.minimum = minimum;
        this.maximum = maximum;
        this.mean = mean;
    }

    public long getUtcTime()
    {
        return utcTime;
    }

    public long getMinimum()
    {
        return minimum;
    }

    public long getMaximum()
    {
        return maximum;
    }

    public long getMean()
    {
        return mean;
    }
}
