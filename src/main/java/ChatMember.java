/**
 * An entry of a player name list (clan members shown to scripts).
 */
public class ChatMember {
	String name;
}
