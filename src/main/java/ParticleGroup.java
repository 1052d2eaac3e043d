/**
 * The particles of one effect group to draw this frame.
 */
public class ParticleGroup extends EffectState {
   public ParticleList particles = new ParticleList();

   static final void handleOpcode42(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 42 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode800(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 800 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode905(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 905 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
