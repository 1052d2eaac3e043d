/**
 * One decoded settings record: its type, model, colour (hue, saturation, luminance) and the
 * member flag byte.
 */
public class SettingsEntry {
	int type;
	int model;
	int hue;
	int saturation;
	int luminance;
	int memberFlag;

	/**
	 * Stores each argument as given, with no range check or scaling, unlike the scaled fields
	 * elsewhere in the client.
	 */
	SettingsEntry(int type, int model, int hue, int saturation, int luminance, int memberFlag) {
		this.type = type;
		this.model = model;
		this.hue = hue;
		this.saturation = saturation;
		this.luminance = luminance;
		this.memberFlag = memberFlag;
	}
}
