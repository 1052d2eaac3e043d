/**
 * Builds arrays of typed components from a byte buffer, and holds a few static helpers used by
 * script and timing code. Each read method first takes a count byte to size the components array.
 * For each slot it then takes a type byte that indexes the registry's enum array, and
 * decodeComponent maps that enum to the decoder that reads the component's own bytes from the same
 * buffer. Every decoder advances the shared buffer, so the layout is strictly sequential and each
 * decoder must consume exactly its own component's bytes. The static helpers work on a script
 * stack, a cached entry and the calling thread's sleep.
 */
public class ComponentList {
    /** The loader procedural textures read their inputs through while they are built. */
    static ResourceLoader resourceLoader;


    /**
     * Replaced as a whole by each read method; a slot holds null when its type has no decoder
     * branch.
     */
    public ComponentData[] components;
    public static ComponentCache cache;

    /**
     * Picks the decoder by comparing the enum with each known constant in turn. A type with no
     * branch, including null, stores null and reads nothing from the buffer.
     */
    ComponentData decodeComponent(RSByteBuffer buffer, EnumType type, int unused) {
        if (EnumType.SCENE_DESCRIPTOR == type) {
            return SceneLoader.readDescriptor(buffer, 492248742);
        } else if (type == EnumType.DECODED_DEFINITION) {
            return ComponentDecoderB.readDecodedDefinition(buffer, 1684269064);
        } else if (EnumType.TRANSFORM == type) {
            return Transform.readDefinition(buffer, (byte) 45);
        } else if (type == EnumType.SPECIAL_ENTRY) {
            return NewsLoader.readSpecialEntry(buffer, (byte) -109);
        } else if (EnumType.MAP_ICON == type) {
            return MinimapRenderer.decodeMapIcon(buffer, 1260824609);
        } else if (type == EnumType.ADJUSTED_ENTRY) {
            return AudioResampler.readAdjustedEntry(buffer, (byte) -63);
        } else if (EnumType.BUFFER_ENTRY == type) {
            return ExtendedMapObjectSpawn.decodeSixParamsA(buffer);
        } else if (EnumType.NAMED_LOCATION == type) {
            return SceneLocation.readNamedLocation(buffer, 67619968);
        } else if (EnumType.SHAPE_INFO == type) {
            return AbstractNodeEntry.decodeShapeInfo(buffer, (short) 1028);
        } else if (EnumType.LOCATION_SHAPE == type) {
            return LocationShapeSub6.decodeShape(buffer, -58645252);
        }
        return null;
    }

    void readComponents(RSByteBuffer buffer, byte unused) {
        // The count is one unsigned byte, so a list holds 0 to 255 components; a zero count leaves
        // an empty array and reads nothing more.
        components = new ComponentData[buffer.readUnsignedByte()];
        EnumType[] types = ComponentTypeRegistry.getEnumTypes(1276546034);

        for (int i = 0; i < components.length; i++) {
            // The type byte is an index into the registry's array, not an enum value, so a byte at
            // or past that array's length throws ArrayIndexOutOfBoundsException.
            components[i] = this.decodeComponent(buffer, types[buffer.readUnsignedByte()], -2033247213);
        }
    }

    /**
     * Reads the same count-then-typed-components layout as readComponents and replaces any earlier
     * array.
     */
    void readComponentsFast(RSByteBuffer buffer) {
        components = new ComponentData[buffer.readUnsignedByte()];
        EnumType[] types = ComponentTypeRegistry.getEnumTypes(-780154452);

        for (int i = 0; i < components.length; i++) {
            components[i] = this.decodeComponent(buffer, types[buffer.readUnsignedByte()], 405792685);
        }
    }

    void readComponentsSlow(RSByteBuffer buffer) {
        components = new ComponentData[buffer.readUnsignedByte()];
        EnumType[] types = ComponentTypeRegistry.getEnumTypes(-1485550302);

        for (int i = 0; i < components.length; i++) {
            components[i] = this.decodeComponent(buffer, types[buffer.readUnsignedByte()], 2015569875);
        }
    }

    ComponentList() {
    }

