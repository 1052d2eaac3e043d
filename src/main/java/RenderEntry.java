public class RenderEntry {
   public int model;
   public int renderData;

   public RenderEntry(Model arg0, RenderData arg1) {
   }

   public RenderEntry() {
   }
}
