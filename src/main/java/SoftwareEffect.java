public class SoftwareEffect {

   public SoftwareEffect(SoftwareRasterizer arg0, NativeTask arg1, EffectDefinition arg2, int arg3, int arg4, int arg5, int arg6) {
   }

   public SoftwareEffect() {
   }
}
