public class ImageOperation {

   public ImageOperation(int arg0, boolean arg1) {
   }

   public ImageOperation() {
   }
}
