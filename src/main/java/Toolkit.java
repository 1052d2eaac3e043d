public class Toolkit {
   public int toolkitId;

   public void addRenderList(RenderList arg0) {
       // TODO
   }
}