    void readComponentsChecked(RSByteBuffer buffer) {
        components = new ComponentData[buffer.readUnsignedByte()];
        EnumType[] types = ComponentTypeRegistry.getEnumTypes(-129396088);

        for (int i = 0; i < components.length; i++) {
            components[i] = this.decodeComponent(buffer, types[buffer.readUnsignedByte()], 1441023505);
        }
    }

    void readComponentsRaw(RSByteBuffer buffer) {
        components = new ComponentData[buffer.readUnsignedByte()];
        EnumType[] types = ComponentTypeRegistry.getEnumTypes(359371780);

        for (int i = 0; i < components.length; i++) {
            components[i] = this.decodeComponent(buffer, types[buffer.readUnsignedByte()], -549354868);
        }
    }

    /**
     * Uses the same type-to-decoder mapping as decodeComponent, without the extra int argument,
     * and also returns null for an unmatched type.
     */
    ComponentData decodeComponentTyped(RSByteBuffer buffer, EnumType type) {
        if (EnumType.SCENE_DESCRIPTOR == type) {
            return SceneLoader.readDescriptor(buffer, 2084570575);
        } else if (type == EnumType.DECODED_DEFINITION) {
            return ComponentDecoderB.readDecodedDefinition(buffer, 1420898145);
        } else if (EnumType.TRANSFORM == type) {
            return Transform.readDefinition(buffer, (byte) 20);
        } else if (type == EnumType.SPECIAL_ENTRY) {
            return NewsLoader.readSpecialEntry(buffer, (byte) -76);
        } else if (EnumType.MAP_ICON == type) {
            return MinimapRenderer.decodeMapIcon(buffer, 1764313281);
        } else if (type == EnumType.ADJUSTED_ENTRY) {
            return AudioResampler.readAdjustedEntry(buffer, (byte) 61);
        } else if (EnumType.BUFFER_ENTRY == type) {
            return ExtendedMapObjectSpawn.decodeSixParamsA(buffer);
        } else if (EnumType.NAMED_LOCATION == type) {
            return SceneLocation.readNamedLocation(buffer, -1248245923);
        } else if (EnumType.SHAPE_INFO == type) {
            return AbstractNodeEntry.decodeShapeInfo(buffer, (short) 1028);
        } else if (EnumType.LOCATION_SHAPE == type) {
            return LocationShapeSub6.decodeShape(buffer, -933947126);
        }
        return null;
    }

    /**
     * Fetches or creates the entry keyed by 7 and the widget id, then resets it.
     */
    public static void fireWidgetEvent(int widgetId, int unused) {
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(7, widgetId);
        entry.reset((byte) 1);
    }

    /**
     * Takes an id and a variable id off the int stack. It pushes that id's parameter for the
     * variable onto the object stack for string fields, or onto the int stack otherwise, and
     * passes the field's default to the lookup.
     */
    static final void pushVarValue(ScriptStack stack, int unused) {
        // The pointer moves back first; the slot it then points at holds the id, and the slot
        // after it holds the variable id.
        stack.intStackPointer -= -1048179738;
        int id = stack.intStack[857676603 * stack.intStackPointer];
        int varId = stack.intStack[857676603 * stack.intStackPointer + 1];
        FieldDefinition field = ConditionCatalog.catalog.lookup(varId, 1924077417);
        if (field.isString(-2097641005)) {
            // Advancing the pointer and writing one slot below it places the value on top of the
            // stack.
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = SceneryEntity.paramTables.get(id, 1213365523).getStringParam(varId, field.defaultString, (byte) -48);
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = SceneryEntity.paramTables.get(id, 1213365523).getIntParam(varId, -1589053049 * field.defaultInt, -1146173873);
        }
    }

    /**
     * Sleeps for the given milliseconds on the calling thread, and does nothing for zero or a
     * negative time. A multiple of ten is split into two sleeps: 20 becomes 19 and then 1, while
     * 23 is one sleep.
     */
    public static final void enqueueTimestamp(long time) {
        if (time > 0L) {
            if (time % 10L == 0L) {
                Sleeper.sleepMillis(time - 1L);
                Sleeper.sleepMillis(1L);
            } else {
                Sleeper.sleepMillis(time);
            }
        }
    }
}
