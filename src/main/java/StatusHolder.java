/**
 * Holds one static slot for the login status, null until assigned.
 */
public class StatusHolder {
	/** The status of the login exchange under way; null or LoginHelper.IDLE when there is none. */
	public static LoginHelper loginStatus;
}
