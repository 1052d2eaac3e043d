/**
 * The client-side kind of a player variable, which ScriptHelpers.applyClientVarp copies into client
 * fields (kinds 5 and 6). kind is stored scaled, read with 1429803289.
 */
public class VarpType {
	int kind;
}
