public class RenderEntry {
   public int model;
   public int renderData;

   public RenderEntry() {
   }
}
