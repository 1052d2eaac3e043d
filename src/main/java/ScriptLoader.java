/**
 * Loads client scripts from the client-scripts archive, one group per script, and keeps the
 * decoded ones.
 */
public class ScriptLoader {
	/**
	 * ScriptCompiler clears this same cache; 128 is passed to ResourceCache as its size.
	 */
	static ResourceCache scriptCache = new ResourceCache(128);

	/**
	 * The script with this id, or null when the archive has no data for it yet. A decode failure
	 * is rethrown with the message and id only.
	 */
	static ScriptDefinition loadCachedDefinition(int id, byte unused) {
		// A hit returns at once, without reading the archive.
		ScriptDefinition script = (ScriptDefinition) scriptCache.getCached(id);
		if (script != null)
			return script;
		byte[] data = DefinitionLoader4.scriptArchive.readFile(id, 0, (byte) 19);
		// No data or a single byte counts as not ready: null is returned and nothing is cached, so
		// a later call tries again.
		if (data == null || data.length <= 1)
			return null;
		try {
			script = new ScriptDefinition(new RSByteBuffer(data));
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage() + " " + id);
		}
		// Only decoded scripts are cached, keyed by id.
		scriptCache.put(script, id);
		return script;
	}
}
