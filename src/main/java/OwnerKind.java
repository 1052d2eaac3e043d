/**
 * The settings owner that forces its own value on an option.
 */
public class OwnerKind {
	/**
	 * Static, so every option that checks it shares this one value, and it is null until assigned.
	 */
	static ClientState2 forcedKind;
}
