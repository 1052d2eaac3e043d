public class RenderEntry {
   public int model;
   public int renderData;

   public RenderEntry(Object arg0, Object arg1) {
   }

   public RenderEntry(Model arg0, RenderData arg1) {
   }

   public RenderEntry() {
   }
}
