/**
 * A resource the loading screen of a world needs: the archive and the group within it.
 */
public class ResourceEntry extends CacheableNode {
	int archiveId;
	int groupId;

	ResourceEntry(RSByteBuffer buffer) {
		this.archiveId = buffer.readUnsignedByte();
		this.groupId = buffer.readUnsignedShort(0);
	}
}
