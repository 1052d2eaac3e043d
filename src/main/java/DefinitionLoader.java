/**
 * Loads object definitions by id. Each lookup tries the shared ResourceCache first. On a miss it
 * reads the file from the archive group given by the current render mode, decodes it into a new
 * ObjectDefinition linked back to this loader, and caches the result. Cache and archive access
 * each lock on their own object, one after the other and never nested, so threads can share the
 * loader. getDefinition differs from loadDefinition, fetchDefinition and resolveDefinition only in
 * its handling of a file still being delivered. The class also carries static script helpers and a
 * floor-division utility.
 */
public class DefinitionLoader {
	FloorShadowIdHolder shadowIds;
	ArchiveCache archive;
public static ObjectDefinition defaultDefinition = new ObjectDefinition();
	ResourceCache cache = new ResourceCache(64);
	public static MapFlagSet mapFlags;
	/**
	 * Has the same body as evict and removeEntry; the second argument is ignored.
	 */
	public void removeCached(int i, int unused) {
		synchronized (cache) {
			cache.updateExpiry(i, -1513201238);
		}
	}
/**
 * The cache lock is released before the archive lock is taken, so a slow archive read never blocks
 * other cache lookups.
 */
public ObjectDefinition getDefinition(int i, int unused) {
	ObjectDefinition objectdefinition;
	synchronized (cache) {
		objectdefinition = (ObjectDefinition) cache.getCached(i);
	}
	if (objectdefinition != null)
		return objectdefinition;
	byte[] is;
	boolean arriving;
	// readFile and isFileValid run under one archive lock, so arriving reflects the same archive
	// state as the read. It is true only when the read gave nothing but the file is still reported
	// valid.
	synchronized (archive) {
		is = (archive.readFile((ScreenMode.renderAnimMode.id * -1902066431), i, (byte) 33));
		arriving = is == null && archive.isFileValid(ScreenMode.renderAnimMode.id * -1902066431, i, (byte) 0);
	}
	objectdefinition = new ObjectDefinition();
	objectdefinition.definitionLoader = this;
	// A missing file still produces a default definition, and it is cached so later lookups skip
	// the archive; a file still on its way gives defaults that are not kept.
	if (is != null) {
		objectdefinition.decodeOpcodeLoop(new RSByteBuffer(is), 338854123);
	} else if (arriving) {
		return objectdefinition;
	}
	synchronized (cache) {
		cache.put(objectdefinition, i);
	}
	return objectdefinition;
}
	public void clearCache(int unused) {
		synchronized (cache) {
			cache.clear((short) -25206);
		}
	}
public void evict(int i) {
	synchronized (cache) {
		cache.updateExpiry(i, -1513201238);
	}
}
	/**
	 * context and language are not stored; only the archive and the shadow id holder are kept.
	 */
	public DefinitionLoader
	    (ClientState2 context, Language language,
	     ArchiveCache archive, FloorShadowIdHolder floorShadowIdHolder) {
		this.archive = archive;
		archive.getFileCountAt((ScreenMode.renderAnimMode.id
					* -1902066431), (byte) 0);
		shadowIds = floorShadowIdHolder;
	}
	public ObjectDefinition loadDefinition(int id, int dummy) {
		return loadDefinition(id);
	}
	/**
	 * Unlike getDefinition, this caches the default definition whenever data is null, whether the
	 * file is absent or still arriving, so later calls return those defaults without rereading.
	 */
	public ObjectDefinition loadDefinition(int id) {
		ObjectDefinition definition;
		synchronized (cache) {
			definition = (ObjectDefinition) cache.getCached(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (archive) {
			data = (archive.readFile((ScreenMode.renderAnimMode.id
						  * -1902066431), id, (byte) 20));
		}
		definition = new ObjectDefinition();
		definition.definitionLoader = this;
		if (data != null) {
			definition.decodeOpcodeLoop(new RSByteBuffer(data), 716267969);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}
	/**
	 * Same flow as loadDefinition; only the byte passed to readFile and the decode argument
	 * differ.
	 */
	public ObjectDefinition fetchDefinition(int id) {
		ObjectDefinition definition;
		synchronized (cache) {
			definition = (ObjectDefinition) cache.getCached(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (archive) {
			data = (archive.readFile((ScreenMode.renderAnimMode.id
						  * -1902066431), id, (byte) 121));
		}
		definition = new ObjectDefinition();
		definition.definitionLoader = this;
		if (data != null) {
			definition.decodeOpcodeLoop(new RSByteBuffer(data), -598218830);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}
	/**
	 * Same flow as loadDefinition and fetchDefinition.
	 */
	public ObjectDefinition resolveDefinition(int id) {
		ObjectDefinition definition;
		synchronized (cache) {
			definition = (ObjectDefinition) cache.getCached(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (archive) {
			data = (archive.readFile((ScreenMode.renderAnimMode.id
						  * -1902066431), id, (byte) 116));
		}
		definition = new ObjectDefinition();
		definition.definitionLoader = this;
		if (data != null) {
			definition.decodeOpcodeLoop(new RSByteBuffer(data), 1263332270);
		}
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}
	public void removeEntry(int key) {
		synchronized (cache) {
			cache.updateExpiry(key, -1513201238);
		}
	}
	/**
	 * Despite the name, this releases completed nodes rather than calling clear; clearCache is the
	 * one that empties the cache.
	 */
	public void resetCache(int unused) {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}
	public void clearAll() {
		synchronized (cache) {
			cache.releaseCompletedNodes(-150673119);
		}
	}
	/**
	 * A missing player or a null name pushes the empty string, so the script always receives a
	 * String.
	 */
	static final void pushDisplayName(ScriptStack stack, byte unused) {
		String displayName;
		if (ClientUtils.localPlayer != null
		    && ClientUtils.localPlayer
		    .name != null)
			displayName
			    = ClientUtils.localPlayer.getDisplayName(true, (byte) 38);
		else
			displayName = "";
		// The pointer is advanced first and the slot one below the new top is written, which is
		// the old top position.
		stack.objectStack[((stack.objectStackPointer
					  += 1359623063) * 2010348583) - 1]
		    = displayName;
	}
	static final void applyDefinitionAction(ScriptStack script, byte unused) {
		// The alternate frame is used whenever altFrameActive is set; otherwise the main frame is
		// used.
		ScriptFrame frame = (script.altFrameActive ? script.altFrame
		    : script.mainFrame);
		LocationDefinition definition = frame.location;
		WidgetEntries state = frame.widgets;
		ScriptTextOps.setPlainText(definition, state, script,
		    -1293805725);
	}
	// rounds the quotient down for negative dividends
	public static int floorDivide(int a, int b, int unused) {
		// sign is 1 for negative a and 0 otherwise. For a = -5, b = 4: (1 - 5) / 4 - 1 = -2,
		// whereas plain -5 / 4 gives -1. For a = 7 the result is 7 / 4 = 1. The result matches
		// floor only for b > 0, and b = 0 throws ArithmeticException.
		int sign = a >>> 31;
		return (sign + a) / b - sign;
	}
}
