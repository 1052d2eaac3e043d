public class NumberFormatter {

    public static String formatLongGrouped(long l, int position, boolean groupon, Language lang) {
        char decimalSeperator = ',';
        char thousandsSeperator = '.';
        if (Language.EN == lang) {
            decimalSeperator = '.';
            thousandsSeperator = ',';
        }
        if (lang == Language.FR) {
            thousandsSeperator = '\u00A0';
        }
        boolean negative = false;
        if (l < 0L) {
            negative = true;
            l = -l;
        }
        StringBuilder stringbuilder = new StringBuilder(26);
        if (position > 0) {
            for (int i = 0; i < position; i++ ) {
                int j = (int) l;
                l /= 10L;
                stringbuilder.append((char) (48 + j - 10 * (int) l));
            }
            stringbuilder.append(decimalSeperator);
        }
        int k = 0;
        do {
            int j = (int) l;
            l /= 10L;
            stringbuilder.append((char) (48 + j - 10 * (int) l));
            if (0L == l) {
                break;
            }
            if (groupon) {
                k++ ;
                if (k % 3 == 0) {
                    stringbuilder.append(thousandsSeperator);
                }
            }
        } while (true);
        if (negative) {
            stringbuilder.append('-');
        }
        return stringbuilder.reverse().toString();
    }

    static char foldDiacritic(char c, Language language) {
        if (c >= 192 && c <= 255) {
            if (c >= 192 && c <= 198) {
                return 'A';
            }

            if (c == 199) {
                return 'C';
            }

            if (c >= 200 && c <= 203) {
                return 'E';
            }

            if (c >= 204 && c <= 207) {
                return 'I';
            }
            if (209 == c && Language.ES != language) {
                return 'N';
            }
            if (c >= 210 && c <= 214) {
                return 'O';
            }

            if (c >= 217 && c <= 220) {
                return 'U';
            }

            if (221 == c) {
                return 'Y';
            }

            if (223 == c) {
                return 's';
            }

            if (c >= 224 && c <= 230) {
                return 'a';
            }

            if (231 == c) {
                return 'c';
            }

            if (c >= 232 && c <= 235) {
                return 'e';
            }

            if (c >= 236 && c <= 239) {
                return 'i';
            }

            if (241 == c && Language.ES != language) {
                return 'n';
            }

            if (c >= 242 && c <= 246) {
                return 'o';
            }

            if (c >= 249 && c <= 252) {
                return 'u';
            }

            if (253 == c || c == 255) {
                return 'y';
            }
        }

        if (c == 338) {
            return 'O';
        } else if (c == 339) {
            return 'o';
        } else if (c == 376) {
            return 'Y';
        } else {
            return c;
        }
    }

    public static int compareIgnoringAccents(CharSequence first, CharSequence second, Language language) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstIndex = 0;
        int secondIndex = 0;
        // second letter of a ligature, compared in the next round
        char firstPending = 0;
        char secondPending = 0;

        while (firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
            if (firstIndex - firstPending >= firstLength) {
                return -1;
            }

            if (secondIndex - secondPending >= secondLength) {
                return 1;
            }

            char firstChar;
            if (firstPending != 0) {
                firstChar = firstPending;
                firstPending = 0;
            } else {
                firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if (secondPending != 0) {
                secondChar = secondPending;
                secondPending = 0;
            } else {
                secondChar = second.charAt(secondIndex++);
            }

            firstPending = SpriteSource.foldLigature(firstChar, 702040937);
            secondPending = SpriteSource.foldLigature(secondChar, 1265126117);
            firstChar = CharCaseMapper.mapChar(firstChar, language, 842140433);
            secondChar = CharCaseMapper.mapChar(secondChar, language, -1751659382);
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                firstChar = Character.toLowerCase(firstChar);
                secondChar = Character.toLowerCase(secondChar);
                if (firstChar != secondChar) {
                    return ConnectionToggle.encodeCharKey(firstChar, language, 2118317454)
                            - ConnectionToggle.encodeCharKey(secondChar, language, 1867417342);
                }
            }
        }

        int minLength = Math.min(firstLength, secondLength);

        for (int i = 0; i < minLength; ++i) {
            if (Language.FR == language) {
                firstIndex = firstLength - 1 - i;
                secondIndex = secondLength - 1 - i;
            } else {
                firstIndex = i;
                secondIndex = i;
            }

            char firstChar = first.charAt(firstIndex);
            char secondChar = second.charAt(secondIndex);
            if (secondChar != firstChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                firstChar = Character.toLowerCase(firstChar);
                secondChar = Character.toLowerCase(secondChar);
                if (firstChar != secondChar) {
                    return ConnectionToggle.encodeCharKey(firstChar, language, 1910247146)
                            - ConnectionToggle.encodeCharKey(secondChar, language, 2039596618);
                }
            }
        }

        int lengthDifference = firstLength - secondLength;
        if (lengthDifference != 0) {
            return lengthDifference;
        }
        for (int i = 0; i < minLength; ++i) {
            char firstChar = first.charAt(i);
            char secondChar = second.charAt(i);
            if (firstChar != secondChar) {
                return ConnectionToggle.encodeCharKey(firstChar, language, 1952149798)
                        - ConnectionToggle.encodeCharKey(secondChar, language, 1916181135);
            }
        }
        return 0;
    }

    static char stripDiacritic(char c, Language language) {
        if (c >= 192 && c <= 255) {
            if (c >= 192 && c <= 198) {
                return 'A';
            }

            if (c == 199) {
                return 'C';
            }

            if (c >= 200 && c <= 203) {
                return 'E';
            }

            if (c >= 204 && c <= 207) {
                return 'I';
            }

            if (209 == c && Language.ES != language) {
                return 'N';
            }

            if (c >= 210 && c <= 214) {
                return 'O';
            }

            if (c >= 217 && c <= 220) {
                return 'U';
            }

            if (221 == c) {
                return 'Y';
            }

            if (223 == c) {
                return 's';
            }

            if (c >= 224 && c <= 230) {
                return 'a';
            }

            if (231 == c) {
                return 'c';
            }

            if (c >= 232 && c <= 235) {
                return 'e';
            }

            if (c >= 236 && c <= 239) {
                return 'i';
            }

            if (241 == c && Language.ES != language) {
                return 'n';
            }

            if (c >= 242 && c <= 246) {
                return 'o';
            }

            if (c >= 249 && c <= 252) {
                return 'u';
            }

            if (253 == c || c == 255) {
                return 'y';
            }
        }

        if (c == 338) {
            return 'O';
        } else if (c == 339) {
            return 'o';
        } else if (c == 376) {
            return 'Y';
        } else {
            return c;
        }
    }

    public static int compareIgnoringAccentsAlt(CharSequence first, CharSequence second, Language language) {
        int firstLength = first.length();
        int secondLength = second.length();
        int firstIndex = 0;
        int secondIndex = 0;
        // second letter of a ligature, compared in the next round
        char firstPending = 0;
        char secondPending = 0;

        while (firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
            if (firstIndex - firstPending >= firstLength) {
                return -1;
            }

            if (secondIndex - secondPending >= secondLength) {
                return 1;
            }

            char firstChar;
            if (firstPending != 0) {
                firstChar = firstPending;
                firstPending = 0;
            } else {
                firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if (secondPending != 0) {
                secondChar = secondPending;
                secondPending = 0;
            } else {
                secondChar = second.charAt(secondIndex++);
            }

            firstPending = SpriteSource.foldLigature(firstChar, 795149680);
            secondPending = SpriteSource.foldLigature(secondChar, 619748755);
            firstChar = CharCaseMapper.mapChar(firstChar, language, 1314501485);
            secondChar = CharCaseMapper.mapChar(secondChar, language, -819161005);
            if (firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                firstChar = Character.toLowerCase(firstChar);
                secondChar = Character.toLowerCase(secondChar);
                if (firstChar != secondChar) {
                    return ConnectionToggle.encodeCharKey(firstChar, language, 2134364711)
                            - ConnectionToggle.encodeCharKey(secondChar, language, 1915176353);
                }
            }
        }

        int minLength = Math.min(firstLength, secondLength);

        for (int i = 0; i < minLength; ++i) {
            if (Language.FR == language) {
                firstIndex = firstLength - 1 - i;
                secondIndex = secondLength - 1 - i;
            } else {
                firstIndex = i;
                secondIndex = i;
            }

            char firstChar = first.charAt(firstIndex);
            char secondChar = second.charAt(secondIndex);
            if (secondChar != firstChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                firstChar = Character.toLowerCase(firstChar);
                secondChar = Character.toLowerCase(secondChar);
                if (firstChar != secondChar) {
                    return ConnectionToggle.encodeCharKey(firstChar, language, 2136050983)
                            - ConnectionToggle.encodeCharKey(secondChar, language, 1883996377);
                }
            }
        }

        int lengthDifference = firstLength - secondLength;
        if (lengthDifference != 0) {
            return lengthDifference;
        } else {
            for (int i = 0; i < minLength; ++i) {
                char firstChar = first.charAt(i);
                char secondChar = second.charAt(i);
                if (firstChar != secondChar) {
                    return ConnectionToggle.encodeCharKey(firstChar, language, 2005515688)
                            - ConnectionToggle.encodeCharKey(secondChar, language, 1897000143);
                }
            }
            return 0;
        }
    }

    static char ligatureBase(char c) {
        if (c == 198) {
            return 'E';
        } else if (230 == c) {
            return 'e';
        } else if (223 == c) {
            return 's';
        } else if (c == 338) {
            return 'E';
        } else {
            return 339 == c ? 'e' : '\u0000';
        }
    }

    static char ligatureBaseAlt(char c) {
        if (c == 198) {
            return 'E';
        } else if (230 == c) {
            return 'e';
        } else if (223 == c) {
            return 's';
        } else if (c == 338) {
            return 'E';
        } else {
            return 339 == c ? 'e' : '\u0000';
        }
    }

    static int collationKey(char c, Language language) {
        int key = c << 4;
        if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
            char lower = Character.toLowerCase(c);
            key = 1 + (lower << 4);
        }

        return key;
    }

    public static String formatLongGroupedSecond(long l, int position, boolean groupon, Language lang) {
        char decimalSeperator = ',';
        char thousandsSeperator = '.';
        if (Language.EN == lang) {
            decimalSeperator = '.';
            thousandsSeperator = ',';
        }
        if (lang == Language.FR) {
            thousandsSeperator = '\u00A0';
        }
        boolean negative = false;
        if (l < 0L) {
            negative = true;
            l = -l;
        }
        StringBuilder stringbuilder = new StringBuilder(26);
        if (position > 0) {
            for (int i = 0; i < position; i++ ) {
                int j = (int) l;
                l /= 10L;
                stringbuilder.append((char) (48 + j - 10 * (int) l));
            }
            stringbuilder.append(decimalSeperator);
        }
        int k = 0;
        do {
            int j = (int) l;
            l /= 10L;
            stringbuilder.append((char) (48 + j - 10 * (int) l));
            if (0L == l) {
                break;
            }
            if (groupon) {
                k++ ;
                if (k % 3 == 0) {
                    stringbuilder.append(thousandsSeperator);
                }
            }
        } while (true);
        if (negative) {
            stringbuilder.append('-');
        }
        return stringbuilder.reverse().toString();
    }

    NumberFormatter() throws Throwable {
        throw new Error();
    }

    public static String formatLongGroupedThird(long l, int position, boolean groupon, Language lang) {
        char decimalSeperator = ',';
        char thousandsSeperator = '.';
        if (Language.EN == lang) {
            decimalSeperator = '.';
            thousandsSeperator = ',';
        }
        if (lang == Language.FR) {
            thousandsSeperator = '\u00A0';
        }
        boolean negative = false;
        if (l < 0L) {
            negative = true;
            l = -l;
        }
        StringBuilder stringbuilder = new StringBuilder(26);
        if (position > 0) {
            for (int i = 0; i < position; i++ ) {
                int j = (int) l;
                l /= 10L;
                stringbuilder.append((char) (48 + j - 10 * (int) l));
            }
            stringbuilder.append(decimalSeperator);
        }
        int k = 0;
        do {
            int j = (int) l;
            l /= 10L;
            stringbuilder.append((char) (48 + j - 10 * (int) l));
            if (0L == l) {
                break;
            }
            if (groupon) {
                k++ ;
                if (k % 3 == 0) {
                    stringbuilder.append(thousandsSeperator);
                }
            }
        } while (true);
        if (negative) {
            stringbuilder.append('-');
        }
        return stringbuilder.reverse().toString();
    }

    public static String formatLongGroupedFourth(long l, int position, boolean groupon, Language lang) {
        char decimalSeperator = ',';
        char thousandsSeperator = '.';
        if (Language.EN == lang) {
            decimalSeperator = '.';
            thousandsSeperator = ',';
        }
        if (lang == Language.FR) {
            thousandsSeperator = '\u00A0';
        }
        boolean negative = false;
        if (l < 0L) {
            negative = true;
            l = -l;
        }
        StringBuilder stringbuilder = new StringBuilder(26);
        if (position > 0) {
            for (int i = 0; i < position; i++ ) {
                int j = (int) l;
                l /= 10L;
                stringbuilder.append((char) (48 + j - 10 * (int) l));
            }
            stringbuilder.append(decimalSeperator);
        }
        int k = 0;
        do {
            int j = (int) l;
            l /= 10L;
            stringbuilder.append((char) (48 + j - 10 * (int) l));
            if (0L == l) {
                break;
            }
            if (groupon) {
                k++ ;
                if (k % 3 == 0) {
                    stringbuilder.append(thousandsSeperator);
                }
            }
        } while (true);
        if (negative) {
            stringbuilder.append('-');
        }
        return stringbuilder.reverse().toString();
    }

    public static void resetEntries(int resolveIndex, boolean plus1, int i, boolean defaultval, byte dummy) {
        LabelNode.quickSortItems(0, EntryList.entries.length - 1, resolveIndex, plus1, i, defaultval, (byte) -7);
        EntryList.resolveIndex = 0;
        EntryList.currentEntry = null;
    }

    static final void opGetMapValue(ScriptStack script, int dummy) {
        script.intStackPointer -= -1048179738; // pop two values
        int intStack0 = script.intStack[script.intStackPointer * 857676603];
        int intStack1 = script.intStack[1 + 857676603 * script.intStackPointer];
        script.intStack[-1 + (script.intStackPointer += 1623393779) * 857676603] = IntListRegistry.intListLoader.getList(intStack0, (byte) 6).values[intStack1];
    }

    /**
     * Returns the three horizontal alignments.
     */
    public static HorizontalAlignment[] getDefaultPriorities(int dummy) {
        return new HorizontalAlignment[] {HorizontalAlignment.LEFT, HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT};
    }

    static void resetLoginState(int dummy) {
        ConsoleManager.consoleEnabled = false;
        SizedMapObjectSpawn.resetClientFlags(-1456081115);
    }
}
