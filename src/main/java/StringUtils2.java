/**
 * Static helpers for strings and chars: parse integers in radix 2–36 (throwing or returning a
 * validity flag), format integers with an optional leading '+', split, replace and count on a
 * single char, join a range of CharSequence array elements, compute the multiply-by-31 hash in int
 * and long, and test ASCII and CP-1252 character classes. Many methods are exact copies of another
 * under a different name, so what is noted for one holds for its twin. One method reads and writes
 * a ScriptStack slot through a ClientState setting, and the constructor always throws so the class
 * is used only statically.
 */
public final class StringUtils2 {
   /** The string value of each var, sized from the var definitions. */
   public static String[] varStrings;
   public static String[] strings;

   /**
    * Parses text in the given radix, throwing NumberFormatException on any bad char, a digit too
    * large for the radix, overflow or no digits. Example: "-1f" in radix 16 reads '-', then 1
    * gives -1, then 'f' (15) gives -1*16-15 = -31.
    */
   static int parseIntWithRadix(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int result = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            // A '-' (45), or a '+' (43) when allowPlus is set, counts only at index 0; in any
            // later position it fails the digit test and throws, so "--5" and "5-" are rejected.
            int digit = text.charAt(index);
            if(index == 0) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            // ASCII '0'–'9', 'A'–'Z' and 'a'–'z' map to 0–35, so letter digits are
            // case-insensitive: 'F' - 55 and 'f' - 87 both give 15.
            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            // Digits are subtracted rather than added when negative, so the total builds up
            // negative and "-2147483648" parses, a magnitude no positive int can hold.
            if(negative) {
               digit = -digit;
            }

            int next = result * radix + digit;
            // overflow check
            if(next / radix != result) {
               throw new NumberFormatException();
            }

            hasDigits = true;
            result = next;
         }

