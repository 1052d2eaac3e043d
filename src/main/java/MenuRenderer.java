/**
 * Groups script-op handlers with a message-box call that is forwarded to
 * DisplayModeSetter.drawTooltip. The three opcode handlers always throw RuntimeException, so a
 * script that reaches one aborts there, and refresh has an empty body.
 */
public class MenuRenderer {
  /** The message box DisplayModeSetter.drawTooltip draws, under the name SlotKind calls. */
  static void drawMessage(String text, boolean swap, Renderer renderer, TextRenderer textRenderer, RenderContext renderContext, int dummy) {
    // Every argument except the trailing int is passed on; that int is dropped.
    DisplayModeSetter.drawTooltip(text, swap, renderer, textRenderer, renderContext);
  }


  /** The code doesn't show what settings this script op refreshes; it has no effect. */
  static void refresh(byte dummy) {
  }

  static final void handleOpcode204(ScriptStack stack, byte dummy) {
    // Nothing in the code shows what op 204 does; it fails as an unknown instruction.
    throw new RuntimeException();
  }

  static final void handleOpcode219(ScriptStack stack, byte dummy) {
    // Nothing in the code shows what op 219 does; it fails as an unknown instruction.
    throw new RuntimeException();
  }

  static final void handleOpcode762(ScriptStack stack, int dummy) {
    // Nothing in the code shows what op 762 does; it fails as an unknown instruction.
    throw new RuntimeException();
  }
}
