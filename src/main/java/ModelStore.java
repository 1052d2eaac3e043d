public class ModelStore {

  static final void processAction(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
    // Nothing in the code shows what this component op does; it fails as an unknown instruction.
    throw new RuntimeException();
  }
}
