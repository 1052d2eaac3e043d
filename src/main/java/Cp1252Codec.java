/**
 * Converts between Java chars and single-byte Windows-1252 (CP1252). Chars 1-127 and 160-255 keep
 * their value as the byte, 27 other chars map into the 0x80-0x9F block, and anything else encodes
 * as byte 63. The decoders and the two encodable checks read the shared cp1252Chars table, filled
 * once by the static initializer. The encoders repeat the same mapping as if-chains, so a change
 * to one must be mirrored in the other. The class also holds ScriptStack handlers, a
 * language-aware string comparison and a parameter lookup, and it is never instantiated.
 */
public class Cp1252Codec {
	/** The right edge of the loading frame. */
	public static AbstractCanvas frameRightEdge;

	static ArchiveCache archiveCache;
	
	public static AbstractCanvas canvas;
	
	/**
	 * Writes exactly one byte per char, so the result length always equals charsEnc.length().
	 */
	public static byte[] encodeCp1252(CharSequence charsEnc) {
		int length = charsEnc.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i) {
			char c = charsEnc.charAt(i);
			// Identity range, for example 'A' (65) becomes 65 and 'é' (233) becomes (byte) 233,
			// which is -23.
			if ((c > 0 && c < 128) || c >= 160 && c <= 255) {
				bytes[i] = (byte) c;
			} else if ('\u20ac' == c) {
				bytes[i] = -128;
			} else if (c == '\u201a') {
				bytes[i] = -126;
			} else if ('\u0192' == c) {
				bytes[i] = -125;
			} else if ('\u201e' == c) {
				bytes[i] = -124;
			} else if ('\u2026' == c) {
				bytes[i] = -123;
			} else if ('\u2020' == c) {
				bytes[i] = -122;
			} else if (c == '\u2021') {
				bytes[i] = -121;
			} else if (c == '\u02c6') {
				bytes[i] = -120;
			} else if ('\u2030' == c) {
				bytes[i] = -119;
			} else if ('\u0160' == c) {
				bytes[i] = -118;
			} else if ('\u2039' == c) {
				bytes[i] = -117;
			} else if ('\u0152' == c) {
				bytes[i] = -116;
			} else if (c == '\u017d') {
				bytes[i] = -114;
			} else if ('\u2018' == c) {
				bytes[i] = -111;
			} else if ('\u2019' == c) {
				bytes[i] = -110;
			} else if (c == '\u201c') {
				bytes[i] = -109;
			} else if ('\u201d' == c) {
				bytes[i] = -108;
			} else if ('\u2022' == c) {
				bytes[i] = -107;
			} else if (c == '\u2013') {
				bytes[i] = -106;
			} else if ('\u2014' == c) {
				bytes[i] = -105;
			} else if ('\u02dc' == c) {
				bytes[i] = -104;
			} else if ('\u2122' == c) {
				bytes[i] = -103;
			} else if ('\u0161' == c) {
				bytes[i] = -102;
			} else if (c == '\u203a') {
				bytes[i] = -101;
			} else if ('\u0153' == c) {
				bytes[i] = -100;
			} else if ('\u017e' == c) {
				bytes[i] = -98;
			} else if ('\u0178' == c) {
				bytes[i] = -97;
			} else {
				// Char 0, chars 128-159 and any unlisted char above 255 become 63 ('?'). Because 0
				// is excluded, the output never contains a zero byte, which the decoders would
				// drop.
				bytes[i] = 63;
			}
		}

