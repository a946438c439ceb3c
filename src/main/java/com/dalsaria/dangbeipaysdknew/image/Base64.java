/*
 * Converts between bytes and standard Base64 text using '+', '/' and '=' padding. encode writes
 * four characters per three input bytes and inserts a space after every 15 groups. decode skips
 * whitespace before each four-character group, so the spaced output of encode decodes back
 * unchanged. DesCipher uses this pair to carry cipher bytes as text.
 */
package com.dalsaria.dangbeipaysdknew.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Collects the decoded bytes in memory. The IOException branch only wraps failures declared by
     * decodeInto; malformed input instead surfaces as a RuntimeException from decodeChar, or as an
     * index exception from a truncated group.
     */
    public static byte[] decode(String base64) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();

        try {
            decodeInto(base64, result);
        } catch (IOException ioe) {
            throw new RuntimeException();
        }

        byte[] decoded = result.toByteArray();

        try {
            result.close();
        } catch (IOException e) {
            System.err.println(new StringBuilder().append("Error while decoding BASE64: ").append(e.toString()).toString());
        }

        return decoded;
    }

    /**
     * Maps one character to its 6-bit value: 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and '0'-'9' to
     * 52-61; for example 'c' gives 26 + (99 - 97) = 28.
     */
    private static int decodeChar(char c) {
        if ((c >= 'A') && (c <= 'Z')) {
            return c - 65;
        }

        if ((c >= 'a') && (c <= 'z')) {
            return 26 + (c - 97);
        }

        if ((c >= '0') && (c <= '9')) {
            return 52 + (c - 48);
        }

        switch (c) {
            case '+': {
                return 62;
            }
            case '/': {
                return 63;
            }
            // Padding decodes as zero bits; decodeInto stops writing before those bits would be
            // emitted.
            case '=': {
                return 0;
            }
        }

        // Any other character is rejected, including whitespace inside a group.
        throw new RuntimeException(new StringBuilder(
                String.valueOf("unexpected code: "))
                .append(c).toString());
    }

    public static String encode(byte[] raw) {
        // The capacity is only a starting size; the output is about 4/3 of the input plus the
        // inserted spaces.
        StringBuffer encoded = new StringBuffer(raw.length * 3 / 2);
        int length = raw.length;
        int count = 0;
        int i = 0;
        // Each full three-byte group is packed big-endian into 24 bits and split into four 6-bit
        // indexes, starting from the high end.
        for (; i <= length - 3; i += 3) {
            int buffer = (raw[i] & 0xFF) << 16 | (raw[(i + 1)] & 0xFF) << 8 | raw[(i + 2)] & 0xFF;
            encoded.append(ALPHABET[(buffer >> 18 & 0x3F)]);
            encoded.append(ALPHABET[(buffer >> 12 & 0x3F)]);
            encoded.append(ALPHABET[(buffer >> 6 & 0x3F)]);
            encoded.append(ALPHABET[(buffer & 0x3F)]);
            count++;
            // 每 15 组插入一个空格
            if (count >= 15) {
                count = 0;
                encoded.append(" ");
            }
        }

        // The loop leaves i at the first unprocessed byte, so the tail holds 0, 1 or 2 bytes. For
        // a 5-byte input the loop ends with i = 3; 5 equals i + 2, so the last two bytes become
        // three characters plus one '='.
        if (0 + length == i + 2) {
            int buffer = (raw[i] & 0xFF) << 16 | (raw[(i + 1)] & 0xFF) << 8;
            encoded.append(ALPHABET[(buffer >> 18 & 0x3F)]);
            encoded.append(ALPHABET[(buffer >> 12 & 0x3F)]);
            encoded.append(ALPHABET[(buffer >> 6 & 0x3F)]);
            encoded.append("=");
        } else if (0 + length == i + 1) {
            int buffer = (raw[i] & 0xFF) << 16;
            encoded.append(ALPHABET[(buffer >> 18 & 0x3F)]);
            encoded.append(ALPHABET[(buffer >> 12 & 0x3F)]);
            encoded.append("==");
        }
        return encoded.toString();
    }

    /**
     * Each pass reads exactly four characters starting at i, so after whitespace is skipped the
     * remaining text must hold a complete group.
     */
    private static void decodeInto(String base64, OutputStream out) throws IOException {
        int length = base64.length();
        int i = 0;
        while (true) {
            // 跳过空白字符
            for (; (i < length) && (base64.charAt(i) <= ' '); i++) ;
            // Reached only when the text ends at a group boundary; empty or all-whitespace input
            // writes nothing.
            if (i == length) {
                return;
            }
            int tri = (decodeChar(base64.charAt(i)) << 18) + (decodeChar(base64.charAt(i + 1)) << 12) + (decodeChar(base64.charAt(i + 2)) << 6) + decodeChar(base64.charAt(i + 3));

            out.write(tri >> 16 & 0xFF);
            // '=' in the third position means the group carried one byte, so decoding ends here
            // and any text after it is ignored.
            if (base64.charAt(i + 2) == '=') {
                return;
            }

            out.write(tri >> 8 & 0xFF);
            // '=' only in the fourth position means the group carried two bytes.
            if (base64.charAt(i + 3) == '=') {
                return;
            }

            out.write(tri & 0xFF);

            i += 4;
        }
    }
}
