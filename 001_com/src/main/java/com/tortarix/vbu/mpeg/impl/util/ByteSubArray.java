/*
 * Presents a window of len bytes starting at offset inside a backing byte array, with lookups,
 * slicing and deletion all measured from that window. Views made by subArray or the ByteSubArray
 * constructor share the backing array, so leftAlign and any writes to the array show through every
 * view over it. A middle deletion instead gives this view its own array.
 */
package com.tortarix.vbu.mpeg.impl.util;

import java.util.Arrays;

public class ByteSubArray
{
    private byte[] array;

    public byte[] getArray()
    {
        return array;
    }

    public int getLen()
    {
        return len;
    }

    public int getOffset()
    {
        return offset;
    }

    private int len;

    public byte elementAt(int e)
    {
        return array[offset + e];
    }

    /**
     * Scans only the window and returns a position relative to offset, so a match at array[offset
     * + 2] gives 2; -1 means the byte was not found or len is 0.
     */
    public int find(byte theByte)
    {
        for (int i = offset; i < offset + len; i++)
            if (array[i] == theByte)
                return i - offset;

        return -1;
    }

    public ByteSubArray subArray(int offset1, int len1)
    {
        // A request that covers the whole window returns this same instance, not a new view.
        if (offset1 == 0 && len1 == len)
            return this;
        return new ByteSubArray(array, offset + offset1, len1);
    }

    public void delete(int offset, int len)
    {
        // Deleting from the start, or through the end, only moves offset or shrinks len. A middle
        // deletion copies the kept bytes into a new array: with len 10, delete(3, 2) keeps bytes
        // 0–2 and 5–9 in an 8-byte array at offset 0.
        if (offset == 0)
        {
            this.offset += len;
            this.len -= len;
            return;
        }
        if (offset + len >= this.len)
        {
            this.len = offset;
            return;
        }

        byte[] newArray = new byte[this.len - len];
        System.arraycopy(array, this.offset, newArray, 0, offset);
        System.arraycopy(array, this.offset + offset + len, newArray, offset,
                this.len - offset - len);
        this.array = newArray;
        this.offset = 0;
        this.len -= len;
    }

    public void leftAlign()
    {
        // Moves the window to the start of the backing array, overwriting whatever was there.
        System.arraycopy(array, offset, array, 0, len);
        offset = 0;
    }

    public byte[] copy()
    {
        byte[] res = new byte[len];
        System.arraycopy(array, offset, res, 0, len);
        return res;
    }

    public ByteSubArray(byte[] array, int offset, int len)
    {
        this.array = array;
        this.offset = offset;
        this.len = len;
    }

    public ByteSubArray(ByteSubArray subArray, int offset, int len)
    {
        this.array = subArray.array;
        this.offset = subArray.offset + offset;
        this.len = len;
    }

    public ByteSubArray(byte[] array)
    {
        this(array, 0, array.length);
    }

    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public ByteSubArray()
    {
        this(EMPTY_BYTE_ARRAY, 0, 0);
    }

    private int offset;

    @Override
    public boolean equals(Object o)
    {
        // Compares the entire backing arrays, not just the windows, along with offset and len;
        // hashCode uses the same three fields, so the two agree.
        return o instanceof ByteSubArray && Arrays.equals(array, ((ByteSubArray) o).array)
                && offset == ((ByteSubArray) o).offset && len == ((ByteSubArray) o).len;
    }

    @Override
    public int hashCode()
    {
        int result = Arrays.hashCode(array);
        result = 37 * result + offset;
        result = 37 * result + len;
        return result;
    }
}
