/**
 * One entry of the table read from the entry group of the config archive: the same file that
 * EntryCache decodes as a CacheEntry.
 */
public class EntryDefinition extends CacheEntry {
}
