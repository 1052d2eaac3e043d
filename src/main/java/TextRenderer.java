/*
 * Lays out and draws tagged text in one font, leaving only single-glyph drawing to each toolkit's
 * subclass. Every public method ends in drawLine. Some call it directly for one line placed by x,
 * left, right or centred, some with wave offsets. The rest go through layout, which splits text
 * into lines, aligns each in a box and calls drawLine once per line. drawLine walks the string
 * once, reads col, shad, img, lt and gt tags, and hands each visible character to UA, or to
 * drawGlyphMasked when a mask is given, shadow first. Widths and the scrambled ascent all come
 * from metrics.
 */
import java.util.Random;

/**
 * Draws text in one font on one toolkit. A toolkit's font draws single glyphs (UA, plain, and
 * drawGlyphMasked, through a shape mask); the layout of tagged text is common and written here.
 * The other glyph method names are those the fonts were written with; they all reach the same two.
 */
public abstract class TextRenderer {
   Object owner;
   /**
    * Measures for this font: ascent (stored scrambled, read times 498122247), descent, line
    * height, character, string and tag widths, and line splitting. Layout and drawing both use it,
    * so they agree.
    */
   RenderContext metrics;

   TextRenderer(Object owner, RenderContext metrics) {
      this.owner = owner;
      this.metrics = metrics;
   }

   /** Draws a glyph with its cell's top-left at (x, y). */
   abstract void UA(char character, int x, int y, int colour, boolean translucent);

