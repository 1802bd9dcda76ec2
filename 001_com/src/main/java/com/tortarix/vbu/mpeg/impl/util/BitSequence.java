package com.tortarix.vbu.mpeg.impl.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Provides read access to bits within an underlying sequence of bytes.
 * <p>
 * Bits are numbered starting at 0, so a reference to a bit number bit is a
 * zero-based offset into the sequence.
 */
public abstract class BitSequence implements Iterable<Boolean>
{
    protected BitSequence()
    {}

    /** Create a wrapper that accesses this sequence in the reverse direction */
    @SuppressWarnings("hiding")
    public BitSequence reverse()
    {
        // Bit i maps to bitLength - 1 - i. For a length of 10, bit 0 reads bit 9.
        return new BitSequence()
        {
            @Override
            public boolean bitAt(int bit)
            {
                checkIndex(bit);
                return BitSequence.this.bitAt(bitLength() - bit - 1);
            }

            @Override
            public int bitLength()
            {
                return BitSequence.this.bitLength();
            }

            @Override
            public BitSequence reverse()
            {
                // Reversing twice returns the original sequence.
                return BitSequence.this;
            }
        };
    }

    /** Return a sub-sequence as described by the parameters */
    @SuppressWarnings("hiding")
    public BitSequence subSequence(final int firstBit, final int afterLastBit)
    {
        if (afterLastBit < firstBit)
            throw new IllegalArgumentException("toBit must be >= fromBit");
        // An empty range returns before the index checks, so firstBit may equal bitLength().
        if (firstBit == afterLastBit)
            return ZeroLengthBitSequence.instance;
        // Both ends are checked against this sequence, so the sub-sequence never reaches past it.
        checkIndex(firstBit);
        checkIndex(afterLastBit - 1);
        return new BitSequence()
        {
            @Override
            public boolean bitAt(int bit)
            {
                checkIndex(bit);
                // The index is checked against the sub-sequence's own length, then shifted. With
                // firstBit 4 and afterLastBit 10 the length is 6, and bit 0 reads bit 4.
                return BitSequence.this.bitAt(bit + firstBit);
            }

            @Override
            public int bitLength()
            {
                return afterLastBit - firstBit;
            }
        };
    }

    /**
     * Return true if bit number bitIndex is true, false otherwise
     */
    public abstract boolean bitAt(int bitIndex);

    /**
     * Return the number of bits in this sequence
     */
    public abstract int bitLength();

    protected void checkIndex(int index)
    {
        if (index < 0 || index >= bitLength())
            throw new ArrayIndexOutOfBoundsException(index);
    }

