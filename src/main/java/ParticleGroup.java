/**
 * The particles of one effect group to draw this frame.
 */
public class ParticleGroup extends EffectState {
   /**
    * Starts as an empty list whose head is linked to itself; ParticleList.add moves a particle in
    * here, first unlinking it from any other particle list.
    */
   public ParticleList particles = new ParticleList();

   // Run for each pending source/target actor link of client.pendingIndices, which nothing in
   // the code fills; it does not show what is drawn for a link, so this has no effect.
   static final void updateParticles(Actor source, Actor target, int ticks, int viewX, int viewY, int viewWidth, int viewHeight, int anchorX, int anchorY, int dummy) {
   }

   /**
    * All three op handlers here ignore their arguments and throw before the stack is read, so
    * nothing is popped and the script stops with an unchecked exception.
    */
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
