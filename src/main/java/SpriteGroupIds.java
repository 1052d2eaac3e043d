/**
 * Static holders for sprite and font file ids, each zero until assigned.
 */
public class SpriteGroupIds {
   public static int b12FullFileId;
   public static int crossSpriteId;
   public static int mapDotsSpriteId;
   public static int p11FullFileId;
   public static int p12FullFileId;
}
