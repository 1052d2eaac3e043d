/**
 * A loc's built model and the sprite to place under it, as a definition's render entry gives
 * them; either may be null.
 */
public class ModelSpritePair {
   /**
    * Either field may be null, as the entry gave it.
    */
   public Model model;
   public RenderData pendingSprite;

   ModelSpritePair(Model model, RenderData pendingSprite) {
      this.model = model;
      this.pendingSprite = pendingSprite;
   }

   /** The pair held by a render entry, or null when there is no entry. */
   static ModelSpritePair of(RenderEntry entry) {
      // The fields are read from the entry now, so later reassignment of the entry's fields does
      // not reach this pair.
      return entry != null ? new ModelSpritePair(entry.model, entry.renderData) : null;
   }
}
