/**
 * A batch of changes to one group's settings; each change keeps a reference to its batch.
 */
public class GroupSettingsDelta {
	/**
	 * Changes in the order they were read; the constructor adds none, so applying a new delta does
	 * nothing.
	 */
	CircularNodeList changes = new CircularNodeList();

	// The code doesn't show the delta's layout (which type byte stands for which change), so nothing is read.
	GroupSettingsDelta(RSByteBuffer buffer) {
	}

	/** Applies the changes to settings in the order they were read. */
	void apply(GroupSettings settings, byte dummy) {
		// Each node is cast to GroupSettingsChange, so the list must hold only changes.
		for (CacheableNode node = changes.first((byte) 0); node != null; node = changes.next((byte) 0))
			((GroupSettingsChange) node).apply(settings);
	}
}
