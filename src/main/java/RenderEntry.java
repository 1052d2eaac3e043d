/**
 * A cached model with the render data made from it; either may be null.
 */
public class RenderEntry {
   public Model model;
   public RenderData renderData;

   /**
    * Keeps both references as given, with no checks; the fields stay public and writable.
    */
   public RenderEntry(Model model, RenderData renderData) {
      this.model = model;
      this.renderData = renderData;
   }
}
