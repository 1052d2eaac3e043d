/**
 * The settings of the clan the player is a guest of; the player's own clan's are in
 * ServiceHolder.ownSettings.
 */
public class SettingsHolder {
	/**
	 * Null until set; kept apart from the own-clan table in ServiceHolder.
	 */
	public static ParameterTable guestSettings;
}
