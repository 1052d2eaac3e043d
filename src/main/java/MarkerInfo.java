public class MarkerInfo extends Marker {
   public int color;
   public int radius;
   public int targetIndex;
   public int targetX;
   public int targetY;
   public int type;
}
