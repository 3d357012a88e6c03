/*
 * Helpers for UTF-8 text and hex digits. utf8CharIndexChecked decodes UTF-8 one code point at a
 * time while counting UTF-16 chars, and stops at the requested code point index or at the first
 * malformed or disallowed code point; utf8CharIndex is an alias for it. parseHexDigit turns one
 * hex character into its value, and hexValueOf is an alias. writeBuffer appends a byte range of an
 * okio ByteString to an okio Buffer.
 */
package app.core;

public abstract class Utf8Util {
   /**
    * Each index equals its digit's value, so hexDigits[10] is 'a' and hexDigits[15] is 'f'.
    */
   public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public static final int utf8CharIndex(byte[] bytes, int stringIndex) {
      return utf8CharIndexChecked(bytes, stringIndex);
   }

   public static final int hexValueOf(char digit) {
      return parseHexDigit(digit);
   }

   /**
    * Decodes UTF-8 and returns the number of UTF-16 chars before the code point at the given index,
    * or -1 if the bytes are malformed or contain control characters other than CR and LF.
    */
   public static final int utf8CharIndexChecked(byte[] source, int stringIndex) {
      // byteIndex is the next byte to read, charIndex is the count of UTF-16 chars so far, and
      // codePointIndex is the index of the code point being decoded. For "aé" (0x61 0xC3 0xA9)
      // with stringIndex 1, 'a' adds 1 char, then the two-byte branch sees index 1 and returns 1.
      int length = source.length;
      int byteIndex = 0;
      int charIndex = 0;
      int codePointIndex = 0;
      while (byteIndex < length) {
         byte b0 = source[byteIndex];
         if (b0 >= 0) {
            // single-byte code point, then a fast loop over the following ASCII bytes
            int nextCodePointIndex = codePointIndex + 1;
            // The index test comes before validation, so asking for a disallowed or truncated code
            // point still returns its char position instead of -1.
            if (codePointIndex == stringIndex) {
               return charIndex;
            }
            if (b0 != 10 && b0 != 13 && (b0 >= 0 && b0 < 32 || 127 <= b0 && b0 < 160) || b0 == 65533) {
               return -1;
            }
            charIndex += b0 < 65536 ? 1 : 2;
            byteIndex++;
            while (true) {
               // The loop stops at the end of input or at the first non-ASCII byte, and it hands
               // that byte to the outer loop with codePointIndex already advanced.
               codePointIndex = nextCodePointIndex;
               if (byteIndex >= length) {
                  break;
               }
               byte b = source[byteIndex];
               if (b < 0) {
                  break;
               }
               byteIndex++;
               nextCodePointIndex = codePointIndex + 1;
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               if (b != 10 && b != 13 && (b >= 0 && b < 32 || 127 <= b && b < 160) || b == 65533) {
                  return -1;
               }
               charIndex += b < 65536 ? 1 : 2;
            }
            continue;
         }
         int nextCodePointIndex;
         // Shifting the signed byte right keeps its sign, so 110xxxxx gives -2 here; 1110xxxx and
         // 11110xxx are tested the same way with shifts of 4 and 3.
         if (b0 >> 5 == -2) {
            // two-byte sequence
            int lastIndex = byteIndex + 1;
            // A sequence cut off by the end of the array is rejected.
            if (length <= lastIndex) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b1 = source[lastIndex];
            if ((b1 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            // The XOR cancels the sign-extension and marker bits, so 0xC3 0xA9 gives 0xE9 (233). A
            // value below 128 would fit in one byte, so that overlong form is rejected.
            int codePoint = b1 ^ 0xf80 ^ b0 << 6;
            if (codePoint < 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            nextCodePointIndex = codePointIndex + 1;
            if (codePointIndex == stringIndex) {
               return charIndex;
            }
            if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
               return -1;
            }
            charIndex += codePoint < 65536 ? 1 : 2;
            byteIndex += 2;
         } else if (b0 >> 4 == -2) {
            // three-byte sequence
            int lastIndex = byteIndex + 2;
            if (length <= lastIndex) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b1 = source[byteIndex + 1];
            if ((b1 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b2 = source[lastIndex];
            if ((b2 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            // The constant cancels the marker and sign bits of all three bytes, so 0xE2 0x82 0xAC
            // gives 0x20AC.
            int codePoint = b1 << 6 ^ (0xfffe1f80 ^ b2) ^ b0 << 12;
            if (codePoint < 2048) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            // Values from 55296 up to 57343 are UTF-16 surrogate halves, which UTF-8 may not
            // encode.
            if (55296 <= codePoint && codePoint < 57344) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            nextCodePointIndex = codePointIndex + 1;
            if (codePointIndex == stringIndex) {
               return charIndex;
            }
            if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
               return -1;
            }
            charIndex += codePoint < 65536 ? 1 : 2;
            byteIndex += 3;
         } else {
            // Any other lead byte, such as a stray continuation byte 10xxxxxx or 11111xxx, ends
            // decoding.
            if (b0 >> 3 != -2) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            // four-byte sequence
            int lastIndex = byteIndex + 3;
            if (length <= lastIndex) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b1 = source[byteIndex + 1];
            if ((b1 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b2 = source[byteIndex + 2];
            if ((b2 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            byte b3 = source[lastIndex];
            if ((b3 & 0xc0) != 128) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            // For example 0xF0 0x9F 0x98 0x80 gives 0x1F600. Results above 0x10FFFF, in the
            // surrogate range, or below 65536 (overlong) are rejected next.
            int codePoint = b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12 ^ b0 << 18;
            if (codePoint > 1114111) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            if (55296 <= codePoint && codePoint < 57344) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            if (codePoint < 65536) {
               if (codePointIndex == stringIndex) {
                  return charIndex;
               }
               return -1;
            }
            nextCodePointIndex = codePointIndex + 1;
            if (codePointIndex == stringIndex) {
               return charIndex;
            }
            if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
               return -1;
            }
            // Every accepted four-byte code point is at least 65536, so this adds 2, one surrogate
            // pair.
            charIndex += codePoint < 65536 ? 1 : 2;
            byteIndex += 4;
         }
         codePointIndex = nextCodePointIndex;
      }
      // Reaching the end means stringIndex is at or past the number of code points, so the full
      // UTF-16 length is returned; "aé" with stringIndex 5 gives 2.
      return charIndex;
   }

   /**
    * Appends byteCount bytes of source, starting at offset, to the end of sink.
    */
   public static final void writeBuffer(okio.ByteString source, okio.Buffer sink, int offset, int byteCount) {
      sink.write(source.getData$okio(), offset, byteCount);
   }

   public static final int parseHexDigit(char digit) {
      // ':' and 'g' are the chars just after '9' and 'f', so the bounds include '9', 'f' and 'F'.
      // For example 'c' (99) minus 87 gives 12, and 'C' (67) minus 55 also gives 12.
      if ('0' <= digit && digit < ':') {
         return digit - 48;
      } else if ('a' <= digit && digit < 'g') {
         return digit - 87;
      } else if ('A' <= digit && digit < 'G') {
         return digit - 55;
      } else {
         // Any other char throws, including whitespace and the 'x' of a "0x" prefix.
         throw new IllegalArgumentException("Unexpected hex digit: " + digit);
      }
   }

   public static final char[] getHexDigits() {
      return hexDigits;
   }
}
