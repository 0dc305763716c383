/*
 * Converts between byte arrays and the standard Base64 alphabet, padding with '='. Static tables
 * built once map 6-bit values to characters and back. encodeInternal does all encoding and
 * decodeBytes all decoding; the instance methods and Object wrappers delegate to them. Decoding
 * first discards every byte that is neither an alphabet character nor '=', so line breaks and
 * stray characters are skipped silently.
 */
package app.task;

/*
 * Base64 encoding and decoding of byte arrays, with optional line breaks
 * every 76 characters.
 */
public final class Base64 {

    static final int LINE_LENGTH = 76;

    static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

    static final int DECODE_TABLE_SIZE = 0xFF;

    static final int ALPHABET_SIZE = 64;

    static final int BITS_PER_BYTE = 8;

    static final int SHIFT_16 = 16;

    static final int BITS_PER_BLOCK = 3 * BITS_PER_BYTE;

    static final int CHARS_PER_GROUP = 4;

    static final int HIGH_BIT_MASK = -128;

    static final byte PAD = (byte) '=';

    /**
     * Indexed by byte value; -1 marks a byte outside the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];

    private static byte[] ENCODE_TABLE = new byte[ALPHABET_SIZE];

    static {
        int i;
        int j;
        // Every entry starts as -1, then letters, digits, '+' and '/' receive their 6-bit values:
        // 'A' is 0, 'a' is 26 and '0' is 52.
        for (i = 0; i < DECODE_TABLE_SIZE; i++)
            DECODE_TABLE[i] = (byte) -1;
        for (i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (byte) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (byte) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (byte) ('0' + j);
        ENCODE_TABLE[62] = (byte) '+';
        ENCODE_TABLE[63] = (byte) '/';
    }

    /**
     * Padding is accepted here even though DECODE_TABLE holds -1 for it.
     */
    private static boolean isBase64Char(byte b) {
        if (b == PAD)
            return true;
        else if (b < 0 || DECODE_TABLE[b] == (byte) -1)
            return false;
        else
            return true;
    }