		return bytes;
	}

	// Characters for the CP1252 bytes 0x80-0x9F; zero marks an unused byte.
	static char[] cp1252Chars;

	static {
		// The index is the byte value minus 128. Indices 1, 13, 15, 16 and 29 stay zero, so bytes
		// 0x81, 0x8D, 0x8F, 0x90 and 0x9D count as unmapped.
		char[] chars = new char[32];
		chars[0] = '\u20ac';
		chars[2] = '\u201a';
		chars[3] = '\u0192';
		chars[4] = '\u201e';
		chars[5] = '\u2026';
		chars[6] = '\u2020';
		chars[7] = '\u2021';
		chars[8] = '\u02c6';
		chars[9] = '\u2030';
		chars[10] = '\u0160';
		chars[11] = '\u2039';
		chars[12] = '\u0152';
		chars[14] = '\u017d';
		chars[17] = '\u2018';
		chars[18] = '\u2019';
		chars[19] = '\u201c';
		chars[20] = '\u201d';
		chars[21] = '\u2022';
		chars[22] = '\u2013';
		chars[23] = '\u2014';
		chars[24] = '\u02dc';
		chars[25] = '\u2122';
		chars[26] = '\u0161';
		chars[27] = '\u203a';
		chars[28] = '\u0153';
		chars[30] = '\u017e';
		chars[31] = '\u0178';
		cp1252Chars = chars;
	}

	/**
	 * Throwing here keeps the class purely static.
	 */
	Cp1252Codec() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns true for exactly the chars that encodeCp1252 maps to something other than the
	 * fallback 63.
	 */
	public static boolean isEncodableChar(char charEnc) {
		if ((charEnc > 0 && charEnc < 128) || charEnc >= 160 && charEnc <= 255) {
			return true;
		} else if (0 != charEnc) {
			for (int i = 0; i < cp1252Chars.length; ++i) {
				char mapped = cp1252Chars[i];
				if (charEnc == mapped) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * True for every non-zero byte whose char is known. For example, byte -127 is 129 unsigned,
	 * cp1252Chars[1] is 0, so the result is false.
	 */
	public static boolean isDecodableByte(byte value) {
		int unsigned = ((int) value) & 255;
		return unsigned == 0 ? false : (unsigned >= 128 && unsigned < 160 && 0 == cp1252Chars[unsigned - 128] ? false : true);
	}

	/**
	 * Gives the same answer as isEncodableChar for every char.
	 */
	public static boolean canEncodeChar(char c) {
		if ((c > 0 && c < 128) || c >= 160 && c <= 255) {
			return true;
		} else if (0 != c) {
			for (int i = 0; i < cp1252Chars.length; ++i) {
				char mapped = cp1252Chars[i];
				if (c == mapped) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Encodes chars[start, end) into dest starting at destOffset and returns end - start. If end <
	 * start, nothing is written and the count is negative. Unmappable chars become 63.
	 */
	public static int encodeCp1252Into(CharSequence chars, int start, int end, byte[] dest, int destOffset) {
		int count = end - start;
		for (int i = 0; i < count; ++i) {
			char c = chars.charAt(i + start);
			if ((c > 0 && c < 128) || c >= 160 && c <= 255) {
				dest[i + destOffset] = (byte) c;
			} else if (c == '\u20ac') {
				dest[destOffset + i] = -128;
			} else if (c == '\u201a') {
				dest[i + destOffset] = -126;
			} else if (c == '\u0192') {
				dest[destOffset + i] = -125;
			} else if (c == '\u201e') {
				dest[i + destOffset] = -124;
			} else if (c == '\u2026') {
				dest[i + destOffset] = -123;
			} else if (c == '\u2020') {
				dest[i + destOffset] = -122;
			} else if (c == '\u2021') {
				dest[destOffset + i] = -121;
			} else if (c == '\u02c6') {
				dest[destOffset + i] = -120;
			} else if (c == '\u2030') {
				dest[destOffset + i] = -119;
			} else if (c == '\u0160') {
				dest[destOffset + i] = -118;
			} else if (c == '\u2039') {
				dest[destOffset + i] = -117;
			} else if (c == '\u0152') {
				dest[destOffset + i] = -116;
			} else if (c == '\u017d') {
				dest[destOffset + i] = -114;
			} else if (c == '\u2018') {
				dest[destOffset + i] = -111;
			} else if (c == '\u2019') {
				dest[i + destOffset] = -110;
			} else if (c == '\u201c') {
				dest[destOffset + i] = -109;
			} else if (c == '\u201d') {
				dest[i + destOffset] = -108;
			} else if (c == '\u2022') {
				dest[i + destOffset] = -107;
			} else if (c == '\u2013') {
				dest[i + destOffset] = -106;
			} else if (c == '\u2014') {
				dest[destOffset + i] = -105;
			} else if (c == '\u02dc') {
				dest[destOffset + i] = -104;
			} else if (c == '\u2122') {
				dest[destOffset + i] = -103;
			} else if (c == '\u0161') {
				dest[i + destOffset] = -102;
			} else if (c == '\u203a') {
				dest[destOffset + i] = -101;
			} else if (c == '\u0153') {
				dest[i + destOffset] = -100;
			} else if (c == '\u017e') {
				dest[i + destOffset] = -98;
			} else if (c == '\u0178') {
				dest[destOffset + i] = -97;
			} else {
				dest[destOffset + i] = 63;
			}
		}

		return count;
	}

	/**
	 * Same mapping and return value as encodeCp1252Into.
	 */
	public static int encodeCp1252Range(CharSequence chars, int start, int end, byte[] dest, int destOffset) {
		int count = end - start;
		for (int i = 0; i < count; ++i) {
			char c = chars.charAt(i + start);
			if ((c > 0 && c < 128) || c >= 160 && c <= 255) {
				dest[i + destOffset] = (byte) c;
			} else if ('\u20ac' == c) {
				dest[i + destOffset] = -128;
			} else if ('\u201a' == c) {
				dest[i + destOffset] = -126;
			} else if (c == '\u0192') {
				dest[i + destOffset] = -125;
			} else if (c == '\u201e') {
				dest[i + destOffset] = -124;
			} else if (c == '\u2026') {
				dest[i + destOffset] = -123;
			} else if (c == '\u2020') {
				dest[i + destOffset] = -122;
			} else if ('\u2021' == c) {
				dest[i + destOffset] = -121;
			} else if ('\u02c6' == c) {
				dest[i + destOffset] = -120;
			} else if ('\u2030' == c) {
				dest[destOffset + i] = -119;
			} else if (c == '\u0160') {
				dest[i + destOffset] = -118;
			} else if ('\u2039' == c) {
				dest[destOffset + i] = -117;
			} else if (c == '\u0152') {
				dest[i + destOffset] = -116;
			} else if (c == '\u017d') {
				dest[i + destOffset] = -114;
			} else if (c == '\u2018') {
				dest[i + destOffset] = -111;
			} else if ('\u2019' == c) {
				dest[destOffset + i] = -110;
			} else if (c == '\u201c') {
				dest[i + destOffset] = -109;
			} else if ('\u201d' == c) {
				dest[i + destOffset] = -108;
			} else if (c == '\u2022') {
				dest[i + destOffset] = -107;
			} else if (c == '\u2013') {
				dest[destOffset + i] = -106;
			} else if (c == '\u2014') {
				dest[i + destOffset] = -105;
			} else if (c == '\u02dc') {
				dest[i + destOffset] = -104;
			} else if (c == '\u2122') {
				dest[destOffset + i] = -103;
			} else if (c == '\u0161') {
				dest[destOffset + i] = -102;
			} else if (c == '\u203a') {
				dest[i + destOffset] = -101;
			} else if (c == '\u0153') {
				dest[destOffset + i] = -100;
			} else if (c == '\u017e') {
				dest[i + destOffset] = -98;
			} else if (c == '\u0178') {
				dest[i + destOffset] = -97;
			} else {
				dest[i + destOffset] = 63;
			}
		}

		return count;
	}

	/**
	 * Decodes the whole array by delegating to StatCondition.readCp1252String with offset 0.
	 */
	public static String decodeCp1252(byte[] chars) {
		return StatCondition.readCp1252String(chars, 0, chars.length, (byte) 117);
	}

	public static String decodeCp1252Range(byte[] chars, int offset, int length) {
		char[] tmpStr = new char[length];
		int strLen = 0;

		for (int i = 0; i < length; ++i) {
			int tmpChar = ((int) chars[i + offset]) & 255;
			if (tmpChar != 0) {
				if (tmpChar >= 128 && tmpChar < 160) {
					// An unmapped 0x80-0x9F byte decodes to 63 ('?').
					int charCode = cp1252Chars[tmpChar - 128];
					if (charCode == 0) {
						charCode = 63;
					}

					tmpChar = charCode;
				}

				tmpStr[strLen++] = (char) tmpChar;
			}
		}

		return new String(tmpStr, 0, strLen);
	}

	/**
	 * Same behavior as decodeCp1252Range.
	 */
	public static String decodeCp1252Span(byte[] chars, int offset, int length) {
		char[] tmpStr = new char[length];
		int strLen = 0;

		for (int i = 0; i < length; ++i) {
			int tmpChar = ((int) chars[i + offset]) & 255;
			if (tmpChar != 0) {
				if (tmpChar >= 128 && tmpChar < 160) {
					int charCode = cp1252Chars[tmpChar - 128];
					if (charCode == 0) {
						charCode = 63;
					}

					tmpChar = charCode;
				}

				tmpStr[strLen++] = (char) tmpChar;
			}
		}

		return new String(tmpStr, 0, strLen);
	}

	/**
	 * Same behavior as decodeCp1252Range.
	 */
	public static String decodeCp1252Part(byte[] chars, int offset, int length) {
		char[] tmpStr = new char[length];
		int strLen = 0;

		for (int i = 0; i < length; ++i) {
			int tmpChar = ((int) chars[i + offset]) & 255;
			if (tmpChar != 0) {
				if (tmpChar >= 128 && tmpChar < 160) {
					int charCode = cp1252Chars[tmpChar - 128];
					if (charCode == 0) {
						charCode = 63;
					}

					tmpChar = charCode;
				}

				tmpStr[strLen++] = (char) tmpChar;
			}
		}

		return new String(tmpStr, 0, strLen);
	}

	/**
	 * Pops an index, looks up its definition and pushes the scaled id, or -1 if there is no
	 * definition.
	 */
	static final void pushDefinitionId(ScriptStack stack, byte check) {
		// Stack pointers are stored scrambled; the multipliers recover the real value.
		int index = stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603];
		ItemDefinition definition = ClientTag.getByIndex(index, (byte) -92);
		int value;
		if (definition == null) {
			value = -1;
		} else {
			// When a definition exists and check is at most 1, the method returns after the pop
			// without pushing a value.
			if (check <= 1) {
				return;
			}

			value = definition.id * 891094645;
		}

		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603
				- 1] = value;
	}

	/**
	 * Pushes the scaled AppFlags.worldId as one new int-stack entry. The pointer is advanced first
	 * and the write goes to the new top minus one.
	 */
	static final void pushWorldIndex(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603
				- 1] = AppFlags.worldId * -1563181739;
	}

	/**
	 * Pops a lookup key from the int stack and pushes exactly one object, the entry's name or an
	 * empty string, so the object stack grows by one either way.
	 */
	static final void pushEntryName(ScriptStack stack, int dummy) {
		MapRegion entry = LookupLoader.load(stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603]);
		if (entry != null && entry.name != null) {
			stack.objectStack[(stack.objectStackPointer += 1359623063)
					* 2010348583
					- 1] = entry.name;
		} else {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		}
	}

	/**
	 * Compares in three passes. The first pass folds ligatures, applies language mapping and
	 * ignores case. The second pass ignores case on raw chars, reading from the end for FR. The
	 * last pass uses the length difference, then a case-sensitive forward compare. Differing chars
	 * are ranked by the difference of their encodeCharKey values.
	 */
	public static int compareCollated(CharSequence strA, CharSequence strB, Language lang, byte dummy) {
		int lenA = strA.length();
		int lenB = strB.length();
		int indexA = 0;
		int indexB = 0;
		char foldedA = 0;
		char foldedB = 0;

		// A pending folded char, at least 'E' (69), makes index - folded smaller than the length.
		// The loop therefore keeps running until both the characters and the pending letters are
		// used up.
		while (indexA - foldedA < lenA || indexB - foldedB < lenB) {
			if (indexA - foldedA >= lenA) {
				return -1;
			}

			if (indexB - foldedB >= lenB) {
				return 1;
			}

			// A pending ligature replacement is used before reading the next character.
			char tmpCharA;
			if (foldedA != 0) {
				tmpCharA = foldedA;
			} else {
				tmpCharA = strA.charAt(indexA++);
			}

			char tmpCharB;
			if (foldedB != 0) {
				tmpCharB = foldedB;
			} else {
				tmpCharB = strB.charAt(indexB++);
			}

			// A ligature such as 'æ' is compared as its first part now, and its second letter 'e'
			// is held and compared on the next round. That letter folds to 0 again, so the hold
			// lasts one round.
			foldedA = SpriteSource.foldLigature(tmpCharA, 623956521);
			foldedB = SpriteSource.foldLigature(tmpCharB, 1156694274);
			tmpCharA = CharCaseMapper.mapChar(tmpCharA, lang, -1361348311);
			tmpCharB = CharCaseMapper.mapChar(tmpCharB, lang, 1781464365);
			// Chars equal after upper-casing or lower-casing count as the same, so only a true
			// letter difference decides the order.
			if (tmpCharA != tmpCharB && Character.toUpperCase(tmpCharA) != Character.toUpperCase(tmpCharB)) {
				tmpCharA = Character.toLowerCase(tmpCharA);
				tmpCharB = Character.toLowerCase(tmpCharB);
				if (tmpCharA != tmpCharB) {
					return ConnectionToggle.encodeCharKey(tmpCharA, lang, 1786577875)
							- ConnectionToggle.encodeCharKey(tmpCharB, lang, 2035902660);
				}
			}
		}

		// Reached only when the first pass found no difference, so the shorter input is a match
		// for the other up to its length.
		int loopLen = Math.min(lenA, lenB);

		for (int i = 0; i < loopLen; ++i) {
			// For FR, positions are aligned from the ends, so the last chars decide first. For
			// example, lengths 5 and 3 compare index 4 against 2 first.
			if (Language.FR == lang) {
				indexA = lenA - 1 - i;
				indexB = lenB - 1 - i;
			} else {
				indexB = i;
				indexA = i;
			}

			char charA = strA.charAt(indexA);
			char charB = strB.charAt(indexB);
			if (charB != charA && Character.toUpperCase(charA) != Character.toUpperCase(charB)) {
				charA = Character.toLowerCase(charA);
				charB = Character.toLowerCase(charB);
				if (charA != charB) {
					return ConnectionToggle.encodeCharKey(charA, lang, 2032862719)
							- ConnectionToggle.encodeCharKey(charB, lang, 1731186419);
				}
			}
		}

		// A positive result means strA is longer. The case-sensitive pass runs only for equal
		// lengths, so for example "a" and "A" are split here rather than reported as 0.
		int diff = lenA - lenB;
		if (diff != 0) {
			return diff;
		} else {
			for (int i = 0; i < loopLen; ++i) {
				char charA = strA.charAt(i);
				char charB = strB.charAt(i);
				if (charA != charB) {
					return ConnectionToggle.encodeCharKey(charA, lang, 2091746408)
							- ConnectionToggle.encodeCharKey(charB, lang, 1718743539);
				}
			}

			return 0;
		}
	}

	/**
	 * Returns 0 when no set is found or index lies outside 0 to weights.length - 1. Otherwise it
	 * returns the weight at index.
	 */
	public static int getParamInt(int id, int index, boolean flag, byte dummy) {
		WeightedIdSet params = AppFlags.findSet(id, flag, 1535298282);
		return params == null ? 0 : ((index < 0 ? false : index < params.weights.length) ? params.weights[index] : 0);
	}
}
