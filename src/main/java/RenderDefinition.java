/**
 * An actor's render definition, with the attachment offsets projectiles aim at: per anchor an
 * {x, y, z} triple from the primary and the secondary set, added together.
 */
public class RenderDefinition extends ObjectDefinition {
   /**
    * Row i here and row i of secondaryOffsets add up to anchor i's offset, so both arrays must use
    * the same indexing.
    */
   public int[][] primaryOffsets;
   public int[][] secondaryOffsets;
}
