/**
 * Holds one public static int and three script-op handlers, for ops 54, 75 and 723. Each handler
 * throws RuntimeException; if one throws during a script run, the catch in ScriptRunner.execute
 * reports it and that script ends.
 */
public class ShapeRenderer {
   public static int shapeValue;

   static final void handleOpcode54(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 54 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode75(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 75 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode723(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 723 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
