/**
 * Holds shared static canvas slots and a script-set flag, and as an instance keeps the client
 * state, language and archive it was built with. The static helpers work on their own: setFlag
 * stores op 14's value, applySettings passes the stored preference to
 * AbstractRenderer.requestConnection with -1, -1 and false, and interpolate blends two ints, for
 * example a 0, b 100, fraction 1, size 4 giving 25. A size of 0 makes interpolate throw
 * ArithmeticException.
 */
public class CompassSprite {
   public static AbstractCanvas compass;
   public static AbstractCanvas compassCanvas;
   public static AbstractCanvas[] compassCanvases;
   public static AbstractCanvas[] extraSprites;
   public static AbstractCanvas[] hintMapEdgeSprites;
   public static VarSource varContext;

   ClientState2 gameInfo;
   Language language;
   ArchiveCache archive;

   /** The loader made while the client starts, reading from the config archive. */
   public CompassSprite(ClientState2 gameInfo, Language language, ArchiveCache archive) {
      this.gameInfo = gameInfo;
      this.language = language;
      this.archive = archive;
   }

   /** Set by script op 14; the code doesn't show what reads it. */
   static boolean flag;

   /** Sets the flag script op 14 raises. */
   public static void setFlag(boolean value, short dummy) {
      flag = value;
   }

   /** Applies the window mode the preferences hold, as start-up does after loading them. */
   public static void applySettings(short dummy) {
      AbstractRenderer.requestConnection(ClientState.preferences.clampedValueState.getValueFor(432949471), -1, -1, false, -1589220991);
   }

   /** Linear interpolation from a to b, fraction steps of size. */
   public static int interpolate(int a, int b, int fraction, int size, int dummy) {
      return (a * (size - fraction) + b * fraction) / size;
   }
}
