package com.tortarix.vbu.wvr61x;

// Wrapper class to pass in both index (bit mask integer value) and display string
class BoxElement {
    String maskString = "";
    int value = 0;

    public BoxElement(int index, String mask)
    {
        maskString = mask;
        value = index;
    }

    public int getIndex()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return maskString;
    }
}
