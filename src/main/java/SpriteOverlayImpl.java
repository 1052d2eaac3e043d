public class SpriteOverlayImpl extends SpriteOverlay {
   public int offsetX;
   public int offsetY;
   public int spriteData;
   public int spriteHeight;
   public int spriteWidth;
}