    @Override
    public Iterator<Boolean> iterator()
    {
        return new Iterator<Boolean>()
        {
            // A fresh iterator always starts at bit 0. remove() is not supported.
            private int nextOffset = 0;

            @Override
            public boolean hasNext()
            {
                return nextOffset < bitLength();
            }

            @Override
            public Boolean next()
            {
                if (nextOffset < bitLength())
                {
                    return bitAt(nextOffset++);
                }
                else
                    throw new NoSuchElementException();
            }

            @Override
            public void remove()
            {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Write all bits in this sequence to the specified output stream
     */
    public void writeTo(BitOutputStream out)
    {
        for (boolean b: this)
            out.writeBit(b);
    }

    /**
     * Return the bytes of this BitSequence. Trailing bits not in the current
     * bitRange will be zero in the returned byte array.
     */
    public byte[] toByteArray()
    {
        // The result is padded with zero bits up to a whole byte.
        BitOutputStream baos = new BitOutputStream(bitLength() - 0 + 1);
        writeTo(baos);
        return baos.getBytes((byte) 0);
    }

    /**
     * Bits are compared one by one, so sequences over different arrays or offsets are equal when
     * their bits match.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof BitSequence))
            return false;
        BitSequence that = (BitSequence) obj;
        if (this.bitLength() != that.bitLength())
            return false;
        for (int i = 0; i < bitLength(); i++)
            if (this.bitAt(i) != that.bitAt(i))
                return false;
        return true;
    }

    private volatile int hashCode;

    @Override
    public int hashCode()
    {
        // 0 means not yet computed, so a hash that really is 0 is recomputed on every call. The
        // cached value assumes the bits do not change after the first call.
        if (hashCode == 0)
        {
            BitOutputStream baos = new BitOutputStream();
            writeTo(baos);
            // The bit length is mixed in, so sequences that differ only in trailing zero bits
            // within the last byte hash differently.
            hashCode = 31*baos.getBitLength() + Arrays.hashCode(baos.getBytes((byte) 0));
        }
        return hashCode;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(BitSequence.class.getSimpleName()).append("[ ");
        sb.append(toBinaryString());
        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Return string of binary values in 4-bit groups separated by spaces,
     * with an extra space between bytes, starting with the first bit of the
     * sequence.
     */
    public String toBinaryString()
    {
        StringBuilder sb = new StringBuilder();
        for (int bitNum = 0; bitNum < bitLength(); bitNum++)
        {
            // Four-bit groups are separated by one space and bytes by two, for example "0101 1100
            // 1" for 9 bits.
            if (bitNum > 0)
            {
                if (bitNum%4 == 0)
                    sb.append(" ");
                if (bitNum%8 == 0)
                    sb.append(" ");
            }
            boolean bitValue = bitAt(bitNum);
            sb.append(bitValue ? "1" : "0");
        }
        return sb.toString();
    }

    /**
     * Return a newly-created bit sequence, containing a copy of the source
     * byte[] from the specified starting bit, for the specified bit length
     */
    public static BitSequence newBitSequence(byte source[], int fromBit, int bitLength)
    {
        if (bitLength < 0)
            throw new IllegalArgumentException("bitCount must be >0");
        else if (bitLength == 0)
            return ZeroLengthBitSequence.instance;
        // Only the bytes covering the range are copied. With fromBit 13 and bitLength 6, bytes 1
        // to 2 are copied and the new first bit is 5.
        int firstOffset = fromBit/8;
        int lastOffset = (fromBit + bitLength - 1)/8;
        byte[] copy = Arrays.copyOfRange(source, firstOffset, lastOffset + 1);
        int newFirstBit = fromBit - firstOffset*8;
        return new ByteArrayBitSequence(copy, newFirstBit, bitLength);
    }

    /**
     * Return a newly-created bit sequence, containing is a copy of the booleans
     * in the specified collection
     */
    public static BitSequence newBitSequence(Collection<Boolean> bitCollection)
    {
        if (bitCollection.size() == 0)
            return ZeroLengthBitSequence.instance;
        else
        {
            BitOutputStream baos = new BitOutputStream(bitCollection.size()/8 + 1);
            for (boolean b: bitCollection)
                baos.writeBit(b);
            return baos.toBitSequence();
        }
    }

    /**
     * Return a newly-created bit sequence, containing copies of the bits in the
     * specified parameters
     */
    public static BitSequence newBitSequence(Boolean ... bits)
    {
        return newBitSequence(Arrays.asList(bits));
    }

    /**
     * Construct a bit range associated with the specified array. The first byte
     * of source byte[] is considered to be at bit index 0.
     */
    public static BitSequence wrap(byte source[], int fromBit, int bitLength)
    {
        // The array is not copied, so later changes to source show through this sequence.
        if (bitLength < 0)
            throw new IllegalArgumentException("bitCount must be >0");
        else if (bitLength == 0)
            return ZeroLengthBitSequence.instance;
        else
            return new ByteArrayBitSequence(source, fromBit, bitLength);
    }

    /**
     * Underlying implementation of BitSequence based on a mutable byte array
     */
    static final class ByteArrayBitSequence extends BitSequence
    {
        final byte[] bytes;
        final int firstBitOffset;
        final int bitCount;

        ByteArrayBitSequence(byte[] bytes, int firstBitOffset, int bitCount)
        {
            if (firstBitOffset < 0)
                throw new ArrayIndexOutOfBoundsException(firstBitOffset);
            if (bitCount < 0)
                throw new IllegalArgumentException("bitCount must not be negative");
            // Only the last bit is checked against the array length. A zero-length range may sit
            // at any non-negative offset.
            if (bitCount > 0)
            {
                int lastBit = firstBitOffset + bitCount - 1;
                int lastIndex = lastBit/8;
                if (lastIndex >= bytes.length)
                    throw new ArrayIndexOutOfBoundsException(firstBitOffset + bitCount - 1);
            }
            this.bytes = bytes;
            this.firstBitOffset = firstBitOffset;
            this.bitCount = bitCount;
        }

        @Override
        public boolean bitAt(int bit)
        {
            checkIndex(bit);
            // firstBitOffset may be 8 or more, since it is reduced to a byte index and a bit
            // within that byte.
            bit += firstBitOffset;
            int byteOffset = bit/8;
            int bitOffset = bit%8;
            int mask = 1 << (7 - bitOffset);
            return (bytes[byteOffset]&mask) != 0;
        }

        @Override
        public int bitLength()
        {
            return bitCount;
        }

        @Override
        public void writeTo(BitOutputStream out)
        {
            // This lets writeBits copy whole bytes when both ends are byte aligned.
            out.writeBits(bytes, firstBitOffset, bitCount);
        }

        @Override
        public byte[] toByteArray()
        {
            if ((firstBitOffset%8) == 0)
            {
                int firstByteOffset = firstBitOffset/8;
                // With firstBitOffset 16 and bitCount 10, bytes 2 up to 4 (exclusive) are copied.
                int lastByteOffset = bitCount > 0 ? (firstBitOffset + bitCount - 1)/8 + 1 : 0;
                byte[] result = Arrays.copyOfRange(bytes, firstByteOffset, lastByteOffset);
                int trailingBits = bitCount%8;
                if (trailingBits != 0)
                    result[result.length - 1] &= (byte) (0xFF << (8 - trailingBits));
                return result;
            }
            else
                // some byte fudging required
                return super.toByteArray();
        }
    }

    /**
     * Underlying implementation of BitSequence with no bitLength
     */
    static final class ZeroLengthBitSequence extends BitSequence
    {
        /**
         * Shared single instance returned for every empty sequence.
         */
        static final BitSequence instance = new ZeroLengthBitSequence();

        private ZeroLengthBitSequence()
        {}

        @Override
        public boolean bitAt(int bit)
        {
            // Every index is out of range for an empty sequence.
            throw new ArrayIndexOutOfBoundsException(bit);
        }

        @SuppressWarnings("hiding")
        @Override
        public BitSequence reverse()
        {
            return this;
        }

        @Override
        public BitSequence subSequence(int fromBit, int toBit)
        {
            // Only an empty range at a non-negative position is accepted.
            if (fromBit >= 0 && fromBit == toBit)
                return this;
            else
                throw new ArrayIndexOutOfBoundsException(fromBit);
        }

        @Override
        public int bitLength()
        {
            return 0;
        }

        private static final byte[] ZERO_LENGTH = new byte[0];

        @Override
        public byte[] toByteArray()
        {
            return ZERO_LENGTH;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        @Override
        public Iterator<Boolean> iterator()
        {
            return EMPTY_ITERATOR;
        }

        private static final Iterator<Boolean> EMPTY_ITERATOR = new Iterator<Boolean>()
        {
            @Override
            public boolean hasNext()
            {
                return false;
            }

            @Override
            public Boolean next()
            {
                throw new NoSuchElementException();
            }

            @Override
            public void remove()
            {
                throw new UnsupportedOperationException();
            }
        };
    }
}
