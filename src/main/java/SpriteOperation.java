/**
 * Holds one static archive id, zero until assigned.
 */
public class SpriteOperation {
   public static int archiveId;
}
