public class ImageOperation {

   public ImageOperation() {
   }
}
