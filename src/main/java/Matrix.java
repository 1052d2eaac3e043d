public class Matrix {

   public void copyFrom(Matrix arg0) {
       // TODO
   }
}
