/**
 * The entry group of one name, kept in CameraState.nameTable by the hash of its key.
 */
public class NameEntry extends EntryGroup {
	String key;

	/**
	 * The same key is handed to EntryGroup and also kept in key, which getNameChars reads.
	 */
	NameEntry(String key) {
		super(key);
		this.key = key;
	}
}
