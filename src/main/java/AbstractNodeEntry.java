/**
 * Static helpers that share a CacheableNode subclass but not any state: a tile-coordinate
 * rotation, a ShapeInfo decoder, a colour-to-palette lookup, a reset of cached fonts, a widget
 * entry lookup, and several script operations that read from or push onto a ScriptStack's int
 * stack.
 */
public abstract class AbstractNodeEntry extends CacheableNode {
  public static int sharedCounter;
  
  AbstractNodeEntry() {}
  
  /**
   * Flag bit 0 swaps sizeX and sizeY first, and rotation is masked to 0..3, so 5 acts as 1; e.g.
   * tileX 2, sizeX 3, rotation 1 gives 7 - 2 - 2 = 3, and rotation 3 returns tileX unchanged.
   */
  public static int rotateTile(int tileX, int tileY, int rotation, int sizeX, int sizeY, int flags, byte unused) {
    if (1 == (flags & 0x1)) {
      int temp = sizeX;
      sizeX = sizeY;
      sizeY = temp;
    } 
    rotation &= 0x3;
    if (rotation == 0)
      return tileY; 
    if (rotation == 1)
      return 7 - tileX - (sizeX - 1); 
    if (2 == rotation)
      return 7 - tileY - (sizeY - 1); 
    return tileX;
  }
  
  public static ShapeInfo decodeShapeInfo(RSByteBuffer buffer, short unused) {
    int value = buffer.readInt(579083171);
    return new ShapeInfo(value);
  }
  
  static int toPaletteIndex(int color, int unused) {
    // That one colour value maps to -1 without a lookup; every other colour goes through
    // ColorPalette.findIndex.
    if (16711935 == color)
      return -1; 
    return ColorPalette.findIndex(color, -1019169210);
  }
  
  static final void runTimedScript(ScriptStack stack, int unused) {
    EntityScriptOps.pushEntityInfo(EntityTracker.getCurrentEntity(2004484025), stack, 1621001097);
  }
  
  // pops base and exponent, pushes the exponent-th root of base
  static final void scriptPow(ScriptStack stack, byte unused) {
    stack.intStackPointer -= -1048179738;
    int base = (stack.intStack[stack.intStackPointer * 857676603]);
    int exponent = (stack.intStack[stack.intStackPointer * 857676603 + 1]);
    // The double result is truncated, so base 64 with exponent 3 can land just under 4 and push 3,
    // while base -8 with exponent 3 gives NaN, pushed as 0.
    if (base == 0) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
    } else if (exponent == 0) {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Integer.MAX_VALUE;
    } else {
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)Math.pow(base, 1.0D / exponent);
    } 
  }
  
  public static void clearFontCaches(short unused) {
    // Sets all ten cached font and glyph references to null, so readers see null until something
    // assigns them again.
    SmallFontHolder.smallFont = null;
    RegularFontHolder.regularFont = null;
    BoldFontHolder.boldFont = null;
    LargeFontHolder.largeFont = null;
    TitleFontHolder.titleFont = null;
    ChatFontHolder.chatFont = null;
    OutputStream_Impl.cachedFont = null;
    TooltipFontHolder.tooltipFont = null;
    FontMetricsHolder.fontMetrics = null;
    GlyphCache.glyphSprites = null;
  }
  
  static final void scriptIsMembers(ScriptStack stack, int unused) {
    // Pushes 1 only when the indexed preference value equals 1, otherwise 0.
    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (ClientState.preferences.indexedState.getValueIndexed(2009678608) == 1) ? 1 : 0;
  }
  
  public static WidgetEntries getSlotEntry(int index, byte unused) {
    // Only the upper 16 bits of index choose the entry, e.g. 0x30005 selects slot 3.
    return ScriptTable.widgetEntries[index >> 16];
  }
}
