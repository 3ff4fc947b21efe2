/*
 * Encodes bytes to standard Base64 text with '+', '/' and '=' padding, and decodes such text back.
 * Both directions use one alphabet table and its reverse lookup, filled once in the static
 * initializer.
 */
package net.belvara.droidmachine.api;

final class Base64 {
    private static char[] ALPHABET = new char[64];
    /**
     * Maps each ASCII code to its 6-bit value, or -1 for characters outside the alphabet,
     * including '='.
     */
    private static byte[] DECODE_TABLE;

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1)) {
            ALPHABET[i] = c;
            i++;
        }
        for (char c = 'a'; c <= 'z'; c = (char) (c + 1)) {
            ALPHABET[i] = c;
            i++;
        }
        for (char c = '0'; c <= '9'; c = (char) (c + 1)) {
            ALPHABET[i] = c;
            i++;
        }
        ALPHABET[i] = '+';
        ALPHABET[i + 1] = '/';
        DECODE_TABLE = new byte[128];
        for (int j = 0; j < DECODE_TABLE.length; j++) {
            DECODE_TABLE[j] = -1;
        }
        for (int j = 0; j < 64; j++) {
            DECODE_TABLE[ALPHABET[j]] = (byte) j;
        }
    }

    static char[] encode(byte[] plainBuffer) {
        int plainLength = plainBuffer.length;
        // the rest of the output is '=' padding
        int significantLength = (plainLength * 4 + 2) / 3;
        // Rounds up to whole 4-character groups. For 4 input bytes, significantLength is (16+2)/3
        // = 6 and the array holds 8, so the output ends in "==". Empty input gives an empty array.
        char[] encoded = new char[((plainLength + 2) / 3) * 4];
        int encodedIndex = 0;
        int plainIndex = 0;
        while (plainIndex < plainLength) {
            int b0 = plainBuffer[plainIndex++] & 255;
            int b1;
            // A missing second or third byte in the last group counts as zero so the shifts below
            // still work; the characters it would produce are replaced by padding.
            if (plainIndex < plainLength) {
                b1 = plainBuffer[plainIndex++] & 255;
            } else {
                b1 = 0;
            }
            int b2;
            if (plainIndex < plainLength) {
                b2 = plainBuffer[plainIndex++] & 255;
            } else {
                b2 = 0;
            }
            int c1 = b0 >>> 2;
            int c2 = ((b0 & 3) << 4) | (b1 >>> 4);
            int c3 = ((b1 & 15) << 2) | (b2 >>> 6);
            int c4 = b2 & 63;
            encoded[encodedIndex++] = ALPHABET[c1];
            encoded[encodedIndex++] = ALPHABET[c2];
            // encodedIndex here is the position being written, so positions at or past
            // significantLength get '='.
            encoded[encodedIndex] = encodedIndex < significantLength ? ALPHABET[c3] : '=';
            encodedIndex++;
            encoded[encodedIndex] = encodedIndex < significantLength ? ALPHABET[c4] : '=';
            encodedIndex++;
        }
        return encoded;
    }

    static byte[] decode(String encoded) {
        char[] encodedBuffer = encoded.toCharArray();
        int encodedLength = encodedBuffer.length;
        if (encodedLength % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Strips trailing padding so only data characters set the output size; "QQ==" keeps 2
        // characters and gives (2*3)/4 = 1 byte.
        while (encodedLength > 0 && encodedBuffer[encodedLength - 1] == '=') {
            encodedLength--;
        }
        int decodedLength = (encodedLength * 3) / 4;
        byte[] decoded = new byte[decodedLength];
        int decodedIndex = 0;
        int encodedIndex = 0;
        while (encodedIndex < encodedLength) {
            char c0 = encodedBuffer[encodedIndex++];
            char c1 = encodedBuffer[encodedIndex++];
            char c2;
            if (encodedIndex < encodedLength) {
                c2 = encodedBuffer[encodedIndex++];
            } else {
                // An absent third or fourth character is treated as 'A', which decodes to 0, and
                // the length checks below drop the bytes it would produce.
                c2 = 'A';
            }
            char c3;
            if (encodedIndex < encodedLength) {
                c3 = encodedBuffer[encodedIndex++];
            } else {
                c3 = 'A';
            }
            // Rejects non-ASCII characters before they can index the 128-entry table.
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            // A -1 lookup means a character outside the alphabet, such as '=' in the middle of the
            // text.
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            int o1 = ((b1 & 15) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;
            decoded[decodedIndex++] = (byte) ((b0 << 2) | (b1 >>> 4));
            if (decodedIndex < decodedLength) {
                decoded[decodedIndex++] = (byte) o1;
            }
            if (decodedIndex < decodedLength) {
                decoded[decodedIndex++] = (byte) o2;
            }
        }
        return decoded;
    }
}
