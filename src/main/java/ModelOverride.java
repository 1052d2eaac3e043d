public class ModelOverride {

   public ModelOverride() {
   }
}
