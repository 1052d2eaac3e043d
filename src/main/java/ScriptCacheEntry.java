public class ScriptCacheEntry {
}
