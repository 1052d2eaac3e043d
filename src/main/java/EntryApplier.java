/**
 * One component op that reads none of its arguments and always throws a RuntimeException.
 */
public class EntryApplier {

  static final void applyEntry(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
    // Nothing in the code shows what this component op does; it fails as an unknown instruction.
    throw new RuntimeException();
  }
}
