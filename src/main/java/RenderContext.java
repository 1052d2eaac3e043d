/**
 * A font's metrics: each character's advance, the ascent above and descent below the baseline,
 * and the layout of tagged text into lines. Text may carry tags: <col=rrggbb> and </col>,
 * <shad=rrggbb>, <shad> and </shad>, <br> for a new line, <img=n> for icon n, <lt> and <gt>.
 */
public class RenderContext {
   /** Character advances, indexed by Cp1252 code. */
   int[] advances = new int[256];
   /** Stored scrambled: read as ascent * 498122247. */
   public int ascent;
   /** Stored scrambled: read as descent * -1087403881. */
   public int descent;
   /** The height of one line, ascent plus descent. Stored scrambled: read as lineHeight * 1232338301. */
   public int lineHeight;

   /**
    * The metrics file: 256 unsigned advances, one for each character code, then the ascent and
    * the descent as unsigned bytes.
    */
   public RenderContext(byte[] data) {
      // A file shorter than 256 bytes leaves the later advances at 0, so those characters measure
      // as absent.
      for (int index = 0; index < 256 && index < data.length; ++index) {
         this.advances[index] = data[index] & 0xff;
      }

      // Ascent and descent fall back to 0 when the file stops before them; & 0xff reads each byte
      // as 0 to 255.
      int ascent = data.length > 256 ? data[256] & 0xff : 0;
      int descent = data.length > 257 ? data[257] & 0xff : 0;
      // lineHeight() reads ascent and descent back through the multipliers named on the fields and
      // adds them.
      this.ascent = ascent * 584863671;
      this.descent = descent * -144935129;
      this.lineHeight = (ascent + descent) * -233954347;
   }

   /** Width of one character, or 0 for a character the font lacks. */
   public int charWidth(char character, int dummy) {
      return this.charWidth(character);
   }

   public int charWidth(char character) {
      // Codes below 128 and from 160 to 255 index the advances directly; anything else (128 to
      // 159, or above 255) goes through encodeCp1252, and the unsigned value of its first byte is
      // used.
      int code = character < 128 || character >= 160 && character < 256 ? character : Cp1252Codec.encodeCp1252(String.valueOf(character))[0] & 0xff;
      return code < 256 ? this.advances[code] : 0;
   }

   /** Height of one line: ascent plus descent. */
   public int lineHeight() {
      return this.ascent * 498122247 + this.descent * -1087403881;
   }

   /** Width of the text with its tags left out; icons count as their sprites' widths. */
   public int stringWidth(String text, AbstractCanvas[] icons) {
      // Null measures 0; so does an empty string, since the loop never runs.
      if (text == null) {
         return 0;
      }

      int width = 0;
      int tagStart = -1;
      // A '<' opens a tag, and another '<' restarts it; the next '>' closes the tag and adds
      // tagWidth. A '>' with no open tag is an ordinary character, and an unclosed tag adds
      // nothing. Example: "a<lt>b" measures as the widths of a, '<' and b.
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         if (character == '<') {
            tagStart = index;
         } else if (character == '>' && tagStart != -1) {
            width += this.tagWidth(text.substring(tagStart + 1, index), icons);
            tagStart = -1;
         } else if (tagStart == -1) {
            width += this.charWidth(character);
         }
      }