         // Empty text, or a lone "-" or "+", gives no digits and throws instead of returning 0.
         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return result;
         }
      } else {
         // A radix outside 2–36 throws IllegalArgumentException with the radix as its message,
         // before any text is read.
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Counts every char equal to target by scanning from the end; empty text gives 0.
    */
   static int countCharOccurrences(CharSequence text, char target) {
      int count = 0;
      int index = text.length();

      while(index > 0) {
         --index;
         if(text.charAt(index) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Concatenates values[offset] through values[offset+count-1], casting each to CharSequence, so
    * any other element type throws ClassCastException; null elements become "null". A count of 0
    * or any negative count returns "".
    */
   public static String joinObjectRange(Object[] values, int offset, int count) {
      if(count == 0) {
         return "";
      } else if(count == 1) {
         // A single element is converted directly with toString, skipping the builder.
         CharSequence single = (CharSequence)values[offset];
         return single == null?"null":single.toString();
      } else {
         // The first pass sizes the builder exactly: 4 for each null ("null") plus each part's
         // length, so the appends never grow it.
         int capacity = 0;

         int index;
         for(index = offset; index < count + offset; ++index) {
            CharSequence part = (CharSequence)values[index];
            if(part == null) {
               capacity += 4;
            } else {
               capacity += part.length();
            }
         }

         StringBuilder builder = new StringBuilder(capacity);

         for(index = offset; index < offset + count; ++index) {
            CharSequence part = (CharSequence)values[index];
            if(part == null) {
               builder.append("null");
            } else {
               builder.append(part);
            }
         }

         return builder.toString();
      }
   }

   /**
    * Same rules as parseIntWithRadix, but returns false where that method would throw
    * NumberFormatException, so callers can test text before parsing it.
    */
   static boolean isValidIntWithRadix(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int result = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(index == 0) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(digit == 43 && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  return false;
               }

               digit -= 87;
            }

            if(digit >= radix) {
               return false;
            }

            if(negative) {
               digit = -digit;
            }

            int next = digit + result * radix;
            // overflow check
            if(next / radix != result) {
               return false;
            }

            hasDigits = true;
            result = next;
         }

         if(!hasDigits) {
            return false;
         } else {
            return true;
         }
      } else {
         // A bad radix still throws rather than returning false.
         throw new IllegalArgumentException("" + radix);
      }
   }

   public static boolean isDigitChar(char c) {
      return c >= 48 && c <= 57;
   }

   /**
    * Splits text at every separator, keeping empty parts: "a,,b" on ',' gives ["a", "", "b"], and
    * a trailing separator gives a trailing "". The array length is the count from
    * AtmosphereSettings.countChar plus one.
    */
   public static String[] splitOnChar(String text, char separator) {
      int separatorCount = AtmosphereSettings.countChar(text, separator, 933732695);
      String[] parts = new String[separatorCount + 1];
      int start = 0;
      int partIndex = 0;

      while(partIndex < separatorCount) {
         int end;
         // Scans to the next separator; this needs separatorCount to be no more than the
         // separators really present, or charAt runs past the end.
         for(end = start; text.charAt(end) != separator; ++end) {
            ;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      // Whatever follows the last separator, possibly "", fills the final slot.
      parts[separatorCount] = text.substring(start);
      return parts;
   }

   /**
    * Same algorithm and results as joinObjectRange.
    */
   public static String joinObjectRangeAlt(Object[] values, int offset, int count) {
      if(count == 0) {
         return "";
      } else if(count == 1) {
         CharSequence single = (CharSequence)values[offset];
         return single == null?"null":single.toString();
      } else {
         int capacity = 0;

         int index;
         for(index = offset; index < count + offset; ++index) {
            CharSequence part = (CharSequence)values[index];
            if(part == null) {
               capacity += 4;
            } else {
               capacity += part.length();
            }
         }

         StringBuilder builder = new StringBuilder(capacity);

         for(index = offset; index < offset + count; ++index) {
            CharSequence part = (CharSequence)values[index];
            if(part == null) {
               builder.append("null");
            } else {
               builder.append(part);
            }
         }

         return builder.toString();
      }
   }

   /**
    * Decimal parse that accepts a leading '+' and throws NumberFormatException on bad text.
    */
   public static int parseDecimalInt(CharSequence text) {
      return StringUtils2.parseIntWithRadix(text, 10, true);
   }

   /**
    * Radix parse that accepts a leading '+'; a radix outside 2–36 throws IllegalArgumentException.
    */
   public static int parseIntRadix(CharSequence text, int radix) {
      return StringUtils2.parseIntWithRadix(text, radix, true);
   }

   // hash * 31 + c, as String.hashCode
   public static int hashString(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         // (hash << 5) - hash is hash * 31. Example: "ab" gives 97*31 + 98 = 3105; long text wraps
         // in int arithmetic.
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Formats value in the radix; only a non-negative value with plusSign set takes the manual path
    * that prefixes '+', with letter digits in lowercase.
    */
   static String toRadixString(int value, int radix, boolean plusSign) {
      if(radix >= 2 && radix <= 36) {
         if(plusSign && value >= 0) {
            // one slot for the '+' sign plus one per digit
            int length = 2;

            // Each further division that leaves a nonzero quotient adds one digit slot. Example:
            // 255 in radix 16: 255/16 = 15 gives length 3, 15/16 = 0 stops.
            for(int rest = value / radix; rest != 0; ++length) {
               rest /= radix;
            }

            char[] chars = new char[length];
            chars[0] = 43;

            // Fills digits right to left, taking the remainder as previous - quotient*radix. For
            // 255 in radix 16 both slots get 'f', giving "+ff"; value 0 gives "+0".
            for(int index = length - 1; index > 0; --index) {
               int previous = value;
               value /= radix;
               int remainder = previous - value * radix;
               if(remainder >= 10) {
                  chars[index] = (char)(87 + remainder);
               } else {
                  chars[index] = (char)(48 + remainder);
               }
            }

            return new String(chars);
         } else {
            // Negative values, or no plusSign, use Integer.toString, which gives a '-' for
            // negatives and lowercase digits.
            return Integer.toString(value, radix);
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Same algorithm and results as parseIntWithRadix.
    */
   static int parseIntChecked(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int result = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(index == 0) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            if(negative) {
               digit = -digit;
            }

            int next = result * radix + digit;
            if(next / radix != result) {
               throw new NumberFormatException();
            }

            hasDigits = true;
            result = next;
         }

         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return result;
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Same algorithm and results as toRadixString.
    */
   static String formatIntRadix(int value, int radix, boolean plusSign) {
      if(radix >= 2 && radix <= 36) {
         if(plusSign && value >= 0) {
            int length = 2;

            for(int rest = value / radix; rest != 0; ++length) {
               rest /= radix;
            }

            char[] chars = new char[length];
            chars[0] = 43;

            for(int index = length - 1; index > 0; --index) {
               int previous = value;
               value /= radix;
               int remainder = previous - value * radix;
               if(remainder >= 10) {
                  chars[index] = (char)(87 + remainder);
               } else {
                  chars[index] = (char)(48 + remainder);
               }
            }

            return new String(chars);
         } else {
            return Integer.toString(value, radix);
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Only a non-negative value with plusSign goes to IntFormatter.format in radix 10; all other
    * values use plain Integer.toString.
    */
   public static String toDecimalString(int value, boolean plusSign) {
      return plusSign && value >= 0?IntFormatter.format(value, 10, plusSign, (byte)1):Integer.toString(value);
   }

   /**
    * Same as countCharOccurrences.
    */
   static int countCharMatches(CharSequence text, char target) {
      int count = 0;
      int index = text.length();

      while(index > 0) {
         --index;
         if(text.charAt(index) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Reads an int from intStack at the position given by intStackPointer, passes it to
    * ClientState.preferences.levelValueState.resolveWithArg and stores the result back into
    * intStack.
    */
   static final void executeScriptOp(ScriptStack stack, int arg) {
      int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // The pointer is moved down and then back up by the same constant, so it ends where it
      // began; int wraparound does not change this.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.levelValueState.resolveWithArg(value, (byte)-127);
   }

   /**
    * Same as countCharOccurrences.
    */
   static int countCharTally(CharSequence text, char target) {
      int count = 0;
      int index = text.length();

      while(index > 0) {
         --index;
         if(text.charAt(index) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Same as hashString.
    */
   public static int hashStringAlt(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * The same multiply-by-31 hash kept in a long, so it matches hashString until the int value
    * would overflow; "ab" gives 3105 in both.
    */
   public static long hashStringAsLong(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Same algorithm and results as parseIntWithRadix.
    */
   static int parseIntSigned(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int result = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(index == 0) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            if(negative) {
               digit = -digit;
            }

            int next = result * radix + digit;
            if(next / radix != result) {
               throw new NumberFormatException();
            }

            hasDigits = true;
            result = next;
         }

         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return result;
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   public static boolean isAsciiDigit(char c) {
      return c >= 48 && c <= 57;
   }

   /**
    * Same as hashStringAsLong.
    */
   public static long hashStringAsLongAlt(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   // printable ASCII, Latin-1 upper half, and a few CP-1252 extras
   public static boolean isCp1252Printable(char c) {
      // Chars 0–31 and 127–159 are rejected; outside Latin-1 only U+20AC, U+0152, U+2014, U+0153
      // and U+0178 pass.
      return c >= 32 && c <= 126?true:(c >= 160 && c <= 255?true:8364 == c || 338 == c || 8212 == c || c == 339 || c == 376);
   }

   /**
    * Same as hashStringAsLong.
    */
   public static long hashStringAsLongOther(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Always throws, so any instantiation attempt, including by reflection, fails.
    */
   StringUtils2() throws Throwable {
      throw new Error();
   }

   /**
    * True only for ASCII 'A'–'Z' and 'a'–'z'; accented letters give false.
    */
   public static boolean isAsciiAlpha(char c) {
      return c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   public static boolean isLetterAscii(char c) {
      return c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * The same multiply-by-31 hash, but over the value CharHasher.getByteValue returns for each
    * char rather than the char itself.
    */
   public static int hashStringCi(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + CharHasher.getByteValue(text.charAt(index), 1283703968);
      }

      return hash;
   }

   /**
    * ASCII digits and letters only; '_' and non-ASCII chars give false.
    */
   public static boolean isAsciiAlphanumeric(char c) {
      return c >= 48 && c <= 57 || c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * Replaces every target char with replacement, which may be empty or longer than one char.
    * Example: "a.b.c" with '.' and "--" gives "a--b--c".
    */
   public static String replaceChar(String text, char target, String replacement) {
      int length = text.length();
      int replacementLength = replacement.length();
      int capacity = length;
      // Each match changes the length by replacementLength - 1, so a pre-pass adds that per
      // occurrence: 2 matches with "--" give capacity 5 + 2 = 7, and an empty replacement shrinks
      // it. The pass is skipped when one char replaces one char.
      int extra = replacementLength - 1;
      if(extra != 0) {
         int position = 0;

         while(true) {
            position = text.indexOf(target, position);
            if(position < 0) {
               break;
            }

            ++position;
            capacity += extra;
         }
      }

      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      // Copies the text between matches, then the replacement, and resumes one past the match;
      // when no match is left, the remaining tail is appended and returned.
      while(true) {
         int found = text.indexOf(target, start);
         if(found < 0) {
            builder.append(text.substring(start));
            return builder.toString();
         }

         builder.append(text.substring(start, found));
         builder.append(replacement);
         start = found + 1;
      }
   }

   public static boolean isAsciiLetter(char c) {
      return c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * Same as replaceChar.
    */
   public static String replaceCharAlt(String text, char target, String replacement) {
      int length = text.length();
      int replacementLength = replacement.length();
      int capacity = length;
      int extra = replacementLength - 1;
      if(extra != 0) {
         int position = 0;

         while(true) {
            position = text.indexOf(target, position);
            if(position < 0) {
               break;
            }

            ++position;
            capacity += extra;
         }
      }

      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      while(true) {
         int found = text.indexOf(target, start);
         if(found < 0) {
            builder.append(text.substring(start));
            return builder.toString();
         }

         builder.append(text.substring(start, found));
         builder.append(replacement);
         start = found + 1;
      }
   }

   /**
    * Same as replaceChar.
    */
   public static String replaceCharOther(String text, char target, String replacement) {
      int length = text.length();
      int replacementLength = replacement.length();
      int capacity = length;
      int extra = replacementLength - 1;
      if(extra != 0) {
         int position = 0;

         while(true) {
            position = text.indexOf(target, position);
            if(position < 0) {
               break;
            }

            ++position;
            capacity += extra;
         }
      }

      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      while(true) {
         int found = text.indexOf(target, start);
         if(found < 0) {
            builder.append(text.substring(start));
            return builder.toString();
         }

         builder.append(text.substring(start, found));
         builder.append(replacement);
         start = found + 1;
      }
   }

   /**
    * Same test as isCp1252Printable.
    */
   public static boolean isWinAnsiChar(char c) {
      return c >= 32 && c <= 126?true:(c >= 160 && c <= 255?true:8364 == c || 338 == c || 8212 == c || c == 339 || c == 376);
   }

   /**
    * Same as splitOnChar, including its reliance on the separator count.
    */
   public static String[] splitOnCharAlt(String text, char separator) {
      int separatorCount = AtmosphereSettings.countChar(text, separator, 933732695);
      String[] parts = new String[separatorCount + 1];
      int start = 0;
      int partIndex = 0;

      while(partIndex < separatorCount) {
         int end;
         for(end = start; text.charAt(end) != separator; ++end) {
            ;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      parts[separatorCount] = text.substring(start);
      return parts;
   }

   /**
    * Same test as isCp1252Printable.
    */
   public static boolean isCp1252PrintableAlt(char c) {
      return c >= 32 && c <= 126?true:(c >= 160 && c <= 255?true:8364 == c || 338 == c || 8212 == c || c == 339 || c == 376);
   }

   /**
    * Same as parseDecimalInt.
    */
   public static int parseDecimalIntAlt(CharSequence text) {
      return StringUtils2.parseIntWithRadix(text, 10, true);
   }

   /**
    * Same as hashStringCi.
    */
   public static int hashStringCiAlt(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + CharHasher.getByteValue(text.charAt(index), 1283703968);
      }

      return hash;
   }
}
