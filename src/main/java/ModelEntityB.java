public class ModelEntityB extends RenderEntity {
   public boolean model;
}