   /**
    * As UA, but the glyph shows only where mask, placed at maskX, maskY, lets it through.
    */
   abstract void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY);

   /**
    * From here to drawGlyphSolid, each alias passes its arguments unchanged to UA, so a font need
    * only implement UA.
    */
   void l(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void u(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void z(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyph(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyphAt(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyphClipped(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyphPlain(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyphTinted(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   void drawGlyphSolid(char character, int x, int y, int colour, boolean translucent) {
      this.UA(character, x, y, colour, translucent);
   }

   /**
    * From here to drawCharacterOutlined, each alias passes everything unchanged to
    * drawGlyphMasked.
    */
   void drawMaskedGlyph(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawMaskedGlyphDirect(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawMaskedGlyphAt(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawGlyphMaskedShadow(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawGlyphMaskedTinted(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawGlyphWithShape(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawGlyphWithShapeSolid(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawGlyphWithShapeTinted(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharA(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharB(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharC(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawPrimitive(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawFaceA(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawFaceB(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharacter(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharacterStyled(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   void drawCharacterOutlined(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
      this.drawGlyphMasked(character, x, y, colour, translucent, mask, maskX, maskY);
   }

   /**
    * Draws one line of tagged text with its baseline at y. shadow is the shadow colour, or -1 for
    * none. xOffsets and yOffsets, where given, move each drawn character. Returns the end x.
    */
   int drawLine(String text, int x, int y, int colour, int shadow, AbstractCanvas[] icons, int[] xOffsets, int[] yOffsets, ScriptOpHelper mask, int maskX, int maskY) {
      if (text == null) {
         // Null text draws nothing and leaves the pen where it was, so a caller chaining end
         // positions keeps its place.
         return x;
      }

      // UA places a glyph by its cell's top-left, so the baseline becomes a top by subtracting the
      // ascent: y 100 with ascent 12 gives 88.
      int top = y - this.metrics.ascent * 498122247;
      int currentColour = colour;
      int currentShadow = shadow;
      // Counts only laid-out characters, not tag text, so tags do not shift the offset arrays.
      int drawn = 0;
      // -1 while outside a tag; otherwise the index of the '<' being read.
      int tagStart = -1;
      for (int index = 0; index < text.length(); ++index) {
         char character = text.charAt(index);
         // Every '<' opens a tag, even inside one, so a literal '<' must be written as <lt>. After
         // an unclosed '<' nothing more is drawn.
         if (character == '<') {
            tagStart = index;
            continue;
         }

         if (tagStart != -1) {
            if (character != '>') {
               continue;
            }

            // The text between the brackets, such as "col=ff0000".
            String tag = text.substring(tagStart + 1, index);
            tagStart = -1;
            if (tag.startsWith("col=")) {
               // Keeps the base colour's alpha and takes the RGB from the tag. Base 0xff00ff00
               // with col=ff0000 gives 0xffff0000; bad hex falls back to the base RGB.
               currentColour = colour & 0xff000000 | parseColour(tag.substring(4), colour);
               continue;
            } else if (tag.equals("/col")) {
               currentColour = colour;
               continue;
            } else if (tag.startsWith("shad=")) {
               // The shadow gets the base colour's alpha; bad hex gives black.
               currentShadow = colour & 0xff000000 | parseColour(tag.substring(5), 0);
               continue;
            } else if (tag.equals("shad")) {
               // A bare shad tag means a black shadow, with the base colour's alpha.
               currentShadow = colour & 0xff000000;
               continue;
            } else if (tag.equals("/shad")) {
               // Restores the caller's shadow, which may be -1 for none.
               currentShadow = shadow;
               continue;
            } else if (tag.startsWith("img=")) {
               // The icon is drawn only when tagWidth is positive. Its bottom row sits on the
               // baseline, with its top at y minus height plus 1. The pen moves by width either
               // way.
               int width = this.metrics.tagWidth(tag, icons);
               if (width > 0) {
                  AbstractCanvas icon = icons[Integer.parseInt(tag.substring(4))];
                  icon.drawLineFast(x, y - icon.getHeight() + 1);
               }

               x += width;
               continue;
            } else if (tag.equals("lt")) {
               // The two escapes fall through and are drawn as characters, taking offsets and
               // width like any other.
               character = '<';
            } else if (tag.equals("gt")) {
               character = '>';
            } else {
               // Unknown tags vanish without drawing or moving the pen.
               continue;
            }
         }

         // Offsets cycle with drawn modulo their length: with 3 entries, the fourth character
         // reuses the first.
         int drawX = x;
         int drawY = top;
         if (xOffsets != null) {
            drawX += xOffsets[drawn % xOffsets.length];
         }

         if (yOffsets != null) {
            drawY += yOffsets[drawn % yOffsets.length];
         }

         // Spaces still use an offset slot and move the pen, but draw nothing.
         ++drawn;
         if (character != ' ') {
            // Translucent unless the alpha byte is exactly 0xff, so 0x80ffffff blends and a colour
            // given with alpha 0 counts as translucent too.
            boolean translucent = (currentColour & 0xff000000) != 0xff000000;
            if (mask == null) {
               // The shadow is drawn first, one pixel right and down, so the glyph covers it. Its
               // alpha alone decides whether it blends.
               if (currentShadow != -1) {
                  this.UA(character, drawX + 1, drawY + 1, currentShadow, (currentShadow & 0xff000000) != 0xff000000);
               }

               this.UA(character, drawX, drawY, currentColour, translucent);
            } else {
               if (currentShadow != -1) {
                  this.drawGlyphMasked(character, drawX + 1, drawY + 1, currentShadow, (currentShadow & 0xff000000) != 0xff000000, mask, maskX, maskY);
               }

               this.drawGlyphMasked(character, drawX, drawY, currentColour, translucent, mask, maskX, maskY);
            }
         }

         // The advance uses the font width only, so an offset moves one character and never the
         // ones after it.
         x += this.metrics.charWidth(character);
      }

      // The pen x after the last character or icon, for a caller to continue from.
      return x;
   }

   /**
    * Parses hex and keeps the low 24 bits: "ff8800" gives 0xff8800 and "1ff8800" gives the same.
    * Bad text, including eight digits above 7fffffff that overflow an int, gives the fallback's
    * low 24 bits.
    */
   static int parseColour(String hex, int fallback) {
      try {
         return Integer.parseInt(hex, 16) & 0xffffff;
      } catch (NumberFormatException exception) {
         return fallback & 0xffffff;
      }
   }

   /** Left-aligned text with its baseline at y. */
   public void drawText(String text, int x, int y, int colour, int shadow, int dummy) {
      this.drawLine(text, x, y, colour, shadow, null, null, null, null, 0, 0);
   }

   /** Text ending at x. */
   public void drawTextRight(String text, int x, int y, int colour, int shadow, int dummy) {
      // Starts one full string width left of x, so the last character ends at x.
      this.drawLine(text, x - this.metrics.stringWidth(text, (AbstractCanvas[])null), y, colour, shadow, null, null, null, null, 0, 0);
   }

   /**
    * Draws exactly as drawText does; shadow -1 means no shadow.
    */
   public void drawShadowedString(String text, int x, int y, int colour, int shadow, int dummy) {
      this.drawLine(text, x, y, colour, shadow, null, null, null, null, 0, 0);
   }

   /** Text centred on x. */
   public void drawShadowedStringAt(String text, int x, int y, int colour, int shadow, int dummy) {
      // Half the width is taken with integer division: width 31 at x 100 starts at 85.
      this.drawLine(text, x - this.metrics.stringWidth(text, (AbstractCanvas[])null) / 2, y, colour, shadow, null, null, null, null, 0, 0);
   }

   /** Centred text whose characters ride a vertical wave that moves with cycle. */
   public void drawShadowedCentered(String text, int x, int y, int colour, int shadow, int cycle, int dummy) {
      // At least one slot, so drawLine's modulo never divides by zero on empty text. Tag
      // characters get slots too, but only drawn characters use them, in order.
      int length = text == null ? 0 : text.length();
      int[] yOffsets = new int[Math.max(1, length)];
      for (int index = 0; index < length; ++index) {
         // Amplitude 5 pixels, 0.5 radians further per character and 0.2 per cycle. The cast
         // truncates toward zero: index 3 at cycle 0 gives sin(1.5) times 5, about 4.99, so 4.
         yOffsets[index] = (int)(Math.sin((double)index / 2.0 + (double)cycle / 5.0) * 5.0);
      }

      this.drawLine(text, x - this.metrics.stringWidth(text, (AbstractCanvas[])null) / 2, y, colour, shadow, null, null, yOffsets, null, 0, 0);
   }

   /** Centred text whose characters sway both ways with cycle. */
   public void drawShadowedWave(String text, int x, int y, int colour, int shadow, int cycle, int dummy) {
      int length = text == null ? 0 : text.length();
      int[] xOffsets = new int[Math.max(1, length)];
      int[] yOffsets = new int[Math.max(1, length)];
      for (int index = 0; index < length; ++index) {
         // x and y step at different rates per character (index over 5 and over 3), so neighbours
         // sway out of step.
         xOffsets[index] = (int)(Math.sin((double)index / 5.0 + (double)cycle / 5.0) * 5.0);
         yOffsets[index] = (int)(Math.sin((double)index / 3.0 + (double)cycle / 5.0) * 5.0);
      }

      this.drawLine(text, x - this.metrics.stringWidth(text, (AbstractCanvas[])null) / 2, y, colour, shadow, null, xOffsets, yOffsets, null, 0, 0);
   }

   /** Centred text that shakes, less as progress goes from 0 to 100. */
   public void drawShadowedWobble(String text, int x, int y, int colour, int shadow, int cycle, int progress, int dummy) {
      // 7 pixels at progress 0, one pixel less per 8 progress. The clamp holds it at 0 from
      // progress 56 on, since 7 minus 56/8 is 0.
      double amplitude = 7.0 - (double)progress / 8.0;
      if (amplitude < 0.0) {
         amplitude = 0.0;
      }

      int length = text == null ? 0 : text.length();
      int[] yOffsets = new int[Math.max(1, length)];
      for (int index = 0; index < length; ++index) {
         // The phase moves a whole radian per cycle, so this shakes much faster than the two waves
         // above.
         yOffsets[index] = (int)(Math.sin((double)index / 1.5 + (double)cycle) * amplitude);
      }

      this.drawLine(text, x - this.metrics.stringWidth(text, (AbstractCanvas[])null) / 2, y, colour, shadow, null, null, yOffsets, null, 0, 0);
   }

   /**
    * Text laid out in the box (x, y, width, height): wrapped to the width, aligned by alignX and
    * alignY (0 left or top, 1 centre, 2 right or bottom), lines lineGap apart (0 for the font's
    * line height). Returns the number of lines.
    */
   public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY, int lineGap, AbstractCanvas[] icons, int[] iconOffsets, ScriptOpHelper mask, int maskX, int maskY, byte dummy) {
      // Always wraps at the box width; lineGap 0 means the font's own line height.
      return this.layout(text, x, y, width, height, colour, shadow, alignX, alignY, lineGap, true, icons, mask, maskX, maskY, null, 0, null);
   }

   /** As above, with wrap choosing whether long lines are broken (non-zero) or left whole. */
   public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY, int lineGap, int wrap, AbstractCanvas[] icons, int[] iconOffsets, ScriptOpHelper mask, int maskX, int maskY, short dummy) {
      return this.layout(text, x, y, width, height, colour, shadow, alignX, alignY, lineGap, wrap != 0, icons, mask, maskX, maskY, null, 0, null);
   }

   /**
    * Text laid out in the box with each character shaken by up to jitter pixels from random. The
    * box the text covered is written to bounds as x, y, width, height.
    */
   public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY, Random random, int jitter, int[] bounds, AbstractCanvas[] icons, int[] iconOffsets, int dummy) {
      // No line gap and no mask; wrapping is on. When bounds is given, layout fills it.
      return this.layout(text, x, y, width, height, colour, shadow, alignX, alignY, 0, true, icons, null, 0, 0, random, jitter, bounds);
   }

   public int drawTextShadow(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY, Random random, int jitter, int[] bounds, AbstractCanvas[] icons, int[] iconOffsets, int dummy) {
      // Identical to the jitter drawText above; the shadow still comes only from the shadow
      // argument.
      return this.layout(text, x, y, width, height, colour, shadow, alignX, alignY, 0, true, icons, null, 0, 0, random, jitter, bounds);
   }

   /** Unwrapped text with its baseline at y, each character shaken by up to jitter pixels from random. */
   public void drawText(String text, int x, int y, int colour, int shadow, Random random, int jitter, AbstractCanvas[] icons, int[] iconOffsets, int dummy) {
      // Layout adds the ascent back for top alignment, so subtracting it here keeps y as the
      // baseline. Width and height 0 give a box with no room to align in.
      this.layout(text, x, y - this.metrics.ascent * 498122247, 0, 0, colour, shadow, 0, 0, 0, false, icons, null, 0, 0, random, jitter, null);
   }

   int layout(String text, int x, int y, int width, int height, int colour, int shadow, int alignX, int alignY, int lineGap, boolean wrap, AbstractCanvas[] icons, ScriptOpHelper mask, int maskX, int maskY, Random random, int jitter, int[] bounds) {
      // Null text draws nothing, reports 0 lines and leaves bounds untouched.
      if (text == null) {
         return 0;
      }

      // With wrap off, splitLines is given 0 instead of the box width.
      String[] lines = this.metrics.splitLines(text, wrap ? width : 0, icons);
      int ascent = this.metrics.ascent * 498122247;
      int step = lineGap == 0 ? this.metrics.lineHeight() : lineGap;
      // One full line plus one step per further line: 3 lines with line height 15 give 45 when
      // lineGap is 0, and 15 + 2 × 20 = 55 when it is 20.
      int textHeight = this.metrics.lineHeight() + step * (lines.length - 1);
      int baseline;
      // Box y 0, height 100, text height 45 and ascent 12 centre to baseline 0 + 27 + 12 = 39. Any
      // alignY other than 1 or 2 is top.
      if (alignY == 1) {
         baseline = y + (height - textHeight) / 2 + ascent;
      } else if (alignY == 2) {
         baseline = y + height - textHeight + ascent;
      } else {
         baseline = y + ascent;
      }

      int minX = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE;
      for (int index = 0; index < lines.length; ++index) {
         int lineWidth = this.metrics.stringWidth(lines[index], icons);
         int lineX = x;
         // A line wider than the box gets a negative share. Width 100 with a 120-wide line centres
         // at x - 10, so text overhangs both sides; alignX 2 overhangs on the left.
         if (alignX == 1) {
            lineX = x + (width - lineWidth) / 2;
         } else if (alignX == 2) {
            lineX = x + width - lineWidth;
         }

         int[] xOffsets = null;
         int[] yOffsets = null;
         // New offsets for every line, each in -jitter to jitter: jitter 2 gives nextInt(5) - 2,
         // that is -2 to 2. Drawing x then y per character means a seeded Random repeats the same
         // shake.
         if (random != null && jitter > 0) {
            int length = Math.max(1, lines[index].length());
            xOffsets = new int[length];
            yOffsets = new int[length];
            for (int character = 0; character < length; ++character) {
               xOffsets[character] = random.nextInt(jitter * 2 + 1) - jitter;
               yOffsets[character] = random.nextInt(jitter * 2 + 1) - jitter;
            }
         }

         // Line n's baseline lies n steps below the first.
         this.drawLine(lines[index], lineX, baseline + step * index, colour, shadow, icons, xOffsets, yOffsets, mask, maskX, maskY);
         // Tracks the outermost left and right edges over all lines, for bounds.
         minX = Math.min(minX, lineX);
         maxX = Math.max(maxX, lineX + lineWidth);
      }

      if (bounds != null) {
         // The covered box grows by jitter on every side. Its top is the first line's top, which
         // equals y when top-aligned.
         bounds[0] = minX - jitter;
         bounds[1] = baseline - ascent - jitter;
         bounds[2] = maxX - minX + jitter * 2;
         bounds[3] = textHeight + jitter * 2;
      }

      // How many lines were drawn, including any that fell outside the box.
      return lines.length;
   }

    static final void handleOpcode130(ScriptStack stack, byte dummy) {
        // Nothing in the code shows what op 130 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    static final void handleOpcode264(ScriptStack stack, byte dummy) {
        // Nothing in the code shows what op 264 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    static final void handleOpcode444(ScriptStack stack, int dummy) {
        // Nothing in the code shows what op 444 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }

    static final void handleOpcode553(ScriptStack stack, byte dummy) {
        // Nothing in the code shows what op 553 does; it fails as an unknown instruction.
        throw new RuntimeException();
    }
}
