/**
 * One change to a group's settings as sent by the server: each kind reads its own fields and
 * applies them to the settings.
 */
public abstract class GroupSettingsChange extends CacheableNode {
	/**
	 * Each decode form reads the fields of one kind of change from the buffer.
	 */
	abstract void decode(RSByteBuffer buffer);

	abstract void decode(RSByteBuffer buffer, int dummy);

	abstract void decodeFrom(RSByteBuffer buffer);

	/**
	 * The apply forms write the decoded fields into the given settings, so decode must run first.
	 */
	abstract void apply(GroupSettings settings);

	abstract void apply(GroupSettings settings, short dummy);

	abstract void applyTo(GroupSettings settings);
}