    /**
     * Whitespace is stripped first, so wrapped output still validates, and empty or all-whitespace
     * input counts as valid; '=' is accepted at any position.
     */
    public static boolean isValidBase64(byte[] bytes) {
        bytes = stripWhitespace(bytes);
        int length = bytes.length;
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!isBase64Char(bytes[i])) {
                return false;
            }
        }
        return true;
    }

    public static byte[] encodeBase64(byte[] bytes) {
        return encodeInternal(bytes, false);
    }

    public static byte[] encodeChunked(byte[] bytes) {
        return encodeInternal(bytes, true);
    }

    /**
     * The Object wrappers accept only byte[] and throw a plain Exception for anything else,
     * including null.
     */
    public Object decodeObject(Object o) throws Exception {
        if (!(o instanceof byte[])) {
            throw new Exception("Parameter supplied to Base64 decode is not a byte[]");
        }
        return decode((byte[]) o);
    }

    public byte[] decode(byte[] pArray) {
        return decodeBytes(pArray);
    }

    public static byte[] encodeInternal(byte[] in, boolean chunked) {
        // Output has four characters per started 3-byte group: 5 bytes are 40 bits, one full
        // triplet plus 16 leftover bits, giving 8 characters.
        int lengthDataBits = in.length * BITS_PER_BYTE;
        int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;
        int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        byte result[] = null;
        int chunkCount = 0;
        int size = 0;
        if (fewerThan24bits != 0) { // data not divisible by 24 bit
            size = (numberTriplets + 1) * CHARS_PER_GROUP;
        } else { // data divisible by 24 bit
            size = CHARS_PER_GROUP * numberTriplets;
        }
        // Each started 76-character line gets a separator: 100 bytes give 136 characters on two
        // lines, so 140 bytes in all.
        if (chunked) {
            chunkCount = (LINE_SEPARATOR.length == 0 ? 0 : (int) Math.ceil((float) size / LINE_LENGTH));
            size += chunkCount * LINE_SEPARATOR.length;
        }
        result = new byte[size];
        int dataIndex = 0;
        byte b1, b2, b3;
        byte d1, d2, d3, d4;
        int i = 0;
        int cc = 0;
        int k = 0;
        int l = 0;
        int end = (chunked) ? LINE_LENGTH : size;
        // separators written so far
        int lineCount = 0;
        for (i = 0; i < numberTriplets; i++) {
            dataIndex = i * 3;
            b1 = in[dataIndex];
            b2 = in[dataIndex + 1];
            b3 = in[dataIndex + 2];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            // Right shift of a negative byte copies the sign bit, and the XOR clears those copied
            // bits; for b1 = -1 the shift gives -1 and the XOR leaves 63.
            d1 = (b1 & HIGH_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            d2 = (b2 & HIGH_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            d3 = (b3 & HIGH_BIT_MASK) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);
            d4 = (byte) (b3 & 0x3f);
            result[cc] = ENCODE_TABLE[d1];
            // The low two bits of b1 become the top of the second character and the low four bits
            // of b2 the top of the third, which splits the 24 bits into four 6-bit indexes.
            result[cc + 1] = ENCODE_TABLE[d2 | (k << 4)];
            result[cc + 2] = ENCODE_TABLE[(l << 2) | d3];
            result[cc + 3] = ENCODE_TABLE[d4];
            cc += CHARS_PER_GROUP;
            // end is the output offset where the current line closes; after each separator it
            // moves on by 76 characters plus the separator length.
            if (chunked && cc == end) {
                System.arraycopy(LINE_SEPARATOR, 0, result, cc, LINE_SEPARATOR.length);
                lineCount++;
                end = LINE_LENGTH * (lineCount + 1) + (lineCount * LINE_SEPARATOR.length);
                cc += LINE_SEPARATOR.length;
            }
        }
        dataIndex = i * 3;
        // One leftover byte yields two characters and two pads, so 'M' (77) encodes as TQ==; two
        // leftover bytes yield three characters and one pad.
        if (fewerThan24bits == BITS_PER_BYTE) {
            b1 = in[dataIndex];
            k = (byte) (b1 & 0x03);
            d1 = (b1 & HIGH_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            d2 = 0;
            result[cc] = ENCODE_TABLE[d1];
            result[cc + 1] = ENCODE_TABLE[d2 | (k << 4)];
            result[cc + 2] = PAD;
            result[cc + 3] = PAD;
        } else if (fewerThan24bits == 2 * BITS_PER_BYTE) {
            b1 = in[dataIndex];
            b2 = in[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            d1 = (b1 & HIGH_BIT_MASK) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            d2 = (b2 & HIGH_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            d3 = (byte) (l << 2);
            result[cc] = ENCODE_TABLE[d1];
            result[cc + 1] = ENCODE_TABLE[d2 | (k << 4)];
            result[cc + 2] = ENCODE_TABLE[d3];
            result[cc + 3] = PAD;
        }
        if (chunked) {
            // The last, partial line gets its separator at the very end of the array; in the
            // 100-byte case it is written at offset 138.
            if (lineCount < chunkCount) {
                System.arraycopy(LINE_SEPARATOR, 0, result, size - LINE_SEPARATOR.length, LINE_SEPARATOR.length);
            }
        }
        return result;
    }

    public static byte[] decodeBytes(byte[] data) {
        data = removeInvalid(data);
        // Unpadded input is padded to whole 4-character groups first.
        int unpadded = data.length;
        if (unpadded % CHARS_PER_GROUP != 0) {
            data = java.util.Arrays.copyOf(data, unpadded + CHARS_PER_GROUP - unpadded % CHARS_PER_GROUP);
            java.util.Arrays.fill(data, unpadded, data.length, PAD);
        }
        if (data.length == 0) {
            return new byte[0];
        }
        // Output length is the unpadded character count minus one per 4-character group: TQ==
        // gives 2 - 1 = 1 byte, and TWFu gives 4 - 1 = 3.
        int numberQuadruple = data.length / CHARS_PER_GROUP;
        byte decodedData[] = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0, marker2 = 0, marker3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        {
            int lastData = data.length;
            // Trailing '=' characters are counted back from the end; input made only of padding
            // decodes to an empty array.
            while (data[lastData - 1] == PAD) {
                if (--lastData == 0) {
                    return new byte[0];
                }
            }
            decodedData = new byte[lastData - numberQuadruple];
        }
        for (int i = 0; i < numberQuadruple; i++) {
            dataIndex = i * CHARS_PER_GROUP;
            marker2 = data[dataIndex + 2];
            marker3 = data[dataIndex + 3];
            b1 = DECODE_TABLE[data[dataIndex]];
            b2 = DECODE_TABLE[data[dataIndex + 1]];
            // A group yields three bytes with no padding, one byte if its third character is '=',
            // and two if only its fourth is; for TQ==, 19 << 2 | 16 >> 4 gives 77.
            if (marker2 != PAD && marker3 != PAD) {
                b3 = DECODE_TABLE[marker2];
                b4 = DECODE_TABLE[marker3];
                decodedData[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[encodedIndex + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                decodedData[encodedIndex + 2] = (byte) (b3 << 6 | b4);
            } else if (marker2 == PAD) {
                decodedData[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
            } else if (marker3 == PAD) {
                b3 = DECODE_TABLE[marker2];
                decodedData[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[encodedIndex + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            }
            // The write position always advances by three, so a padded group is expected only at
            // the end.
            encodedIndex += 3;
        }
        return decodedData;
    }

    /**
     * Drops CR, LF, space and tab and returns a trimmed copy, keeping other bytes in order.
     */
    static byte[] stripWhitespace(byte[] data) {
        byte[] filterStream = new byte[data.length];
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            switch (data[i]) {
                case (byte) '\r':
                case (byte) '\n':
                case (byte) ' ':
                case (byte) '\t':
                    break;
                default:
                    filterStream[count++] = data[i];
                    break;
            }
        }
        byte[] output = new byte[count];
        System.arraycopy(filterStream, 0, output, 0, count);
        return output;
    }

    /**
     * Keeps only alphabet characters and '=' in their original order and returns a trimmed copy.
     */
    static byte[] removeInvalid(byte[] data) {
        byte[] realData = new byte[data.length];
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            if (isBase64Char(data[i])) {
                realData[count++] = data[i];
            }
        }
        byte[] ret = new byte[count];
        System.arraycopy(realData, 0, ret, 0, count);
        return ret;
    }

    public Object encodeObject(Object o) throws Exception {
        if (!(o instanceof byte[])) {
            throw new Exception("Parameter supplied to Base64 encode is not a byte[]");
        }
        return encode((byte[]) o);
    }

    /**
     * Produces unchunked output, the same as encodeBase64.
     */
    public byte[] encode(byte[] pArray) {
        return encodeInternal(pArray, false);
    }
}
