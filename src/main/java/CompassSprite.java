public class CompassSprite {
   public static AbstractCanvas[] canvases;
   public static AbstractCanvas compass;
   public static AbstractCanvas compassCanvas;
   public static AbstractCanvas[] compassCanvases;
   public static AbstractCanvas[] extraSprites;
   public static AbstractCanvas[] hintMapEdgeSprites;
   public static VarSource varContext;

   ClientState2 gameInfo;
   Language language;
   ArchiveCache archive;

   public CompassSprite() {
   }

   /** The loader made while the client starts, reading from the config archive. */
   public CompassSprite(ClientState2 gameInfo, Language language, ArchiveCache archive) {
      this.gameInfo = gameInfo;
      this.language = language;
      this.archive = archive;
   }

   /** Linear interpolation from a to b, fraction steps of size. */
   public static int interpolate(int a, int b, int fraction, int size, int dummy) {
      return (a * (size - fraction) + b * fraction) / size;
   }
}
