public class ShadowTileGrid {
   public int gridWidth;
   public int[] overlayTiles;
}
