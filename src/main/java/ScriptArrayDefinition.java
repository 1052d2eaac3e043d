/**
 * One array definition the script ops read: its length and its strings. The code shows neither
 * where these come from nor their layout. length is stored scaled, read with 914082157.
 */
public class ScriptArrayDefinition {
	int length;
	/**
	 * Null until assigned; nothing here ties its size to the length field.
	 */
	String[] strings;
}
