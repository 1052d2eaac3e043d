public class LightingConfig {

   public LightingConfig() {
   }
}
