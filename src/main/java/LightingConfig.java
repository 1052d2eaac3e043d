public class LightingConfig {

   public LightingConfig(ArchiveCache arg0) {
   }

   public LightingConfig() {
   }
}
