public class EffectLoader {

   public EffectLoader(ClientState2 arg0, Language arg1, ArchiveCache arg2) {
   }

   public EffectLoader() {
   }
}
