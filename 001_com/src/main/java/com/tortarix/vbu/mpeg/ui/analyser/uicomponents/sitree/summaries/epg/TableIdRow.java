package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

/**
 * {@link Comparable} table ID row.
 */
class TableIdRow implements Comparable<TableIdRow>
{

    /** The minimum table ID */
    protected int minId;
    /** The maximum table ID */
    protected int maxId;
    /** The text to display */
    protected String text;
    /** Array of whether each table ID is active */
    protected boolean[] activeIds;

    /**
     * Create the row.
     * 
     * @param minId the minimum table ID
     * @param maxId the maximum table ID
     * @param text the text to display
     */
    public TableIdRow(int minId, int maxId, String text)
    {
        this.minId = minId;
        this.maxId = maxId;
        this.text = text;
        // There is one flag per ID in the inclusive range; for example, minId 80 and maxId 95 give
        // 16 flags. maxId must not be below minId, or the array is empty or its creation throws.
        activeIds = new boolean[this.maxId - this.minId + 1];
    }

    /**
     * The string to display.
     */
    @Override
    public String toString()
    {
        // For example, text "Schedule" with range 80 to 95 gives "Schedule[80:95]".
        return text + "[" + this.minId + ":" + this.maxId + "]";
    }

    /**
     * The minimum table ID
     * 
     * @return the table ID
     */
    public int getMinTableId()
    {
        return minId;
    }

    /**
     * The maximum table ID
     * 
     * @return the table ID
     */
    public int getMaxTableId()
    {
        return maxId;
    }

    /**
     * Get the text to display.
     * 
     * @return the text
     */
    public String getText()
    {
        return text;
    }

    /**
     * Determines if the given table ID is active in this row. The table ID must be within {@link #getMinTableId()} and
     * {@link #getMaxTableId()}.
     * 
     * @param tableId the table ID
     * @return <code>true</code> if active
     */
    public boolean isActive(int tableId)
    {
        // A tableId outside minId..maxId throws ArrayIndexOutOfBoundsException. For example, minId
        // 80 and tableId 83 read slot 3.
        return activeIds[tableId - minId];
    }

    /**
     * Mark the given table ID to be active or inactive. The table ID must be within {@link #getMinTableId()} and
     * {@link #getMaxTableId()}.
     * 
     * @param tableId the table ID
     * @param isActive <code>true</code> to mark as active
     */
    public void setActive(int tableId, boolean isActive)
    {
        activeIds[tableId - minId] = isActive;
    }

    /**
     * Compare the table ID ranges.
     */
    @Override
    public int compareTo(TableIdRow other)
    {
        // Ordering is by minId, then maxId. Text and active flags are ignored, which matches
        // equals and hashCode.
        int diff = minId - other.getMinTableId();
        if (diff == 0)
        {
            diff = maxId - other.getMaxTableId();
        }
        return diff;
    }

    /**
     * Equality on min and max identifiers.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof TableIdRow && minId == ((TableIdRow)obj).minId && maxId == ((TableIdRow)obj).maxId;
    }

    /**
     * Hash code from the min and max identifiers
     */
    @Override
    public int hashCode()
    {
        // This hashes the same two fields that equals compares, so equal rows get equal hash
        // codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + minId;
        result = prime * result + maxId;
        return result;
    }
}
