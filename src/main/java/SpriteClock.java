/**
 * A loading-screen element drawn from sprites: it keeps its archives and style, and draws itself in
 * three sections (the whole strip, the part done and the part still to do).
 */
public abstract class SpriteClock {
   /**
    * Package-private, so the draw methods in subclasses read the archives and style directly.
    */
   Archive archive;
   Archive secondaryArchive;
   ScrollingSpriteClockStyle style;

   /**
    * Only stores the three references; nothing is loaded or drawn here.
    */
   SpriteClock(Archive archive, Archive secondaryArchive, ScrollingSpriteClockStyle style) {
      this.archive = archive;
      this.secondaryArchive = secondaryArchive;
      this.style = style;
   }

   abstract void drawSection(int x, int y, int width, int height);

   abstract void drawProgressSection(int x, int y, int width, int height);

   /**
    * Takes one more int than the other two section draws.
    */
   abstract void drawRemainingSection(int x, int y, int width, int height, int dummy);
}
