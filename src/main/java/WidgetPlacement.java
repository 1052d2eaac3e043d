/**
 * Stores a float position, a scale, and width and height kept in multiplied form, behind many
 * equivalent getters and setters whose trailing parameters go unused. Its static script handlers
 * take operands from a ScriptStack, consult caches and tables, and either push an int result or
 * pass the stack on to Handler.execute.
 */
public class WidgetPlacement extends RSBitsBuffer {
    public Vector3 position = new Vector3();
    float scale;
    int width;
    int height;

    /**
     * Position getters truncate the float component toward zero, so 3.7f gives 3 and -3.7f gives
     * -3.
     */
    public final int getY() {
        return (int) position.y;
    }

    public final int getY(int ignored) {
        return (int) position.y;
    }

    WidgetPlacement(int x, int y, int z, int width, int height, float scale) {
        position.set(x, y, z);
        // width and height are stored encoded with multiplier keys and decoded by their getters
        this.width = 1266478167 * width;
        this.height = height * -2005017317;
        this.scale = scale;
    }

    public final int getZ(int ignored) {
        return (int) position.z;
    }

    public final int getWidth(int ignored) {
        return width * 903397223;
    }

    public final int getX(byte ignored) {
        return (int) position.x;
    }

    public final float getScale(byte ignored) {
        return scale;
    }

    /**
     * Works the same as setScale(float); the trailing int is unused, as in every overload here
     * that takes an ignored parameter.
     */
    public void setScale(float scale, int ignored) {
        this.scale = scale;
    }

    public void setPosition(int x, int y, int z, int ignored) {
        position.set(x, y, z);
    }

    public final int getYPosition() {
        return (int) position.y;
    }

    public final int getXPosition() {
        return (int) position.x;
    }

    public final int getWidthValue() {
        return width * 903397223;
    }

    public void setPosition(int x, int y, int z) {
        position.set(x, y, z);
    }

    public final int getZPosition() {
        return (int) position.z;
    }

    public final float getScaleValue() {
        return scale;
    }

    public final int getWidthStored() {
        return width * 903397223;
    }

    public final int getYStored() {
        return (int) position.y;
    }

    public final float getScaleStored() {
        return scale;
    }

    public final float getScaleCurrent() {
        return scale;
    }

    public final int getHeight(int ignored) {
        return height * 935736595;
    }

    public final float getScaleLive() {
        return scale;
    }

    public final float getScaleBase() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public final float getScaleOffset() {
        return scale;
    }

    static final void pushWidgetLookup(ScriptStack stack, int dummy) {
        // pops the packed widget hash; the upper 16 bits select the widget entry table
        int widgetHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // The definition lookup uses the full hash, while the table on the next line uses only its
        // upper half.
        LocationDefinition definition = VarBitCache.getCachedObject(widgetHash, (byte) 70);
        WidgetEntries entries = ScriptTable.widgetEntries[widgetHash >> 16];
        Handler.execute(definition, entries, stack, (byte) -94);
    }

    static final void pushUrlIsValid(ScriptStack stack, int dummy) {
        // The top object-stack entry is cast to String, so a non-String there throws
        // ClassCastException.
        String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // When the string starts with either formatted tag (indices 0 and 1), seven characters are
        // dropped from its front whichever tag matched.
        if (string.startsWith(DefinitionLoader5.formatImageTag(0, (byte) -104))
                || string.startsWith(DefinitionLoader5.formatImageTag(1, (byte) -20)))
            string = string.substring(7);
        // Pushes 1 when isFriendOrSelf accepts the string and 0 otherwise.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ModelDefinition3.isFriendOrSelf(string, -747741937) ? 1 : 0;
    }

    static final void pushCachedIntValue(ScriptStack stack, int dummy) {
        int key = stack.intOperands[stack.seedValue * 154250385];
        CacheHolder holder = ObjectDefinitionCache.configCache.getDefinitionAt(key, 631130417);
        // An unknown key aborts the handler with an unchecked exception instead of pushing a
        // default.
        if (holder == null)
            throw new RuntimeException();
        // The lookup key puts the game id value above bit 16 and ORs in the holder type, e.g. 2
        // and 5 give 2 << 16 | 5 = 131077; slot and subSlot pick the bit field.
        Integer value = stack.parameterTable.getBitFieldInt(client.gameInfo.gameId * -1800331925 << 16 | 1510808841 * holder.type, -217078915 * holder.slot, 696000957 * holder.subSlot, (byte) -43);
        int result;
        // A missing field is pushed as 0, so a stored 0 cannot be told apart from an absent value.
        if (value == null)
            result = 0;
        else
            result = value;
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = result;
    }
}
