/**
 * An entry of the script state cache. Only declared as a field type so far.
 */
public interface ScriptCacheEntry {
}
