/*
 * SortableEntry pairs a value with a key and a long priority. It orders entries by comparing both
 * priorities after the same constant multiplication, and treats entries as equal when their values
 * are equal. Its static helpers run script operations against a ScriptStack: some pop and push
 * ints through the scaled stack pointer, and others pick the active frame and hand its location
 * and widgets to a widget-script runner. getAllOpcodes supplies a fresh array of ScriptOpcode
 * constants.
 */
import java.awt.Image;

public final class SortableEntry implements Comparable {
    @Override
    public int compareTo(Object object) {
        return compareByPriority((SortableEntry) object, 1494596882);
    }

    long extraValue;
    // priority is stored scaled; multiplying by 3224199260540172261L yields the real value
    int compareByPriority(SortableEntry sortableentry, int i) {
        // Both stored priorities are multiplied by the same constant before a signed comparison,
        // so equal stored values always give 0, and the int argument plays no part. Products wrap
        // on overflow, so the order follows the wrapped results rather than the raw fields.
        if (priority * 3224199260540172261L < 3224199260540172261L * sortableentry.priority)
            return -1;
        if (priority * 3224199260540172261L > 3224199260540172261L * sortableentry.priority)
            return 1;
        return 0;
    }

    Object key;
    Object value;
    long priority;

    public static Image image;


    /**
     * Takes the value first and the key second, the reverse of the field order above.
     */
    SortableEntry(Object value, Object key) {
        this.key = key;
        this.value = value;
    }

    /**
     * Compares with value.equals, so a null value here throws NullPointerException. An argument
     * that is not a SortableEntry, including null, throws IllegalArgumentException instead of
     * returning false.
     */
    public boolean matchesValue(Object obj) {
        if (obj instanceof SortableEntry)
            return value.equals(((SortableEntry) obj).value);
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object other) {
        // Same rule as matchesValue: equality depends only on value, and a null or foreign
        // argument throws rather than returning false.
        if (other instanceof SortableEntry)
            return value.equals(((SortableEntry) other).value);
        throw new IllegalArgumentException();
    }

    /**
     * Same ordering as compareByPriority, without the unused int argument.
     */
    int comparePriority(SortableEntry other) {
        if (priority * 3224199260540172261L < 3224199260540172261L * other.priority)
            return -1;
        if (priority * 3224199260540172261L > 3224199260540172261L * other.priority)
            return 1;
        return 0;
    }

    public int compareByPriorityBoxed(Object object) {
        // Casts first, so a non-null argument of another type throws ClassCastException before any
        // comparison.
        return compareByPriority((SortableEntry) object, 2097671925);
    }

    public int compareByPriorityAlt(Object object) {
        return compareByPriority((SortableEntry) object, -202539909);
    }

    // The stack pointer is stored scaled: 1623393779 is one step, 857676603 decodes it
    static final void executeLookup(LocationDefinition location, ScriptStack scriptStack, int i) {
        // The context taken from the model cache does the measuring, and location supplies the
        // text and its scaled width and height.
        RenderContext context = location.getModelDataFromCache(ChatManager.loadingCache, client.fontProvider, -1671008149);
        // Each pop decrements the pointer before indexing, so the first pop reads the top slot (y)
        // and the second reads the slot below it (x). With a decoded depth of 5 they read indices
        // 4 and 3.
        int y = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        int x = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        int result = context.measureText(location.text, -712446247 * location.textWidth, location.textHeight * -322160577, x, y, ConsoleManager.nameIconSprites,
                (byte) (0));
        // Pushing increments first and writes at the new decoded pointer minus one, so the result
        // lands where x was. For example, depth 3 becomes 4 and index 3 is written, leaving the
        // stack one entry shorter than on entry.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = result;
    }

    static final void pushBuildNumber(ScriptStack scriptStack, int i) {
        // Pushes one value, the build number multiplied by a constant, using the same
        // increment-then-write-below rule as executeLookup.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -579129661
                * GameBuild.buildNumber;
    }

    static final void pushConfigFlag(ScriptStack scriptStack, int i) {
        // The boolean is pushed as 1 for true and 0 for false.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = IntRangeTable.configFlag ? 1
                : 0;
    }

    static final void executeCurrentScript(ScriptStack stack, byte lightLevel) {
        // altFrameActive decides which frame supplies the location and widget entries; the byte
        // argument is not read.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition def = frame.location;
        WidgetEntries entry = frame.widgets;

        ChannelMember.runWidgetScript(def, entry, stack, (byte) 12);
    }

    static final void executeAltScript(ScriptStack stack, int lightLevel) {
        // Frame selection matches executeCurrentScript, and only the runner differs:
        // ScriptHandlerAlt instead of ChannelMember.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition def = frame.location;
        WidgetEntries entry = frame.widgets;

        ScriptHandlerAlt.runAltWidgetScript(def, entry, stack, (byte) -6);
    }


