/*
 * Static UTF-8 helpers: encodeUtf8 writes a String into a range of a byte array, decodeUtf8 turns
 * a byte range back into a String, and isValidUtf8 checks a byte range. Decoding and validation
 * apply the same rules: no overlong forms, no encoded surrogates, nothing above U+10FFFF and no
 * truncated sequences. Each method first scans a leading run of ASCII and then falls back to a
 * per-character loop. The decoder reports invalid input through ErrorReporter and returns null
 * rather than throwing.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Static helpers for encoding, decoding and validating UTF-8.
 */
public abstract class Utf8Codec {

    public static final int ZERO;

    static {
        ZERO = 0;
        // Touches ProtoPlatform so that its class is loaded.
        int marker = ProtoPlatform.MARKER;
    }

    /**
     * Encodes {@code input} as UTF-8 into {@code output}, writing at most {@code length}
     * bytes from {@code offset}, and returns the index just past the last byte written.
     */
    public static int encodeUtf8(String input, byte[] output, int offset, int length) {
        // index counts input chars. In the fast loop each ASCII char takes exactly one byte, so
        // the output position is offset plus index.
        int index = 0;
        final int inputLength = input.length();
        final int outputIndex = offset + index;
        final int outputEnd = offset + length;
        // Fast path: copy leading ASCII characters directly.
        while (index < inputLength && index + outputIndex < outputEnd &&
                input.charAt(index) < 0x80) {
            output[outputIndex + index] = (byte) input.charAt(index);
            index++;
        }
        // An all-ASCII input returns offset + inputLength; for example, "abc" at offset 10 returns
        // 13.
        if (index == inputLength) {
            // We were able to do the fast translation.
            return offset + inputLength;
        }
        // j is the next output position for the slow loop and the value the method finally
        // returns.
        int j = outputIndex + index;
        for (; index < inputLength; index++) {
            char c = input.charAt(index);
            // Each branch checks for room before writing: one byte needs j < outputEnd, and two
            // bytes need j <= outputEnd - 2.
            if (c < 0x80 && j < outputEnd) {
                output[j++] = (byte) c;
            } else if (c < 0x800 && j <= outputEnd - 2) { // 2 bytes, 11 bits
                // Two-byte form 110xxxxx 10xxxxxx. For example, é (U+00E9) gives 0xC3 0xA9.
                output[j++] = (byte) (0xc0 | (c >>> 6));
                output[j++] = (byte) (0x80 | (c & 0x3f));
            } else if ((c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE) 
                    || j > outputEnd - 3) {
                // Maybe a Surrogate pair?
                if(j > outputEnd - 4) {
                    // No room for four bytes: an unpaired surrogate is encoded with
                    // String.getBytes() and copied, anything else fails.
                    if((c >= Character.MIN_SURROGATE && c <= Character.MAX_SURROGATE)) {
                        // Advances to the char after the surrogate to see whether the two form a
                        // valid pair.
                        index++;
                        if (index == input.length()
                                || !Character.isSurrogatePair(c, input.charAt(index))){
                            // Re-encodes the whole input with String.getBytes, which substitutes a
                            // replacement for unpaired surrogates. The result is copied over the
                            // output starting at offset, so it replaces the bytes the loop already
                            // wrote.
                            byte[] utf8Bytes = input.getBytes(StandardCharsets.UTF_8);
                            // The re-encoded bytes must fit within length counted from offset, not
                            // within the space remaining after j.
                            if(utf8Bytes.length > length) {
                                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                            }
                            System.arraycopy(utf8Bytes, 0, output, offset, utf8Bytes.length);
                            return offset + utf8Bytes.length;
                        }
                    }
                    // Reached by a three-byte char with fewer than three bytes of room, or by a
                    // valid pair with fewer than four.
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
                // index now points at the low surrogate. After the four bytes are written, the for
                // loop's index++ moves past it.
                index++;
                if (index == input.length()) {
                    // The string ends after a lone surrogate.
                    // Encode UTF-8 using String.getBytes() and copy.
                    byte[] utf8Bytes = input.getBytes(StandardCharsets.UTF_8);
                    if(utf8Bytes.length > length) {
                        throw new ArrayIndexOutOfBoundsException(
                                "Not enough space in output buffer to encode UTF-8 string");
                    }
                    System.arraycopy(utf8Bytes, 0, output, offset, utf8Bytes.length);
                    return offset + utf8Bytes.length;
                }
                final char low = input.charAt(index);
                if (!Character.isSurrogatePair(c, low)) {
                    // Invalid UTF-16 sequence. Encode UTF-8 using String.getBytes() and copy.
                    byte[] utf8Bytes = input.getBytes(StandardCharsets.UTF_8);
                    if (utf8Bytes.length > length) {
                        throw new ArrayIndexOutOfBoundsException(
                                "Not enough space in output buffer to encode UTF-8 string");
                    }
                    System.arraycopy(utf8Bytes, 0, output, offset, utf8Bytes.length);
                    return offset + utf8Bytes.length;
                }
                // Four-byte form. For example, the pair D83D DE00 is U+1F600, which encodes as F0
                // 9F 98 80.
                final int codePoint = Character.toCodePoint(c, low);
                output[j++] = (byte) (0xf0 | (codePoint >>> 18));
                output[j++] = (byte) (0x80 | ((codePoint >>> 12) & 0x3f));
                output[j++] = (byte) (0x80 | ((codePoint >>> 06) & 0x3f));
                output[j++] = (byte) (0x80 | (codePoint & 0x3f));
            } else {
                // 3 bytes, 16 bits
                output[j++] = (byte) (0xe0 | (c >>> 12));
                // The middle byte carries bits 6 to 11. For example, € (U+20AC) encodes as E2 82
                // AC.
                output[j++] = (byte) (0x80 | ((c >>> 6) & 0x3f));
                output[j++] = (byte) (0x80 | (c & 0x3f));
            }
        }
        // Returns the position just past the last byte, which equals offset plus the number of
        // bytes written.
        return j;
    }

    /**
     * Decodes a UTF-8 byte array into a String. Invalid input is reported and yields null.
     */
    public static String decodeUtf8(byte[] bytes, int index, int size) {
        // A size of 0 returns "" straight away, without reading bytes or checking bounds.
        if(size != 0) {
            final int bytesLength = bytes.length;
            // Bitwise OR combines the sign bits so any negative value fails the check.
            if ((bytesLength - index - size | index | size) < 0) {
                // For example, a 10-byte array with index 8 and size 4 gives 10 - 8 - 4 = -2, so
                // it throws.
                throw new ArrayIndexOutOfBoundsException(String.format(
                        "buffer length=%d, index=%d, size=%d",
                        bytesLength,
                        index,
                        size));
            }

            final int offset = index;
            final int endIndex = offset + size;
            // size chars always suffice, because every sequence yields no more chars than it has
            // bytes; at most, 4 bytes yield 2 chars.
            final char[] resultArr = new char[size];
            int resultPos = 0;

            // Optimize for plain ASCII
            for (; index < endIndex; index++) {
                final byte b = bytes[index];
                if (b >= 0) {
                    resultArr[resultPos++] = (char) b;
                } else {
                    break;
                }
            }

            // Resumes at the first non-ASCII byte, and index advances past every byte it consumes.
            for (; index < endIndex; ) {
                byte b1 = bytes[index++];
                if (b1 >= 0) {
                    resultArr[resultPos++] = (char) b1;
                } else if (b1 < (byte) 0xE0) {
                    // 2 bytes (11 bits)
                    if (index < endIndex) {
                        // Lead bytes 0x80 to 0xC1 fail the 0xC2 test. These are stray continuation
                        // bytes, plus 0xC0 and 0xC1, which could only give overlong forms.
                        if (b1 >= (byte) 0xC2 && !EmulatorCheck.isNotContinuation(bytes[index])) {
                            // Valid 2-byte non-overlong
                            resultArr[resultPos++] = (char) (((b1 & 0x1f) << 6) | (bytes[index++] & 0x3f));
                        } else {
                            ErrorReporter.report("Protocol message had invalid UTF-8.");
                            return null;
                        }
                    } else {
                        ErrorReporter.report("Protocol message had invalid UTF-8.");
                        return null;
                    }
                } else if (b1 < (byte) 0xF0) {
                    // 3 bytes (16 bits)
                    if (index < endIndex - 1) {
                        final byte b2 = bytes[index++];
                        final byte b3 = bytes[index++];
                        if (EmulatorCheck.isNotContinuation(b2)) {
                            ErrorReporter.report("Protocol message had invalid UTF-8.");
                            return null;
                        }
                        // For example, E0 80 80 would encode U+0000 in three bytes, so a second
                        // byte below 0xA0 is refused.
                        if (b1 == (byte) 0xE0) {
                            if (b2 < (byte) 0xA0) {
                                // Reject overlongs.
                                ErrorReporter.report("Protocol message had invalid UTF-8.");
                                return null;
                            }
                            b1 = (byte) 0xE0;
                        }
                        // For example, ED A0 80 would give U+D800, a lone surrogate.
                        if (b1 == (byte) 0xED) {
                            if (b2 >= (byte) 0xA0) {
                                // Reject surrogate code points.
                                ErrorReporter.report("Protocol message had invalid UTF-8.");
                                return null;
                            }
                            b1 = (byte) 0xED;
                        }
                        if (EmulatorCheck.isNotContinuation(b3)) {
                            ErrorReporter.report("Protocol message had invalid UTF-8.");
                            return null;
                        }
                        // For example, E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                        resultArr[resultPos++] = (char) (((b1 & 0xf) << 12) | ((b2 & 0x3f) << 6) | (b3 & 0x3f));
                    } else {
                        ErrorReporter.report("Protocol message had invalid UTF-8.");
                        return null;
                    }
                } else {
                    // 4 bytes
                    if (index < endIndex - 2) {
                        byte b2 = bytes[index++];
                        byte b3 = bytes[index++];
                        byte b4 = bytes[index++];
                        int codePoint;
                        if (!EmulatorCheck.isNotContinuation(b2) &&
                                ((b1 << 28) + (b2 + 0x70) >> 30) == 0 &&
                                !EmulatorCheck.isNotContinuation(b3) &&
                                !EmulatorCheck.isNotContinuation(b4)) {
                            codePoint = ((b1 & 0x07) << 18) | ((b2 & 0x3f) << 12) |
                                    ((b3 & 0x3f) << 6) | (b4 & 0x3f);
                            // High surrogate: 0xD800 - (0x10000 >>> 10) + (codePoint >>> 10)
                            resultArr[resultPos++] = (char) ((codePoint >>> 10) + 0xD7C0);
                            resultArr[resultPos++] = (char) ((codePoint & 0x3ff) + 0xDC00);
                        } else {
                            ErrorReporter.report("Protocol message had invalid UTF-8.");
                            return null;
                        }
                    } else {
                        ErrorReporter.report("Protocol message had invalid UTF-8.");
                        return null;
                    }
                }
            }

            // resultPos counts the chars produced. It is smaller than size whenever a multi-byte
            // sequence was decoded.
            return new String(resultArr, 0, resultPos);
        } else {
            return "";
        }
    }

    /**
     * Returns whether the byte array region starting at {@code index} and ending at {@code limit} is
     * well-formed UTF-8.
     */
    public static boolean isValidUtf8(final byte[] bytes, int index, final int limit) {
        // Skip leading ASCII.
        int i = index;
        // limit is an exclusive end index, not a length; an empty range counts as valid.
        while (i < limit && bytes[i] >= 0) {
            i++;
        }
        if (i >= limit) {
            return true;
        }
        while (i < limit) {
            int b = bytes[i++];
            if (b < 0) {
                // A negative b is a byte of 0x80 or more. Bytes below 0xE0 take the two-byte path,
                // so stray continuation bytes land there and fail the 0xC2 test.
                if (b < (byte) 0xE0) {
                    // Two-byte form.
                    if (i >= limit) {
                        // Trailing bytes.
                        return false;
                    }
                    if(b >= (byte)0xC2) {
                        // As signed bytes, continuation bytes 0x80 to 0xBF are at most (byte)
                        // 0xBF, and both ASCII bytes and bytes from 0xC0 up are above it. For
                        // example, C3 41 fails.
                        if (bytes[i++] > (byte) 0xBF) {
                            // incorrect continuation detected
                            return false;
                        }
                    }
                    else {
                        // b is less than #xC2
                        return false;
                    }
                } else if (b < (byte) 0xF0) {
                    // Three-byte form.
                    if (i >= limit - 1) {
                        // Trailing bytes.
                        return false;
                    }
                    // The overlong and surrogate checks read b2 before the third byte, and
                    // short-circuiting stops at the first failure. i may then stop early, which
                    // does not matter because false is returned.
                    final int b2 = bytes[i++];
                    if (b2 > (byte) 0xBF
                            // overlong?  5 most significant bits must not all be zero
                            || (b == (byte) 0xE0 && b2 < (byte) 0xA0)
                            // check for illegal surrogate codepoints
                            || (b == (byte) 0xED && b2 >= (byte) 0xA0)
                            || bytes[i++] > (byte) 0xBF) {
                        return false;
                    }
                } else {
                    // Fewer than three bytes left after i means a truncated sequence.
                    if (i >= limit - 2) {
                        // Trailing bytes.
                        return false;
                    }
                    // Four-byte form.
                    final int b2 = bytes[i++];
                    // Uses the same plane and overlong test as decodeUtf8. For example, F4 90 80
                    // 80, above U+10FFFF, is rejected.
                    if (b2 > (byte) 0xBF
                            // Check that 1 <= plane <= 16 and that the sequence is not overlong.
                            || (b << 28) + (b2 + 0x70) >> 30 != 0
                            || bytes[i++] > (byte) 0xBF
                            || bytes[i++] > (byte) 0xBF) {
                        return false;
                    }
                }
            }
        }

        // Reaching the end without a failed check means every sequence was complete and well
        // formed.
        return true;
    }
}
