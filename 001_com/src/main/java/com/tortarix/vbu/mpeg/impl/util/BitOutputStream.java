package com.tortarix.vbu.mpeg.impl.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Like ByteArrayOutputStream but allows writing individual bits, or small
 * groups of bits, which are joined to form the byte array result.
 * <p>
 * The methods of this class are thread-safe.
 */
@SuppressWarnings("serial")
public class BitOutputStream extends ByteArrayOutputStream
{
    /** Index is 0 for MSB, 7 for LSB */
    private int bitOffset;
    /** Bit 0 is the MSB, bit 7 is the LSB */
    private byte currentByte;

    public BitOutputStream(int initialSize)
    {
        super(initialSize);
    }

    public BitOutputStream()
    {}

    public synchronized void writeBit(boolean bit)
    {
        // The mask is built before bitOffset is incremented, so bits are filled MSB first: offset
        // 0 gives 0x80 and offset 7 gives 0x01.
        byte mask = (byte) (1 << (7 - bitOffset++));
        // The bit is cleared as well as set, so whatever currentByte already held at this position
        // is overwritten.
        currentByte = (byte) (bit ? currentByte | mask : currentByte & ~mask);
        if (bitOffset > 7)
        {
            // bitOffset must be back to 0 before write(), because the overridden write(int) throws
            // while the stream is not byte aligned.
            bitOffset = 0;
            write(currentByte);
            currentByte = 0;
        }
    }

    /**
     * Write bits at a given offset in source, for a given length
     * 
     * @param source
     *            the source bytes
     * @param offset
     *            the offset into the source where the bits start
     * @param length
     *            the total number of bits to copy
     */
    public synchronized void writeBits(byte[] source, int offset, int length)
    {
        // This fast path is taken only when both the stream and the source start on a byte
        // boundary. Otherwise every bit goes through writeBit.
        if (isByteAligned() && offset%8 == 0)
        {
            // if we're both byte aligned, copy whole bytes directly
            write(source, offset/8, length/8);
            // Any leftover bits become the pending partial byte. For example, offset 8 and length
            // 12 write source[1] whole, then keep the top 4 bits of source[2] with bitOffset 4.
            bitOffset = length%8;
            if (bitOffset > 0)
                currentByte = padToByte(source[(offset+length)/8], (byte) 0, bitOffset);
        }
        else
        {
            // Source bits are read MSB first within each byte, matching the order writeBit uses.
            for (int i = offset; i < offset + length; i++)
            {
                int byteIndex = i/8;
                int mask = 1 << (7 - (i%8));
                boolean bit = (source[byteIndex]&mask) != 0;
                writeBit(bit);
            }
        }
    }

    /**
     * Write zero or more padding bits to move to the next byte boundary.
     */
    public synchronized void padToByteBoundary(byte padding)
    {
        if (!isByteAligned())
        {
            // The bits already written stay. The rest of the byte is filled from padding, and
            // bitOffset is cleared before write() for the same alignment check as in writeBit.
            currentByte = padToByte(currentByte, padding, bitOffset);
            bitOffset = 0;
            write(currentByte);
            currentByte = 0; // just in case padToByteBoundary is called again
        }
        assert isByteAligned();
    }

    /**
     * Convenience method to return a byte padded with bits from padding
     */
    static byte padToByte(byte toPad, byte padding, int bitOffset)
    {
        // low bits from padding first, high bits from target
        byte endMask = (byte) (-1 << (8 - bitOffset)); // set top bit(s)
        // The top (8 - bitOffset) bits of padding fill the low positions. For example, with
        // bitOffset 3, endMask is 0xE0, toPad keeps its top 3 bits and padding supplies the low 5
        // bits. With bitOffset 0 the whole byte comes from padding.
        byte _padding = (byte) (padding>>bitOffset);
        byte padded = (byte) ((toPad & endMask) | (_padding & ~endMask));
        return padded;
    }

