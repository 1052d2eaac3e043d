/**
 * Holds shared constant objects that each carry a value derived from a small code, plus two script
 * handlers that pass stack or frame data onward. The first static block creates ten base objects.
 * The second block runs afterwards because Java runs static initializers in textual order. It
 * publishes the ten under descriptive names and aliases, then adds ten more objects with codes 0
 * to 9. Several objects share a code, so only reference identity tells them apart.
 */
public class EnumType {
    public static EnumType VALUE_1;
    public static EnumType VALUE_2;
    public static EnumType VALUE_3;
    public static EnumType VALUE_4;
    public static EnumType VALUE_5;
    public static EnumType VALUE_6;
    public static EnumType VALUE_7;
    public static EnumType VALUE_8;
    public static EnumType VALUE_9;
    public static EnumType VALUE_10;
    /**
     * Set once in the constructor as the code times a fixed multiplier. Equal codes give equal
     * values, so VALUE_2 and VALUE_3 match here even though they are different objects.
     */
    public int value;

    static {
        VALUE_1 = new EnumType(1);
        VALUE_2 = new EnumType(2);
        VALUE_3 = new EnumType(2);
        VALUE_4 = new EnumType(2);
        VALUE_5 = new EnumType(1);
        VALUE_6 = new EnumType(1);
        VALUE_7 = new EnumType(1);
        VALUE_8 = new EnumType(2);
        VALUE_9 = new EnumType(1);
        VALUE_10 = new EnumType(2);
    }

    /**
     * Each call builds a fresh array of VALUE_1 to VALUE_10 in order, so writing into it leaves
     * the fields untouched; the world-map constants are not included.
     */
    public static EnumType[] getValues() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    /**
     * Returns the same ten references as getValues, in the same order.
     */
    public static EnumType[] getValuesCopy() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    EnumType(int code) {
        this.value = code * -1113912205;
    }

    public static EnumType[] getValuesAlt() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    public static EnumType[] getValuesAlt2() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    public static EnumType[] getValuesAlt3() {
        return new EnumType[]{VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10};
    }

    /**
     * Takes a key off the int stack and uses the whole key to fetch a LocationDefinition from
     * VarBitCache. Its upper 16 bits pick the ScriptTable.widgetEntries slot, and both objects go
     * with the stack to PlayerUpdateQueue.popBooleanOperand.
     */
    static final void pushEnumValue(ScriptStack scriptStack, int unused) {
        int key = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(key, (byte) 28);
        WidgetEntries widgetEntries = ScriptTable.widgetEntries[key >> 16];
        PlayerUpdateQueue.popBooleanOperand(location, widgetEntries, scriptStack, -1296260575);
    }

    static final void runEnumScript(ScriptStack scriptStack, byte unused) {
        // Uses altFrame while altFrameActive is set, otherwise mainFrame.
        ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgetEntries = frame.widgets;
        ScriptExecutor.applyBoolOperand(location, widgetEntries, scriptStack, (byte) -10);
    }

    // Kinds of loading-screen element; some builds name the same kind twice.
    public static EnumType MODE_PROVIDER;
    public static EnumType COMPONENT;
    public static EnumType SCENE_LOCATION;
    public static EnumType EXTENDED_SCENE_LOCATION;
    public static EnumType SPRITE;
    public static EnumType TEXT;
    public static EnumType BAR;
    public static EnumType SCENE_OBJECT;
    public static EnumType MODE_ENTRY;
    public static EnumType EXTENDED_BAR;
    public static EnumType TYPE_LOCATION;
    public static EnumType TYPE_LOCATION_EXT;
    public static EnumType DEFAULT;
    public static EnumType FRAME_A;
    public static EnumType FRAME_B;
    public static EnumType FRAME_C;
    public static EnumType FRAME_D;
    // Kinds of world-map component, in the order ComponentTypeRegistry lists them.
    public static EnumType SCENE_DESCRIPTOR;
    public static EnumType DECODED_DEFINITION;
    public static EnumType TRANSFORM;
    public static EnumType SPECIAL_ENTRY;
    public static EnumType MAP_ICON;
    public static EnumType ADJUSTED_ENTRY;
    public static EnumType BUFFER_ENTRY;
    public static EnumType NAMED_LOCATION;
    public static EnumType SHAPE_INFO;
    public static EnumType LOCATION_SHAPE;

    static {
        // This block must stay after the first static block; if it were moved above it, every
        // alias here would copy null.
        MODE_PROVIDER = VALUE_1;
        COMPONENT = VALUE_2;
        SCENE_LOCATION = VALUE_3;
        EXTENDED_SCENE_LOCATION = VALUE_4;
        SPRITE = VALUE_5;
        TEXT = VALUE_6;
        BAR = VALUE_7;
        SCENE_OBJECT = VALUE_8;
        MODE_ENTRY = VALUE_9;
        EXTENDED_BAR = VALUE_10;
        // Aliases are the same objects as the names they copy, so TYPE_LOCATION == SCENE_LOCATION
        // holds.
        TYPE_LOCATION = SCENE_LOCATION;
        TYPE_LOCATION_EXT = EXTENDED_SCENE_LOCATION;
        DEFAULT = MODE_ENTRY;
        FRAME_A = SPRITE;
        FRAME_B = TEXT;
        FRAME_C = BAR;
        FRAME_D = EXTENDED_BAR;
        // These are fresh objects, distinct from the base ten even where codes match:
        // DECODED_DEFINITION has code 1 like VALUE_1 but is not the same object.
        SCENE_DESCRIPTOR = new EnumType(0);
        DECODED_DEFINITION = new EnumType(1);
        TRANSFORM = new EnumType(2);
        SPECIAL_ENTRY = new EnumType(3);
        MAP_ICON = new EnumType(4);
        ADJUSTED_ENTRY = new EnumType(5);
        BUFFER_ENTRY = new EnumType(6);
        NAMED_LOCATION = new EnumType(7);
        SHAPE_INFO = new EnumType(8);
        LOCATION_SHAPE = new EnumType(9);
    }
}
