/**
 * An item sprite a component asked for before it could be built: its id and how it is drawn.
 */
public class SpriteRequest {
   /**
    * The fields are public and non-final, so any holder may change them after construction.
    */
   public int spriteId;
   public int rotation;
   public int outline;
   public int colour;
   public int shadow;
   public boolean usesAppearance;

   /**
    * Copies every argument into its field as given; no value is checked or clamped.
    */
   public SpriteRequest(int spriteId, int rotation, int outline, int colour, int shadow, boolean usesAppearance) {
      this.spriteId = spriteId;
      this.rotation = rotation;
      this.outline = outline;
      this.colour = colour;
      this.shadow = shadow;
      this.usesAppearance = usesAppearance;
   }
}
