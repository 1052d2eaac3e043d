/**
 * Holds a plane, x and y position. Constructors store each field multiplied by a constant, and the
 * string methods multiply by a second constant before using a field, so the raw fields are never
 * read directly. The packed constructor splits a 32-bit int into plane, x and y. The text form
 * gives the plane, each axis divided into 64-unit blocks, then the offset inside each block.
 */
public class WorldCoordinate {
    public int y;
    public int plane;
    public int x;
    static int sharedCounter;

    public String formatCoords() {
        // x = 3205 prints as block 50 and offset 5, because 3205 = 50 * 64 + 5.
        return plane * 105906331 + "," + ((x * -858211123) >> 6) + "," + ((y * 1080799807) >> 6) + "," +
                ((x * -858211123) & 0x3f) + "," + ((y * 1080799807) & 0x3f);
    }

    public WorldCoordinate(int plane, int x, int y) {
        this.plane = plane * 576710035;
        this.x = x * -69890043;
        this.y = y * 345193919;
    }

    public WorldCoordinate(int packed) {
        // -1 has every bit set and would otherwise decode as plane 3, x 16383 and y 16383. Instead
        // only the plane is set, and x and y stay 0.
        if (packed == -1) {
            plane = -576710035;
        } else {
            // Bits 28 and 29 hold the plane (0 to 3), bits 14 to 27 hold x and bits 0 to 13 hold
            // y, each axis 0 to 16383. For example (1 << 28) | (3205 << 14) | 3200 gives plane 1,
            // x 3205, y 3200.
            plane = (packed >> 28 & 3) * 576710035;
            x = (packed >> 14 & 16383) * -69890043;
            y = (packed & 16383) * 345193919;
        }
    }

    @Override
    public String toString() {
        return plane * 105906331 + "," + ((x * -858211123) >> 6) + "," + ((y * 1080799807) >> 6) + "," +
                ((x * -858211123) & 0x3f) + "," + ((y * 1080799807) & 0x3f);
    }

    public WorldCoordinate() {
        this.plane = -576710035;
    }

    static final void setTextArgument(LocationDefinition definition,
                                      WidgetEntries state, ScriptStack stack,
                                      byte unused) {
        String tempName =
                ((String) stack.objectStack[((stack.objectStackPointer -= 1359623063)
                        * 2010348583)]);
        // When parseTriggerList returns a result, the string's last character is cut off before
        // the arguments are popped.
        if (AlphaRectRenderer.parseTriggerList(tempName, stack, 83930857) != null) {
            tempName = tempName.substring(0, tempName.length() - 1);
        }
        definition.clickHandler = (QueueIterator.popArgs(tempName, stack, 1387933286));
        definition.scriptsDecoded = true;
    }

    static final void pushIsMember(ScriptStack stack, int unused) {
        // Pushes 1 only when the toggle index is exactly 1; any other value pushes 0.
        stack.intStack[((stack.intStackPointer += 1623393779)
                * 857676603) - 1]
                = (ClientState.preferences.toggleState
                .getToggleIndexA(2084189846) == 1
                ? 1 : 0);
    }

    public static long daysToMillis(int days, byte unused) {
        // 1000 * 60 * 60 * 24 is 86,400,000 ms per day. days = 0 yields 11745 * 86,400,000 =
        // 1,014,768,000,000. The long literals keep the product from overflowing int.
        return 1000L * 60L * 60L * 24L * (days + 11745);
    }
}
