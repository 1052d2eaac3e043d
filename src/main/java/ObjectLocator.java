/*
 * Looks up a scene object at a stored world position, choosing the scene layer by the
 * object's shape and accepting it only when its layer value matches.
 */
public class ObjectLocator {

    /**
     * Index into client.objectShapeTypes, stored through a multiplier in the constructor and read
     * back through another in getShapeType.
     */
    int shapeIndex;

    /**
     * World position that every lookup turns into scene-local plane, x and y before searching the
     * scene.
     */
    WorldCoordinate position;

    /**
     * Value that the found object's getLocIdParam result must equal for the layer-checked finders
     * to return it.
     */
    int layer;

    public static AbstractCanvas 
            abstractCanvas;

    /**
     * The result picks the scene layer in the finders: 0 wall object, 1 wall decoration, 2 scene
     * object, 3 ground decoration; any other value makes them return null.
     */
    int getShapeType(int dummy) {
        return client.objectShapeTypes[-894858569 * this.shapeIndex];
    }

    public ObjectLocator(WorldCoordinate position, int shapeIndex, int unusedArg, int layer) {
        this.position = position;
        this.shapeIndex = shapeIndex * -346328313;
        this.layer = -2092364061 * layer;
    }

    /**
     * Returns null when findObjectNear finds nothing, or when the object it finds reports a
     * getLocIdParam value different from layer; otherwise returns that object.
     */
    public LocRenderable findLayerObject(int dummy) {
        LocRenderable found = this.findObjectNear(-1858442208);
        if (found == null) {
            return null;
        } else {
            return found.getLocIdParam(-1592824968) != -2029082933 * this.layer ? null : found;
        }
    }

