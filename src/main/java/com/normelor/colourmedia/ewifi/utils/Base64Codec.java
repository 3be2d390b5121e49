/*
 * Converts byte arrays to Base64 text and back using two lookup tables that the static initializer
 * fills once. encode walks the input in 3-byte groups, each yielding four characters, and pads a
 * final partial group with one or two characters of code 61. decode compacts out whitespace,
 * requires a length divisible by four, decodes every quadruple but the last directly and accepts
 * padding only in the last. Malformed input gives null rather than an exception.
 */
package com.normelor.colourmedia.ewifi.utils;

public final class Base64Codec {
  private static final char[] ENCODE_TABLE = new char[64];
  private static final byte[] DECODE_TABLE = new byte[128];
  private static final int BITS_PER_BYTE = 8;
  private static final int CHARS_PER_GROUP = 4;
  private static final int BITS_PER_PAIR = 16;
  private static final int BITS_PER_BLOCK = 24;
  private static final boolean CHUNKED_OUTPUT = false;
  private static final int ALPHABET_SIZE = 64;
  private static final int ASCII_SIZE = 128;
  private static final char PAD_CHAR = 61;
  private static final int HIGH_BIT_MASK = -128;

  private static boolean isWhitespace(char c) {
    switch(c) {
      case '\n':
      case '\r':
      case ' ':
      case '\t':
        return true;
      default:
        return false;
    }
  }

  private static boolean isPadding(char c) {
    return c == 61;
  }

  private static boolean isBase64Char(char c) {
    // The c < 128 test runs first, so a character outside ASCII returns false instead of indexing
    // past the 128-entry table.
    return c < 128 && DECODE_TABLE[c] != -1;
  }

  public static String encode(byte[] rawData) {
    if(rawData == null) {
      return null;
    } else {
      // Counts bits, not bytes. For 4 input bytes this is 32, giving one full 24-bit block and
      // remainder 8, so 2 groups and 8 output characters are allocated.
      int numBytes = rawData.length * BITS_PER_BYTE;
      if(numBytes == 0) {
        return "";
      } else {
        int remainder = numBytes % BITS_PER_BLOCK;
        int numFullBlocks = numBytes / BITS_PER_BLOCK;
        char[] encodedData = new char[(remainder != 0?numFullBlocks + 1:numFullBlocks) * 4];
        int dataIndex = 0;
        int bytePosition = 0;

        int writePosition;
        for(writePosition = 0; bytePosition < numFullBlocks; ++writePosition) {
          byte byte1 = rawData[dataIndex++];
          byte byte2 = rawData[dataIndex++];
          byte byte3 = rawData[dataIndex++];
          byte lowNibbleOfByte2 = (byte)(byte2 & 15);
          byte lowBitsOfByte1 = (byte)(byte1 & 3);
          // unsigned right shifts of the three input bytes
          byte highBitsOfByte1 = (byte1 & -128) == 0?(byte)(byte1 >> 2):(byte)(byte1 >> 2 ^ 192);
          // Worked case: byte2 = -1 stays -1 after the shift because of sign extension, and the
          // XOR with 240 clears those top four bits to leave 15, the same as an unsigned shift.
          byte highBitsOfByte2 = (byte2 & -128) == 0?(byte)(byte2 >> 4):(byte)(byte2 >> 4 ^ 240);
          byte highBitsOfByte3 = (byte3 & -128) == 0?(byte)(byte3 >> 6):(byte)(byte3 >> 6 ^ 252);
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte1];
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte2 | lowBitsOfByte1 << 4];
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte3 | lowNibbleOfByte2 << 2];
          encodedData[writePosition] = ENCODE_TABLE[byte3 & 63];
          ++bytePosition;
        }

