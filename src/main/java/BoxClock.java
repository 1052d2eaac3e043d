/**
 * Draws a box-style clock as a bordered rectangle whose inside is split into a filled part and an
 * empty part. The split is set by the base class's getProgress value, and every drawing goes
 * through UrlCodec.toolkit. The three frame methods share the same border geometry. The two
 * progress methods share the same fill geometry. pushComponentText is a separate script helper
 * that pushes the active entity's label onto a ScriptStack.
 */
public class BoxClock extends Clock2 {
   BoxClock(ArchiveCache archive, ArchiveCache secondaryArchive, BoxClockStyle style) {
      super(archive, secondaryArchive, style);
   }

   @Override
   void drawProgress(boolean active, int x, int y, byte dummy) {
      // Progress is out of 10000, so this is the filled share of the width.
      int filled = getProgress(-1389430184) * (1951028675 * super.style.width) / 10000;
      UrlCodec.toolkit.B(x, y + 2, filled, -860907831 * super.style.height - 2, 1269364765 * ((BoxClockStyle) super.style).fillColor, 0);
      UrlCodec.toolkit.B(x + filled, y + 2, 1951028675 * super.style.width - filled, super.style.height * -860907831 - 2, 0, 0);
   }

   @Override
   void drawFrame(boolean active, int x, int y) {
      // The outer rectangle spans x-2 to x+W+2 and y to y+H+2 in the border colour. The inner one
      // spans x-1 to x+W+1 and y+1 to y+H+1 in colour 0, so a one-pixel border shows on every
      // side.
      UrlCodec.toolkit.fillRect(x - 2, y, 1951028675 * super.style.width + 4, -860907831 * super.style.height + 2, ((BoxClockStyle) super.style).borderColor * 1261431933, 0);
      UrlCodec.toolkit.fillRect(x - 1, 1 + y, 2 + 1951028675 * super.style.width, super.style.height * -860907831, 0, 0);
   }

   @Override
   void drawProgressLayer(boolean active, int x, int y) {
      int filled = getProgress(1367714088) * (1951028675 * super.style.width) / 10000;
      UrlCodec.toolkit.B(x, y + 2, filled, -860907831 * super.style.height - 2, 1269364765 * ((BoxClockStyle) super.style).fillColor, 0);
      UrlCodec.toolkit.B(x + filled, y + 2, 1951028675 * super.style.width - filled, super.style.height * -860907831 - 2, 0, 0);
   }

   @Override
   void drawFrameLayer(boolean active, int x, int y, int dummy) {
      UrlCodec.toolkit.fillRect(x - 2, y, 1951028675 * super.style.width + 4, -860907831 * super.style.height + 2, ((BoxClockStyle) super.style).borderColor * 1261431933, 0);
      UrlCodec.toolkit.fillRect(x - 1, 1 + y, 2 + 1951028675 * super.style.width, super.style.height * -860907831, 0, 0);
   }

   @Override
   void drawOutline(boolean active, int x, int y) {
      UrlCodec.toolkit.fillRect(x - 2, y, 1951028675 * super.style.width + 4, -860907831 * super.style.height + 2, ((BoxClockStyle) super.style).borderColor * 1261431933, 0);
      UrlCodec.toolkit.fillRect(x - 1, 1 + y, 2 + 1951028675 * super.style.width, super.style.height * -860907831, 0, 0);
   }

   static final void pushComponentText(ScriptStack stack, int dummy) {
      // Exactly one slot is pushed either way: the label, or a constant empty string when there is
      // no overlay info.
      Dimensions dimensions = stack.activeEntity.getOverlayInfo(1964026139);
      if (dimensions == null)
         stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
      else
         stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = dimensions.getLabelFor(392184384);
   }
}
