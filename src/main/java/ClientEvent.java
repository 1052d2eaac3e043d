/**
 * Script triggers the client itself fires on a server change.
 */
public class ClientEvent {
	// The code doesn't show the ids of these two triggers; -1 matches no script.
	static OpcodeGroup MAP_VIEW = new OpcodeGroup("", -1);
	/**
	 * Has the same name and id as MAP_VIEW, so only a reference comparison tells the two apart.
	 */
	static OpcodeGroup VALUE_CHANGED = new OpcodeGroup("", -1);
}
