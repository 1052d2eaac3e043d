/**
 * Static script-stack operations that pop integer operands and either push results or pass a
 * location and a widget on to other handlers; the constructor throws, so the class is only used
 * statically. runSetString looks up a cached location by the popped id and indexes widgetEntries
 * by id >> 16. runTestBit pushes 1 when the given bit of a value is set; for example, value 6 with
 * bit 1 gives 1. runInitScriptState uses the alternate frame while it is active. applyBoolOperand
 * sets boolValue true only when the popped value is 1 and check is negative.
 */
public class ScriptExecutor {
  public static final int VALUE_2 = 2;
  public static final int VALUE_1 = 1;
  public static final int VALUE_4 = 4;
  public static final int VALUE_0 = 0;
  public static final int VALUE_3 = 3;

  ScriptExecutor() throws Throwable {
    throw new Error();
  }

  static final void runSetString(ScriptStack stack, byte unused) {
    int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
    LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 94);
    WidgetEntries widget = ScriptTable.widgetEntries[id >> 16];
    OpcodeGroup.setStringOperand(location, widget, stack, (short) 4170);
  }

  static final void runTestBit(ScriptStack stack, int unused) {
    stack.intStackPointer -= -1048179738;
    int value = stack.intStack[stack.intStackPointer * 857676603];
    int bit = stack.intStack[stack.intStackPointer * 857676603 + 1];
    stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (value & 1 << bit) != 0 ? 1 : 0;
  }

  static final void runInitScriptState(ScriptStack stack, int unused) {
    // altFrameActive picks altFrame; otherwise mainFrame is used.
    ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
    LocationDefinition location = frame.location;
    WidgetEntries widget = frame.widgets;
    CircularInputBuffer.initScriptState(location, widget, stack, 1090853631);
  }

  public static String readString(RSByteBuffer buffer, int unused) {
    return NamedEntryTable.readBoundedString(buffer, 32767, 1160250465);
  }

  final static void applyBoolOperand(LocationDefinition location, WidgetEntries widget, ScriptStack stack, byte check) {
    boolean value;
    if (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1) {
      if (check >= 0) {
        return;
      }
      value = true;
    } else {
      value = false;
    }
    location.boolValue = value;
  }
}
