/**
 * One entry of the table read from the entry group of the config archive.
 */
public class EntryDefinition {
}
