public class MarkerInfo extends Marker {
   public int color;
   public int radius;
   public int targetIndex;
   public int targetX;
   public int targetY;
   public int type;
   /** The tile's level; read with 1239796571. */
   public int level;
   /** Height above the tile; read doubled with -1108164546. */
   public int height;
}
