package com.tortarix.vbu.mpeg;

/** A pass-through ProgressCallback that rescales progress percentages */
public class RescalingProgressCallback implements ProgressCallback
{
    private final int minPercent;
    private final int range;
    private final ProgressCallback parent;
    private final String fixedMainText;
    private final String fixedNoteText;

    /**
     * Construct a new progress pass-thru with fixed main and note text strings.
     * @param parent the parent ProgressCallback
     * @param minPercent the percent in the target range in which 0 percent locally should register
     * @param maxPercent The percent in the target range in which 100 percent locally should register
     * @param fixedMainText the fixed main text or null to use the runtime main text
     * @param fixedNoteText the fixed note text or null to use the runtime note text
     */
    public RescalingProgressCallback(ProgressCallback parent, int minPercent, int maxPercent, String fixedMainText, String fixedNoteText)
    {
        this.parent = parent;
        this.minPercent = minPercent;
        // A maxPercent below minPercent gives a negative range, so progress runs downward.
        this.range = maxPercent - minPercent;
        this.fixedMainText = fixedMainText;
        this.fixedNoteText = fixedNoteText;
    }

    public void progressChanged(int percentInt, String mainText, String noteText)
    {
        parent.progressChanged(
            rescalePercent(percentInt),
            fixedMainText != null ? fixedMainText : mainText,
            fixedNoteText != null ? fixedNoteText : noteText);
    }

    public void progressChanged(int percentInt)
    {
        parent.progressChanged(rescalePercent(percentInt));
    }

    protected int rescalePercent(int percentInt)
    {
        // Values outside 0-100 pass through unscaled.
        if (percentInt < 0 || percentInt > 100) return percentInt;

        // Multiplies before dividing so integer division keeps precision. For example, min 20 and
        // max 60 at 50% gives 20 + 50*40/100 = 40.
        return minPercent + percentInt*range/100;
    }

    public boolean shouldCancel()
    {
        return parent.shouldCancel();
    }
}
