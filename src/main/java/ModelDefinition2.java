/**
 * Holds a model id and two size values decoded from an opcode stream, and loads the matching model
 * on demand. Each reader loop takes unsigned-byte opcodes until a 0 and hands each one to
 * decodeOpcode. Opcode 1 sets modelId from an unsigned short, opcode 2 sets sizeX then sizeY from
 * one byte each, and any other opcode reads nothing more. The seven synchronized model getters
 * check handler's cache, fall back to ModelLoader on a miss and cache only a non-null result, so
 * handler must be assigned before any getter runs. Static helpers move values between a
 * ScriptStack, location definitions and a keyed entry cache.
 */
public class ModelDefinition2 {

    public int sizeX;
    public int sizeY;
    int modelId;
    Handler handler;
    static int instanceCounter;

    ModelDefinition2() {
    }

    /**
     * Locking on the instance keeps two calls on the same definition from loading at once, but
     * separate instances sharing one handler cache do not lock against each other.
     */
    public synchronized AbstractBuffer getModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        // A failed load is not cached, so every later call tries the archive again.
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    /**
     * The opcode argument is overwritten before it is read, so its incoming value has no effect.
     */
    void readOpcodes(RSByteBuffer modData, int opcode) {
        while (true) {
            opcode = modData.readUnsignedByte();
            // Opcode 0 ends the record, and any bytes after it are left unread.
            if (opcode == 0) {
                return;
            } else
                decodeOpcode(modData, opcode, -511370181);
        }
    }

    public synchronized AbstractBuffer fetchModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    void decodeOpcode(RSByteBuffer modData, int opcode, int unused) {
        // Opcode 1 takes two bytes and opcode 2 takes two more, one per size. For example, the
        // stream 1, 0, 7, 0 sets only modelId, decoded as 7, then stops.
        if (opcode == 1)
            modelId = modData.readUnsignedShort(201384965) * 1735234177;
        else if (2 == opcode) {
            // sizeX is read before sizeY, so swapping these two lines would swap the sizes in
            // every decoded record.
            sizeX = modData.readUnsignedByte() * 718537817;
            sizeY = modData.readUnsignedByte() * -592472875;
        }
    }

    /**
     * Same loop as readOpcodes without the overwritten parameter; readOpcodesLoop and
     * readOpcodesSeq are identical to it.
     */
    void readOpcodesAlt(RSByteBuffer modData) {
        while (true) {
            int opcode = modData.readUnsignedByte();
            if (opcode == 0) {
                return;
            } else
                decodeOpcode(modData, opcode, -1394540456);
        }
    }

    void readOpcodesLoop(RSByteBuffer modData) {
        while (true) {
            int opcode = modData.readUnsignedByte();
            if (opcode == 0) {
                return;
            } else
                decodeOpcode(modData, opcode, -748009321);
        }
    }

    void readOpcodesSeq(RSByteBuffer modData) {
        while (true) {
            int opcode = modData.readUnsignedByte();
            if (opcode == 0) {
                return;
            } else
                decodeOpcode(modData, opcode, -1727079574);
        }
    }

    /**
     * Decodes the same two opcodes as decodeOpcode, as do decodeFieldsAlt and decodeFieldsSecond;
     * none of the reader loops here calls them.
     */
    void decodeFields(RSByteBuffer modData, int opcode) {
        if (opcode == 1)
            modelId = modData.readUnsignedShort(402151264) * 1735234177;
        else if (2 == opcode) {
            sizeX = modData.readUnsignedByte() * 718537817;
            sizeY = modData.readUnsignedByte() * -592472875;
        }
    }

    void decodeFieldsAlt(RSByteBuffer modData, int opcode) {
        if (opcode == 1)
            modelId = modData.readUnsignedShort(219538649) * 1735234177;
        else if (2 == opcode) {
            sizeX = modData.readUnsignedByte() * 718537817;
            sizeY = modData.readUnsignedByte() * -592472875;
        }
    }

    void decodeFieldsSecond(RSByteBuffer modData, int opcode) {
        if (opcode == 1)
            modelId = modData.readUnsignedShort(-993343221) * 1735234177;
        else if (2 == opcode) {
            sizeX = modData.readUnsignedByte() * 718537817;
            sizeY = modData.readUnsignedByte() * -592472875;
        }
    }

    /**
     * Same cache-then-load steps as getModel, as are the getters below.
     */
    public synchronized AbstractBuffer resolveModel(byte unused) {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    public synchronized AbstractBuffer lookupModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    public synchronized AbstractBuffer loadModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    public synchronized AbstractBuffer getCachedModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    public synchronized AbstractBuffer obtainModel() {
        AbstractBuffer model = (AbstractBuffer) handler.cache.getCached(modelId * -506942079);
        if (model != null)
            return model;
        model = ModelLoader.loadModelData(handler.archive, -506942079 * modelId, 0);
        if (model != null)
            handler.cache.put(model, -506942079 * modelId);
        return model;
    }

    static final void applyComponentState(LocationDefinition location, WidgetEntries widgets, ScriptStack scriptStack, int unused) {
        // Pops one int; only the value 1 sets hasFlag, and any other value clears it.
        location.hasFlag = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603] == 1;
        RequestQueue.markVisible(location, 1465104083);
        // The trigger fires only for a location whose hash is -1, only while the widget set is not
        // sealed, and only after the location is marked visible.
        if (-1 == 471193083 * location.hash && !widgets.sealed) {
            DefinitionTable.applyTrigger(location.id * 1348581957, 1229782346);
        }
    }

    static final void pushEntityInfo(NamedEntry entity, ScriptStack frame, int i) {
        // One int is pushed, then three strings; the last one, from MathUtil.getNameOrEmpty, ends
        // up on top of the object stack.
        frame.intStack[(frame.intStackPointer += 1623393779) * 857676603 - 1] = IntReader.read(entity, (byte) -49);
        frame.objectStack[(frame.objectStackPointer += 1359623063) * 2010348583 - 1] = Transform.getDisplayName(entity, 239896094);
        frame.objectStack[(frame.objectStackPointer += 1359623063) * 2010348583 - 1] = SlotKey.getDisplayName(entity, -868547214);
        frame.objectStack[(frame.objectStackPointer += 1359623063) * 2010348583 - 1] = MathUtil.getNameOrEmpty(entity, (byte) -51);
    }

    static void setCachedEntryFields(int keyLow, int keyHigh, int valueA, int valueB, int unused) {
        // keyHigh goes in the upper 32 bits and keyLow in the lower, so 2 and 5 give
        // 0x0000000200000005. keyLow is masked to 32 bits, so a negative keyLow leaves the upper half alone.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(19, (long) keyHigh << 32 | (keyLow & 0xFFFFFFFFL));
        entry.reset((byte) -23);
        // Both values are written after reset, so the entry ends with these two values whether it
        // was new or found.
        entry.value = valueA * 1991606505;
        entry.valueB = -1609256159 * valueB;
    }
}
