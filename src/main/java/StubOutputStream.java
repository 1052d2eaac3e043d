/*
 * Rejects every write with IOException, so any data sent to this stream fails. It also holds
 * static script handlers: updateSoundState reads a script int, applies 2 when it equals 1 and 1
 * otherwise to two preference values, then calls CompassSprite.applySettings and
 * Variant.saveBufferToFile and clears client.settingsPending; isSoundActive returns
 * ConsoleManager.consoleEnabled.
 */
import java.io.IOException;
import java.io.OutputStream;

public class StubOutputStream extends OutputStream {
   static FlagHolder[] flagHolders;
   public static AbstractCanvas canvas;
   static int counter;

   @Override
   public void write(int value) throws IOException {
      throw new IOException();
   }

   StubOutputStream() {
   }

   public void writeByte(int value) throws IOException {
      throw new IOException();
   }
   
   static final void updateSoundState(ScriptStack stack, int unused) {
      // The index comes from intStackPointer after it is decreased in place, and the field keeps
      // the new value; enabled is true only when the element read equals 1.
      boolean enabled = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedValueState, !enabled ? 1 : 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedValueCopy, !enabled ? 1 : 2, 435905365);
      CompassSprite.applySettings((short)-8898);
      Variant.saveBufferToFile((byte)109);
      client.settingsPending = false;
   }
   
   static boolean isSoundActive(byte unused) {
      return ConsoleManager.consoleEnabled;
   }
}
