/*
 * Holds one animation entry of a cutscene scene file. attach replaces the target object and frame
 * on every call, keeping only the latest pair. reset is static and acts on the whole cutscene, not
 * on this entry. Ops 445 and 988 throw with no message and leave the stack unchanged.
 */
import java.nio.ByteBuffer;

public class EffectRenderer {

   EffectRenderer(RSByteBuffer buffer) {
      // The code shows no layout for an effect entry of the scene file; nothing is read here.
   }

   // The cutscene object this animation was last put on, and the frame it was given; the code
   // shows nothing that plays it further.
   ObjectSpawner target;
   int frame;

   void attach(ObjectSpawner object, int frame, byte dummy) {
      this.target = object;
      this.frame = frame;
   }

   /** Ends any cutscene: everything its load decoded, these entries among them, is dropped (SceneLoader.resetState). */
   static void reset(int dummy) {
      SceneLoader.resetState();
   }

   static final void handleOpcode445(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 445 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode988(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 988 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
