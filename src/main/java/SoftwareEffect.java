public class SoftwareEffect {

   public SoftwareEffect() {
   }
}
