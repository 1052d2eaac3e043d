/**
 * Holds one record decoded from a byte buffer: two values picked from lookup arrays by an unsigned
 * byte index, plus seven ints that the constructor stores each multiplied by a fixed constant. The
 * class also hosts static script-stack handlers that read component or definition data and push
 * results back. Every FrameProvider getter returns null.
 */
public class MapObjectSpawn implements FrameProvider {

    public ChatManager storeMode;

    public HorizontalAlignment priority;

    public int type;

    public int id;

    public int stackSize;

    public int xPos;

    public int quantity;

    public int regionId;

    public int localId;

    MapObjectSpawn(ChatManager storeMode, HorizontalAlignment priority, int type, int id, int stackSize, int xPos, int quantity, int regionId, int localId) {
        this.storeMode = storeMode;
        this.priority = priority;
        this.type = type * -142435317;
        this.id = id * -1347560875;
        this.stackSize = stackSize * -296926485;
        this.xPos = xPos * 992109433;
        this.quantity = -1064094425 * quantity;
        this.regionId = regionId * -1574163583;
        this.localId = localId * 1022968747;
    }

    /**
     * Fields are read in a fixed order that must match the buffer's layout: two unsigned byte
     * indices, two unsigned shorts, two ints, an unsigned short, a smart value and a signed short.
     * An index past the end of either lookup array throws ArrayIndexOutOfBoundsException.
     */
    static MapObjectSpawn decode(RSByteBuffer buffer) {
        ChatManager storeMode = UrlCodec.getStorageModes((byte)-102)[buffer.readUnsignedByte()];
        HorizontalAlignment priority = NumberFormatter.getDefaultPriorities(1382676804)[buffer.readUnsignedByte()];
        int type = buffer.readUnsignedShort((byte)-3);
        int id = buffer.readUnsignedShort((byte)-24);
        int stackSize = buffer.readInt(785120197);
        int xPos = buffer.readInt(908434304);
        int quantity = buffer.readUnsignedShort((byte)0);
        int regionId = buffer.readSmart(578468403);
        int localId = buffer.readShort((byte)2);
        return new MapObjectSpawn(storeMode, priority, type, id, stackSize, xPos, quantity, regionId, localId);
    }

    static final void runActiveComponentInfo(ScriptStack stack, byte dummy) {
        ScriptFrame context;
        // When the alternate frame is active and dummy is 1 or less, the method returns without
        // executing anything.
        if(stack.altFrameActive) {
            if(dummy <= 1) {
                return;
            }
            context = stack.altFrame;
        } else {
            context = stack.mainFrame;
        }
        LocationDefinition component = context.location;
        WidgetEntries entries = context.widgets;
        ComponentOps.execute(component, entries, stack, 231873195);
    }

    static final void pushParentId(ScriptStack stack, int dummy) {
        // The pointer is moved by the same constant in both directions, so the parent id
        // overwrites the popped hash slot.
        int hash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition component = VarBitCache.getCachedObject(hash, (byte)63);
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = component.parentId * 2050852831;
    }

    static final void pushFocusedComponent(ScriptStack stack, byte dummy) {
        // Pushes -1 when no component is focused, otherwise the focused component's scaled id.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.focusedComponent == null?-1:client.focusedComponent.id * 1348581957;
    }

    static final void runComponentInfo(ScriptStack stack, int dummy) {
        // The hash's upper 16 bits choose the widgetEntries group; e.g. hash 327683 >> 16 gives
        // group 5.
        int hash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition component = VarBitCache.getCachedObject(hash, (byte)17);
        WidgetEntries entries = ScriptTable.widgetEntries[hash >> 16];
        CameraOffsetX.handleComponent(component, entries, stack, 1165156856);
    }

    static void pushDefinitionName(ScriptStack stack, byte dummy) {
        // Pops an id from the int stack, finds its definition and pushes that definition's name
        // onto the object stack.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = OverlayObject.definitions.find(stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 1777094420).name;
    }

    /**
     * All four FrameProvider getters return null, so callers get no frame from this type.
     */
    @Override
    public EnumType getPrimaryFrame() {
        return null;
    }

    @Override
    public EnumType getSecondaryFrame() {
        return null;
    }

    @Override
    public EnumType getTertiaryFrame() {
        return null;
    }

    @Override
    public EnumType getFrameAt(int index) {
        return null;
    }
	public int mesh;
	public Object modelData;
	public int texture;
	public int textureData;
}
