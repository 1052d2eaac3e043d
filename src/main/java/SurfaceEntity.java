public class SurfaceEntity {
   public boolean height;
}
