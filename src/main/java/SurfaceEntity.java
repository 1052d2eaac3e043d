public class SurfaceEntity {
   public int height;
}