      return width;
   }

   public int stringWidth(String text, byte dummy) {
      return this.stringWidth(text, (AbstractCanvas[])null);
   }

   public int measureString(String text, byte dummy) {
      return this.stringWidth(text, (AbstractCanvas[])null);
   }

   public int measureText(String text, AbstractCanvas[] icons, byte dummy) {
      return this.stringWidth(text, icons);
   }

   /** Width a tag takes when drawn: <lt> and <gt> draw their character, <img=n> its icon. */
   int tagWidth(String tag, AbstractCanvas[] icons) {
      // Only lt, gt and img= tags have width; col, shad, br and any unknown tag measure 0.
      if (tag.equals("lt")) {
         return this.charWidth('<');
      } else if (tag.equals("gt")) {
         return this.charWidth('>');
      } else if (tag.startsWith("img=")) {
         try {
            // "img=2" gives icon 2's width when icons has a non-null entry 2; a missing entry or a
            // non-numeric id gives 0, since the parse error is caught.
            int icon = Integer.parseInt(tag.substring(4));
            if (icons != null && icon >= 0 && icon < icons.length && icons[icon] != null) {
               return icons[icon].getWidth();
            }
         } catch (NumberFormatException exception) {
         }
      }

      return 0;
   }

   /**
    * Splits the text into lines no wider than maxWidth (0 for no limit), breaking at <br>, after
    * spaces and hyphens, or inside a word that alone is too wide. The lines keep their tags.
    */
   public String[] splitLines(String text, int maxWidth, AbstractCanvas[] icons) {
      return this.splitLines(text, maxWidth, icons, true);
   }

   /** As above; untrimmed, the spaces a wrap breaks at end their line, so each character of the text is in a line. */
   String[] splitLines(String text, int maxWidth, AbstractCanvas[] icons, boolean trim) {
      java.util.ArrayList<String> lines = new java.util.ArrayList<>();
      if (text == null) {
         return new String[0];
      }

      // lineStart is where the current line begins and lineWidth is its width so far; lastBreak is
      // the index just after the line's latest space or hyphen, and widthAtBreak is the width up
      // to and including that character.
      int lineStart = 0;
      int lineWidth = 0;
      int lastBreak = -1;
      int widthAtBreak = 0;
      int tagStart = -1;
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         // A tag's characters add nothing until its '>', where the whole tag becomes one item that
         // starts at its '<'.
         if (character == '<') {
            tagStart = index;
            continue;
         }

         int advance;
         int itemStart = index;
         if (tagStart != -1) {
            if (character != '>') {
               continue;
            }

            String tag = text.substring(tagStart + 1, index);
            itemStart = tagStart;
            tagStart = -1;
            if (tag.equals("br")) {
               // For a tag named br, index - 3 is its '<', so the line ends before the tag and the
               // next line starts after it; any break point is forgotten.
               lines.add(text.substring(lineStart, index - 3));
               lineStart = index + 1;
               lineWidth = 0;
               lastBreak = -1;
               continue;
            }

            advance = this.tagWidth(tag, icons);
         } else {
            advance = this.charWidth(character);
         }

         lineWidth += advance;
         // Only a real space or hyphen marks a break; a tag reaches this test as its closing '>',
         // which never matches.
         if (character == ' ' || character == '-') {
            lastBreak = index + 1;
            widthAtBreak = lineWidth;
         }

         // The test itemStart > lineStart means the first item of a line can never break it, so
         // every line holds at least one item even when that item alone is wider than maxWidth.
         if (maxWidth > 0 && lineWidth > maxWidth && itemStart > lineStart) {
            // Worked example, every advance 6, maxWidth 30, "ab cd ef": the width reaches 36 at
            // the second space, so the line "ab cd " is cut at lastBreak 6 and trimmed to "ab cd".
            // lineWidth then drops to 36 - 36 = 0, and "ef" is left for the end.
            if (lastBreak > lineStart) {
               // Trimming drops the space the line was cut at, along with any spaces around it;
               // untrimmed, that space stays at the line's end.
               lines.add(trim ? text.substring(lineStart, lastBreak).trim() : text.substring(lineStart, lastBreak));
               lineStart = lastBreak;
               lineWidth -= widthAtBreak;
            } else {
               // With no break point on this line, the current item starts the next line. With
               // advances 6 and maxWidth 10, "abcd" becomes one line per letter.
               lines.add(text.substring(lineStart, itemStart));
               lineStart = itemStart;
               lineWidth = advance;
            }

            // Any break point belongs to the line just closed.
            lastBreak = -1;
         }
      }

      // The tail is added unless the text ended exactly at a line start, as after a trailing <br>;
      // empty text still yields one empty line.
      if (lineStart < text.length() || lines.isEmpty()) {
         lines.add(text.substring(lineStart));
      }

      return lines.toArray(new String[0]);
   }

   public int getLineCount(String text, int maxWidth, AbstractCanvas[] icons, int dummy) {
      // Counts the trimmed split, which has as many lines as the untrimmed one; trimming changes
      // only their content.
      return this.splitLines(text, maxWidth, icons).length;
   }

   /** Width of the widest line once the text is wrapped at maxWidth. */
   public int getTextWidth(String text, int maxWidth, AbstractCanvas[] icons, byte dummy) {
      String[] lines = this.splitLines(text, maxWidth, icons);
      int widest = 0;
      for (int index = 0; index < lines.length; ++index) {
         // These are the trimmed lines, so a space a wrap cut at adds no width.
         widest = Math.max(widest, this.stringWidth(lines[index], icons));
      }

      return widest;
   }

   /**
    * Where the character at index falls once the text is wrapped at maxWidth, lines lineGap apart
    * (0 for one line height): the width before it on its line, and the top of that line. A tag
    * that draws something (<lt>, <gt>, <img=n>) counts as one character; other tags as none.
    */
   public java.awt.Point getTextPosition(String text, int maxWidth, int lineGap, int index, AbstractCanvas[] icons, byte dummy) {
      // Untrimmed lines keep every drawn character, so the counts along the lines add up to
      // positions in the whole text.
      String[] lines = this.splitLines(text, maxWidth, icons, false);
      // A lineGap of 0 means one lineHeight() per line.
      int step = lineGap == 0 ? this.lineHeight() : lineGap;
      int remaining = index;
      for (int line = 0; line < lines.length; ++line) {
         int count = this.visibleLength(lines[line]);
         if (remaining < count || line == lines.length - 1) {
            return new java.awt.Point(this.stringWidth(this.visiblePrefix(lines[line], remaining), icons), line * step);
         }

         remaining -= count;
      }

      // Reached only when there are no lines, that is for null text.
      return new java.awt.Point(0, 0);
   }

   /**
    * The index of the character under the point (x, y) once the text is wrapped as in
    * getTextPosition: the line is picked by y, then the character whose middle lies past x.
    */
   public int measureText(String text, int maxWidth, int lineGap, int x, int y, AbstractCanvas[] icons, byte dummy) {
      String[] lines = this.splitLines(text, maxWidth, icons, false);
      if (lines.length == 0) {
         return 0;
      }

      int step = lineGap == 0 ? this.lineHeight() : lineGap;
      int line = step <= 0 || y < 0 ? 0 : Math.min(y / step, lines.length - 1);
      int index = 0;
      for (int previous = 0; previous < line; ++previous) {
         index += this.visibleLength(lines[previous]);
      }

      int count = this.visibleLength(lines[line]);
      for (int character = 0; character < count; ++character) {
         int before = this.stringWidth(this.visiblePrefix(lines[line], character), icons);
         int after = this.stringWidth(this.visiblePrefix(lines[line], character + 1), icons);
         // A point left of a character's middle selects that character; otherwise the test moves
         // to the next one. With advances 6, x = 8 is past the first middle (3) but not the second
         // (9), so the result is index 1.
         if (x < (before + after) / 2) {
            return index + character;
         }
      }

      // Right of every middle, the result is the index just past the line's last character.
      return index + count;
   }

   /** How many drawn characters the text holds, as getTextPosition counts them. */
   int visibleLength(String text) {
      int count = 0;
      int tagStart = -1;
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         if (character == '<') {
            tagStart = index;
         } else if (character == '>' && tagStart != -1) {
            String tag = text.substring(tagStart + 1, index);
            // Only lt, gt and img= tags draw something, so only they count; col, shad and br count
            // as nothing.
            if (tag.equals("lt") || tag.equals("gt") || tag.startsWith("img=")) {
               ++count;
            }

            tagStart = -1;
         } else if (tagStart == -1) {
            ++count;
         }
      }

      return count;
   }

   /** The text up to its count-th drawn character, tags before that kept. */
   String visiblePrefix(String text, int count) {
      int seen = 0;
      int tagStart = -1;
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         if (character == '<') {
            // Stops before the next '<' or character once count have been seen, so tags right
            // after the count-th character are left out; with count 0 even a leading tag is
            // dropped.
            if (seen >= count) {
               return text.substring(0, index);
            }

            tagStart = index;
         } else if (character == '>' && tagStart != -1) {
            String tag = text.substring(tagStart + 1, index);
            if (tag.equals("lt") || tag.equals("gt") || tag.startsWith("img=")) {
               ++seen;
            }

            tagStart = -1;
         } else if (tagStart == -1) {
            if (seen >= count) {
               return text.substring(0, index);
            }

            ++seen;
         }
      }

      // A count beyond the text's drawn characters returns the whole text.
      return text;
   }

   /** Height of the wrapped text, lines lineGap apart (0 for one line height). */
   public int getTextHeight(String text, int maxWidth, int lineGap, AbstractCanvas[] icons, byte dummy) {
      int lines = this.splitLines(text, maxWidth, icons).length;
      int step = lineGap == 0 ? this.lineHeight() : lineGap;
      // Example: 3 lines, lineHeight() 15 and lineGap 0 give 15 + 15 * 2 = 45, and lineGap 20
      // gives 55. Null text has no lines, so with gap 0 the result is 0.
      return this.lineHeight() + step * (lines - 1);
   }

    static final void handleOpcode379(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 379 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    static final void handleOpcode922(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 922 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

   /** Lays the component's children out again against its size (see AppletMethodType.renderMapRegion). */
   static void refresh(WidgetEntries entries, LocationDefinition component, boolean flag, byte dummy) {
      AppletMethodType.renderMapRegion(entries.locations, component, flag, dummy);
   }

   static void refreshWidget(WidgetEntries entries, LocationDefinition component, boolean flag, byte dummy) {
      refresh(entries, component, flag, dummy);
   }

   static void refreshLayout(WidgetEntries entries, LocationDefinition component, boolean flag, byte dummy) {
      refresh(entries, component, flag, dummy);
   }
}