    /**
     * Takes the position's offset from the world base as local x and y, then asks the current
     * scene for the object in the layer chosen by getShapeType; positions outside the loaded area
     * return null.
     */
    LocRenderable findObjectNear(int dummy) {
        int plane = 105906331 * this.position.plane;
        WorldCoordinate base = client.world.getBase(-133574596);
        int localX = this.position.x * -858211123 - base.x * -858211123;
        int localY = this.position.y * 1080799807 - base.y * 1080799807;
        // Local coordinates must lie in 0 to size-1 on each axis: if getSizeX returned 104, localX
        // 103 passes and localX 104 returns null without touching the scene.
        if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 103) && localY < client.world.getSizeY((byte) 45)) {
            // The shape type selects which scene layer holds the object
            switch (this.getShapeType(336023999)) {
                case 0:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallObject(plane, localX, localY, 1120119363);
                case 1:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallDecoration(plane, localX, localY, 283334530);
                case 2:
                    // Only this layer's lookup also receives client.objectSelector.
                    return (LocRenderable) client.world.getScene(-1120190392).getSceneObject(plane, localX, localY, client.objectSelector, 2131382827);
                case 3:
                    return (LocRenderable) client.world.getScene(-1120190392).getGroundDecoration(plane, localX, localY, -189120976);
                // Shape types other than 0 to 3 fall through to the final null.
                default:
            }
        }
        return null;
    }

    /**
     * Same lookup and layer check as findLayerObject.
     */
    public LocRenderable findLayerObjectAlt() {
        LocRenderable found = this.findObjectNear(-1858751034);
        if (found == null) {
            return null;
        } else {
            return found.getLocIdParam(-767569312) != -2029082933 * this.layer ? null : found;
        }
    }

    /**
     * Same lookup and layer check as findLayerObject.
     */
    public LocRenderable findLayerObjectBoth() {
        LocRenderable found = this.findObjectNear(-1734325135);
        if (found == null) {
            return null;
        } else {
            return found.getLocIdParam(-1050145719) != -2029082933 * this.layer ? null : found;
        }
    }

    /**
     * Same scene lookup as findObjectNear, with no layer check.
     */
    LocRenderable findNearbyObjectB() {
        int plane = 105906331 * this.position.plane;
        WorldCoordinate base = client.world.getBase(1039987211);
        int localX = this.position.x * -858211123 - base.x * -858211123;
        int localY = this.position.y * 1080799807 - base.y * 1080799807;
        if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 17) && localY < client.world.getSizeY((byte) 42)) {
            switch (this.getShapeType(1914548110)) {
                case 0:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallObject(plane, localX, localY, -11448707);
                case 1:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallDecoration(plane, localX, localY, 283334530);
                case 2:
                    return (LocRenderable) client.world.getScene(-1120190392).getSceneObject(plane, localX, localY, client.objectSelector, 746351077);
                case 3:
                    return (LocRenderable) client.world.getScene(-1120190392).getGroundDecoration(plane, localX, localY, 1932998671);
                default:
            }
        }
        return null;
    }

    /**
     * Same scene lookup as findObjectNear, with no layer check.
     */
    LocRenderable findNearbyObjectC() {
        int plane = 105906331 * this.position.plane;
        WorldCoordinate base = client.world.getBase(2082189522);
        int localX = this.position.x * -858211123 - base.x * -858211123;
        int localY = this.position.y * 1080799807 - base.y * 1080799807;
        if (localX >= 0 && localY >= 0 && localX < client.world.getSizeX((byte) 118) && localY < client.world.getSizeY((byte) 58)) {
            switch (this.getShapeType(1227853373)) {
                case 0:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallObject(plane, localX, localY, -675644149);
                case 1:
                    return (LocRenderable) client.world.getScene(-1120190392).getWallDecoration(plane, localX, localY, 283334530);
                case 2:
                    return (LocRenderable) client.world.getScene(-1120190392).getSceneObject(plane, localX, localY, client.objectSelector, 1759029188);
                case 3:
                    return (LocRenderable) client.world.getScene(-1120190392).getGroundDecoration(plane, localX, localY, -1647205731);
                default:
            }
        }
        return null;
    }

    /**
     * Pops a string and two ints, then pushes the substring; with "hello", start 1 and end 3 it
     * pushes "el", and String.substring throws if start exceeds end or either is out of range.
     */
    static final void opSubstring(ScriptStack stack, int dummy) {
        String value = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // Drops two int slots at once so that start is read from the lower slot and end from the
        // one above it.
        stack.intStackPointer -= -1048179738;
        int start = stack.intStack[stack.intStackPointer * 857676603];
        int end = stack.intStack[1 + 857676603 * stack.intStackPointer];
        // Moves the object pointer back up, so the result sits in the slot the string was popped
        // from.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = value.substring(start, end);
    }

    /**
     * Pops two ints into the definition's x and y, lower slot first, and only then calls
     * RequestQueue.markVisible so that it sees both new values.
     */
    static final void setPositionFromStack(LocationDefinition locationLoader, WidgetEntries widgetEntries, ScriptStack stack, int dummy) {
        stack.intStackPointer -= -1048179738;
        locationLoader.x = stack.intStack[857676603 * stack.intStackPointer] * -1605476971;
        locationLoader.y = -2042746625 * stack.intStack[1 + stack.intStackPointer * 857676603];
        RequestQueue.markVisible(locationLoader, 1465104083);
    }

    /**
     * Replaces the shared static ByteUtils.cache, so the last archive passed in is the one every
     * later reader of that field gets.
     */
    public static void setArchiveCache(ArchiveCache archiveCache, int dummy) {
        ByteUtils.cache = archiveCache;
    }
	/** The particle system's start hands its archive here: particle types are read from its group 1. */
	public static void initialize(ArchiveCache archiveCache, int dummy) {
		setArchiveCache(archiveCache, dummy);
	}
	/**
	 * Like initialize, this only forwards to setArchiveCache, so whichever of the two runs last
	 * sets the cache.
	 */
	public static void load(ArchiveCache archiveCache, int dummy) {
		setArchiveCache(archiveCache, dummy);
	}
}
