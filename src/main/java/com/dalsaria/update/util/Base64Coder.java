/*
 * Encodes bytes to standard Base64 text and decodes it back, using the 64-character alphabet with
 * '=' padding. encode packs each three input bytes into 24 bits and emits four characters, adding
 * a space after every fifteen groups. decode skips characters up to ' ' between groups, so those
 * spaces are accepted on the way back. decodeToStream writes into an in-memory stream owned by
 * decode, and decodeChar rejects characters outside the alphabet with a RuntimeException.
 */
package com.dalsaria.update.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import text.KeyPrefixFactory;

public class Base64Coder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        // The capacity is only a hint: the output is about 4/3 of the input plus spaces, so the
        // buffer may grow.
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = start;
        int n = 0;
        // end is len - 3, so the loop consumes whole three-byte groups and leaves 0, 1 or 2 bytes;
        // for 5 bytes it runs once with i = 0 and stops at i = 3.
        while (i <= end) {
            // & 0x0ff undoes sign extension, so a byte of -1 contributes 255 rather than a
            // negative int.
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) |
                    (((int) data[i + 2]) & 0x0ff);
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
            // n counts groups since the last space; the check is true on the fifteenth group,
            // giving a space after every 60 characters.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Two leftover bytes give 16 bits, which become three characters plus one '='; e.g. 0x4D
        // 0x61 encodes to TWE=.
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 255) << 8);

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append("==");
        }

        return buf.toString();
    }

    /**
     * Maps a character to its 6-bit value by its offset within its range, e.g. 'a' is 97 - 97 + 26
     * = 26 and '5' is 53 - 48 + 52 = 57; '=' maps to 0, so padding adds no bits.
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return ((int) c) - 65;
        } else if (c >= 'a' && c <= 'z') {
            return ((int) c) - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return ((int) c) - 48 + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(s, bos);
        } catch (IOException e) {
            // The stream is in memory, so this only turns the checked exception into an unchecked
            // one, without a message.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println(KeyPrefixFactory.create("Error while decoding BASE64: ").append(ex.toString()).toString());
        }
        return decodedBytes;
    }

    /**
     * Each group needs four characters after the skipped whitespace; a trailing partial group
     * makes charAt throw StringIndexOutOfBoundsException.
     */
    private static void decodeToStream(String s, OutputStream out) throws IOException {
        int i = 0;

        int len = s.length();

        while (true) {
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len)
                break;

            // For TWE= this is (19 << 18) + (22 << 12) + (4 << 6) + 0 = 0x4D6100, giving the bytes
            // 0x4D and 0x61, with the third dropped below.
            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // A '=' in the third position means one byte was encoded and in the fourth position
            // means two; either ends decoding, so any text after the first padded group is
            // ignored.
            if (s.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);

            i += 4;
        }
    }
}