    static ScriptOpcode[] getAllOpcodes(byte unused) {
        // A new array is built on every call, so changing it does not affect the array any other
        // call receives. The constants are listed in a fixed order that is not sorted by their
        // numeric suffixes.
        return new ScriptOpcode[]{
                ScriptOpcode.OPCODE_1475, ScriptOpcode.OPCODE_1367,
                ScriptOpcode.OPCODE_1431, ScriptOpcode.OPCODE_1414,
                ScriptOpcode.OPCODE_1363, ScriptOpcode.OPCODE_1483,
                ScriptOpcode.OPCODE_1365, ScriptOpcode.OPCODE_1366,
                ScriptOpcode.OPCODE_1374, ScriptOpcode.OPCODE_1368,
                ScriptOpcode.OPCODE_1369, ScriptOpcode.OPCODE_1370,
                ScriptOpcode.OPCODE_1371, ScriptOpcode.OPCODE_1372,
                ScriptOpcode.OPCODE_1373, ScriptOpcode.OPCODE_1484,
                ScriptOpcode.OPCODE_1375, ScriptOpcode.OPCODE_1376,
                ScriptOpcode.OPCODE_1377, ScriptOpcode.OPCODE_1378,
                ScriptOpcode.OPCODE_1379, ScriptOpcode.OPCODE_1380,
                ScriptOpcode.OPCODE_1381, ScriptOpcode.OPCODE_1382,
                ScriptOpcode.OPCODE_1383, ScriptOpcode.OPCODE_1384,
                ScriptOpcode.OPCODE_1385, ScriptOpcode.OPCODE_1386,
                ScriptOpcode.OPCODE_1387, ScriptOpcode.OPCODE_1388,
                ScriptOpcode.OPCODE_1389, ScriptOpcode.OPCODE_1441,
                ScriptOpcode.OPCODE_1391, ScriptOpcode.OPCODE_1392,
                ScriptOpcode.OPCODE_1393, ScriptOpcode.OPCODE_1429,
                ScriptOpcode.OPCODE_1395, ScriptOpcode.OPCODE_1396,
                ScriptOpcode.OPCODE_1426, ScriptOpcode.OPCODE_1398,
                ScriptOpcode.OPCODE_1399, ScriptOpcode.OPCODE_1463,
                ScriptOpcode.OPCODE_1401, ScriptOpcode.OPCODE_1413,
                ScriptOpcode.OPCODE_1403, ScriptOpcode.OPCODE_1404,
                ScriptOpcode.OPCODE_1405, ScriptOpcode.OPCODE_1362,
                ScriptOpcode.OPCODE_1407, ScriptOpcode.OPCODE_1397,
                ScriptOpcode.OPCODE_1409, ScriptOpcode.OPCODE_1410,
                ScriptOpcode.OPCODE_1411, ScriptOpcode.OPCODE_1412,
                ScriptOpcode.OPCODE_1461, ScriptOpcode.OPCODE_1464,
                ScriptOpcode.OPCODE_1415, ScriptOpcode.OPCODE_1416,
                ScriptOpcode.OPCODE_1425, ScriptOpcode.OPCODE_1418,
                ScriptOpcode.OPCODE_1434, ScriptOpcode.OPCODE_1420,
                ScriptOpcode.OPCODE_1421, ScriptOpcode.OPCODE_1422,
                ScriptOpcode.OPCODE_1423, ScriptOpcode.OPCODE_1424,
                ScriptOpcode.OPCODE_1471, ScriptOpcode.OPCODE_1472,
                ScriptOpcode.OPCODE_1427, ScriptOpcode.OPCODE_1361,
                ScriptOpcode.OPCODE_1435, ScriptOpcode.OPCODE_1430,
                ScriptOpcode.OPCODE_1406, ScriptOpcode.OPCODE_1432,
                ScriptOpcode.OPCODE_1433, ScriptOpcode.OPCODE_1417,
                ScriptOpcode.OPCODE_1364, ScriptOpcode.OPCODE_1436,
                ScriptOpcode.OPCODE_1437, ScriptOpcode.OPCODE_1438,
                ScriptOpcode.OPCODE_1439, ScriptOpcode.OPCODE_1440,
                ScriptOpcode.OPCODE_1400, ScriptOpcode.OPCODE_1442,
                ScriptOpcode.OPCODE_1443, ScriptOpcode.OPCODE_1477,
                ScriptOpcode.OPCODE_1445, ScriptOpcode.OPCODE_1446,
                ScriptOpcode.OPCODE_1447, ScriptOpcode.OPCODE_1448,
                ScriptOpcode.OPCODE_1428, ScriptOpcode.OPCODE_1450,
                ScriptOpcode.OPCODE_1451, ScriptOpcode.OPCODE_1452,
                ScriptOpcode.OPCODE_1408, ScriptOpcode.OPCODE_1454,
                ScriptOpcode.OPCODE_1455, ScriptOpcode.OPCODE_1456,
                ScriptOpcode.OPCODE_1457, ScriptOpcode.OPCODE_1470,
                ScriptOpcode.OPCODE_1459, ScriptOpcode.OPCODE_1458,
                ScriptOpcode.OPCODE_1390, ScriptOpcode.OPCODE_1462,
                ScriptOpcode.OPCODE_1360, ScriptOpcode.OPCODE_1444,
                ScriptOpcode.OPCODE_1465, ScriptOpcode.OPCODE_1466,
                ScriptOpcode.OPCODE_1467, ScriptOpcode.OPCODE_1468,
                ScriptOpcode.OPCODE_1469, ScriptOpcode.OPCODE_1482,
                ScriptOpcode.OPCODE_1460, ScriptOpcode.OPCODE_1359,
                ScriptOpcode.OPCODE_1473, ScriptOpcode.OPCODE_1453,
                ScriptOpcode.OPCODE_1474, ScriptOpcode.OPCODE_1476,
                ScriptOpcode.OPCODE_1419, ScriptOpcode.OPCODE_1478,
                ScriptOpcode.OPCODE_1479, ScriptOpcode.OPCODE_1480,
                ScriptOpcode.OPCODE_1481, ScriptOpcode.OPCODE_1449,
                ScriptOpcode.OPCODE_1402};
    }

}
