public class ModelRenderer {

   public void createSprite(ImageData arg0, boolean arg1) {
       // TODO
   }
}