        // Remainder 8 means one byte is left: two characters carry its 8 bits plus four zero bits,
        // and two pads fill the group. Remainder 16 leaves two bytes, giving three characters and
        // one pad.
        if(remainder == 8) {
          byte byte1 = rawData[dataIndex];
          byte lowBitsOfByte1 = (byte)(byte1 & 3);
          byte highBitsOfByte1 = (byte1 & -128) == 0?(byte)(byte1 >> 2):(byte)(byte1 >> 2 ^ 192);
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte1];
          encodedData[writePosition++] = ENCODE_TABLE[lowBitsOfByte1 << 4];
          encodedData[writePosition++] = 61;
          encodedData[writePosition] = 61;
        } else if(remainder == 16) {
          byte byte1 = rawData[dataIndex];
          byte byte2 = rawData[dataIndex + 1];
          byte lowNibbleOfByte2 = (byte)(byte2 & 15);
          byte lowBitsOfByte1 = (byte)(byte1 & 3);
          byte highBitsOfByte1 = (byte1 & -128) == 0?(byte)(byte1 >> 2):(byte)(byte1 >> 2 ^ 192);
          byte highBitsOfByte2 = (byte2 & -128) == 0?(byte)(byte2 >> 4):(byte)(byte2 >> 4 ^ 240);
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte1];
          encodedData[writePosition++] = ENCODE_TABLE[highBitsOfByte2 | lowBitsOfByte1 << 4];
          encodedData[writePosition++] = ENCODE_TABLE[lowNibbleOfByte2 << 2];
          encodedData[writePosition] = 61;
        }

        return new String(encodedData);
      }
    }
  }

  public static byte[] decode(String encodedData) {
    if(encodedData == null) {
      return null;
    } else {
      char[] encodedString = encodedData.toCharArray();
      // Whitespace is removed in place, so afterwards only the first len characters are valid and
      // the leftovers past len are never read.
      int len = stripWhitespace(encodedString);
      if(len % 4 != 0) {
        return null;
      } else {
        int numberQuadruple = len / 4;
        if(numberQuadruple == 0) {
          return new byte[0];
        } else {
          // Sized for the case without padding. When the last group is padded, a shorter copy is
          // returned instead.
          byte[] decodedData = new byte[numberQuadruple * 3];
          int readPosition = 0;
          int writePosition = 0;

          int quadIndex;
          // Stops one short so the final quadruple, the only place padding is accepted, goes
          // through the checks below. A pad character in an earlier group fails isBase64Char and
          // yields null.
          for(quadIndex = 0; quadIndex < numberQuadruple - 1; ++quadIndex) {
            char c1 = encodedString[readPosition++];
            char c2 = encodedString[readPosition++];
            char c3 = encodedString[readPosition++];
            char c4 = encodedString[readPosition++];
            if(!isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3) || !isBase64Char(c4)) {
              return null;
            }

            byte d1 = DECODE_TABLE[c1];
            byte d2 = DECODE_TABLE[c2];
            byte d3 = DECODE_TABLE[c3];
            byte d4 = DECODE_TABLE[c4];
            // Table values are 0 to 63, so the shifts never sign-extend. Four characters supply 24
            // bits, which split back into three bytes.
            decodedData[writePosition++] = (byte)(d1 << 2 | d2 >> 4);
            decodedData[writePosition++] = (byte)((d2 & 15) << 4 | d3 >> 2 & 15);
            decodedData[writePosition++] = (byte)(d3 << 6 | d4);
          }

          // last quadruple may carry padding
          char lastC1 = encodedString[readPosition++];
          if(!isBase64Char(lastC1)) {
            return null;
          }
          char lastC2 = encodedString[readPosition++];
          if(!isBase64Char(lastC2)) {
            return null;
          }
          byte d1 = DECODE_TABLE[lastC1];
          byte d2 = DECODE_TABLE[lastC2];
          char lastC3 = encodedString[readPosition++];
          char lastC4 = encodedString[readPosition++];
          if(isBase64Char(lastC3) && isBase64Char(lastC4)) {
            byte d3 = DECODE_TABLE[lastC3];
            byte d4 = DECODE_TABLE[lastC4];
            decodedData[writePosition++] = (byte)(d1 << 2 | d2 >> 4);
            decodedData[writePosition++] = (byte)((d2 & 15) << 4 | d3 >> 2 & 15);
            decodedData[writePosition++] = (byte)(d3 << 6 | d4);
            return decodedData;
          } else if(isPadding(lastC3) && isPadding(lastC4)) {
            // With two pads only 8 of the 12 bits are data, so the low four bits of d2 must be
            // zero. For d1 = 16 and d2 = 16 the check passes and the byte is 16 << 2 | 16 >> 4 =
            // 65.
            if((d2 & 15) != 0) {
              return null;
            } else {
              // After the loop, quadIndex equals numberQuadruple - 1 and writePosition equals
              // quadIndex * 3. The earlier bytes are copied, and the last byte lands right after
              // them.
              byte[] result = new byte[quadIndex * 3 + 1];
              System.arraycopy(decodedData, 0, result, 0, quadIndex * 3);
              result[writePosition] = (byte)(d1 << 2 | d2 >> 4);
              return result;
            }
          } else if(isBase64Char(lastC3) && isPadding(lastC4)) {
            byte d3 = DECODE_TABLE[lastC3];
            // One pad leaves 18 bits, of which 16 are data, so the low two bits of d3 must be
            // zero.
            if((d3 & 3) != 0) {
              return null;
            } else {
              byte[] result = new byte[quadIndex * 3 + 2];
              System.arraycopy(decodedData, 0, result, 0, quadIndex * 3);
              result[writePosition++] = (byte)(d1 << 2 | d2 >> 4);
              result[writePosition] = (byte)((d2 & 15) << 4 | d3 >> 2 & 15);
              return result;
            }
          } else {
            // Any other layout, such as a pad followed by a data character, is rejected.
            return null;
          }
        }
      }
    }
  }

  private static int stripWhitespace(char[] data) {
    if(data == null) {
      return 0;
    } else {
      int index = 0;

      for(int i = 0; i < data.length; ++i) {
        char c = data[i];
        if(!isWhitespace(c)) {
          data[index++] = c;
        }
      }

      return index;
    }
  }

  static {
    int i;
    // Every code starts as -1 so that characters outside the alphabet read as invalid. The loops
    // below map codes 65–90 to 0–25, 97–122 to 26–51, 48–57 to 52–61, and 43 and 47 to 62 and 63.
    for(i = 0; i < 128; ++i) {
      DECODE_TABLE[i] = -1;
    }

    for(i = 90; i >= 65; --i) {
      DECODE_TABLE[i] = (byte)(i - 65);
    }

    for(i = 122; i >= 97; --i) {
      DECODE_TABLE[i] = (byte)(i - 97 + 26);
    }

    for(i = 57; i >= 48; --i) {
      DECODE_TABLE[i] = (byte)(i - 48 + 52);
    }

    DECODE_TABLE[43] = 62;
    DECODE_TABLE[47] = 63;

    // Builds ENCODE_TABLE as the inverse of DECODE_TABLE, so decode(encode(x)) returns x.
    for(i = 0; i <= 25; ++i) {
      ENCODE_TABLE[i] = (char)(65 + i);
    }

    int tableIndex = 26;
    int offset;
    for(offset = 0; tableIndex <= 51; ++offset) {
      ENCODE_TABLE[tableIndex] = (char)(97 + offset);
      ++tableIndex;
    }

    tableIndex = 52;

    for(offset = 0; tableIndex <= 61; ++offset) {
      ENCODE_TABLE[tableIndex] = (char)(48 + offset);
      ++tableIndex;
    }

    ENCODE_TABLE[62] = 43;
    ENCODE_TABLE[63] = 47;
  }
}