    /**
     * All whole-byte writes are refused while a partial byte is pending; otherwise they would land
     * before bits that were written earlier.
     */
    @Override
    public synchronized void write(byte[] b)
    {
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        super.write(b, 0, b.length);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len)
    {
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        super.write(b, off, len);
    }

    @Override
    public synchronized void write(int b)
    {
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        super.write(b);
    }

    @Override
    public synchronized void writeTo(OutputStream out) throws IOException
    {
        // Bits in currentByte are not in buf yet, so only an aligned stream can be copied out.
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        super.writeTo(out);
    }

    @Override
    public synchronized void reset()
    {
        super.reset();
        // The pending partial byte is discarded along with the buffered bytes.
        bitOffset = 0;
        currentByte = 0;
    }

    /**
     * Set the bit length of this stream to the specified length
     * <ul>
     * <li>if newLength is the same as the current length, this method does
     * nothing</li>
     * <li>if newLength is less than the current bit length, then the stream is
     * truncated and the bits after the new end are cleared</li>
     * <li>if newLength is greater than the current bit length, then the stream
     * will be padded with zero bits</li>
     * </ul>
     * 
     * @param newLength
     *            the desired bit length
     */
    public synchronized void setBitLength(int newLength)
    {
        if (newLength < 0)
            throw new IllegalArgumentException("Cannot set negative bit length");
        if (newLength == getBitLength())
            return;
        int newCount = newLength/8;
        int newBits = newLength%8;
        // Only the partial byte changes here. Bits beyond the old length are zeroed: with
        // bitOffset 3 and newBits 6, three bits are kept and three zero bits are added.
        if (count == newCount)
        {
            currentByte = padToByte(currentByte, (byte) 0, Math.min(bitOffset, newBits));
        }
        else if (newCount < count)
        {
            // When truncating, the new partial byte comes from an already written byte, with the
            // bits after newBits cleared.
            currentByte = padToByte(buf[newCount], (byte) 0, newBits);
        }
        else
        // padding bytes are required
        {
            // Flushing the partial byte first can raise count by one, but never above newCount.
            padToByteBoundary((byte) 0); // make this genuine byte aligned
            while (count < newCount)
                write(0);
            currentByte = 0;
        }
        // count is set directly, so bytes past it stay in buf but are ignored from then on.
        count = newCount;
        bitOffset = newBits;
    }

    public synchronized int getBitLength()
    {
        // For example, 2 whole bytes plus 3 pending bits give 19.
        return count*8 + bitOffset;
    }

    /**
     * Return the current bitOffset or the next bit that will be written, 0 for
     * MSB, 7 for LSB
     */
    public int getNextBitOffset()
    {
        return bitOffset;
    }

    public boolean isByteAligned()
    {
        return bitOffset == 0;
    }

    /**
     * Return the byte array, padding any non-whole last byte with padding bits
     */
    public synchronized byte[] getBytes(byte padding)
    {
        // One extra byte holds the pending partial byte when there is one.
        byte[] bytes = new byte[count + (isByteAligned() ? 0 : 1)];
        System.arraycopy(this.buf, 0, bytes, 0, count);
        if (!isByteAligned())
            bytes[bytes.length - 1] = BitOutputStream.padToByte(currentByte, padding, getNextBitOffset());
        return bytes;
    }

    @Override
    public synchronized byte[] toByteArray()
    {
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        // The stream is aligned here, so the copy has exactly count bytes.
        return getBytes((byte) 0);
    }

    public synchronized BitSequence toBitSequence()
    {
        // getBytes returns a new array, so the sequence does not share buf. Unused trailing bits
        // in the last byte are zero.
        byte bytes[] = getBytes((byte) 0);
        int bitLength = getBitLength();
        return BitSequence.wrap(bytes, 0, bitLength);
    }

    @Override
    public synchronized int size()
    {
        if (!isByteAligned())
            throw new IllegalStateException("Must be byte aligned");
        return super.size();
    }
}
