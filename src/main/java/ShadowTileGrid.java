/**
 * A public width and a two-dimensional short array, with no methods.
 */
public class ShadowTileGrid {
   public int gridWidth;
   public short[][] overlayTiles;
}
