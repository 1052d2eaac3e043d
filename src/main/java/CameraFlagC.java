/**
 * Gathers unrelated static and instance fields with two static methods. readCameraFlag returns
 * null every time and never reads its buffer. apply takes each of the three fonts (p11, p12, b12)
 * out of the loading cache as a TextRenderer and then takes its metrics. Both calls of a pair use
 * the same unscrambled group id. The results are stored in static fields on other classes. Every
 * instance field here defaults to zero or null, and nothing in this class writes them.
 */
public class CameraFlagC {
	// What this does the code does not show.
	public static DecodedEntry readCameraFlag(RSByteBuffer buffer, int dummy) {
		return null;
	}
	public static Object cachedIndex;
	public int[] crcs;
	public Object digests;
	public int fileCount;
	public int fileCounts;
	public int fileHashes;
	public int fileIdMap;
	public int fileNameMaps;
	public int fileSlotCounts;
	/** The camera's focus x in the scene, -1 for none (its depth is InstanceState.instanceCount). */
	public static int focusX;
	public int groupCount;
	public int groupCrcs;
	public int groupHashes;
	public int groupIds;
	public int groupNameMap;
	public static LocationEntry lastLocation;
	public static String osName;
	public int pendingTrack;
	public static MusicStream queuedStream;
	public int revision;
	public int slotCount;
	public int target;
	public int version;
	public int[] versions;
	public Object wanted;
	/**
	 * Takes the three fonts and their metrics out of the loading cache once it is decoded, by the
	 * group ids MinimapIconMode.loadSpriteIds looked up. The renderer is not used.
	 */
	public static void apply(ModelRenderer renderer, short dummy) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache.getObject(client.fontProvider, SpriteGroupIds.p11FullFileId * -985652159, true, true, 0);
		BodyModelB.p11Metrics = ChatManager.loadingCache.getInfoWithSlot(client.fontProvider, SpriteGroupIds.p11FullFileId * -985652159, 0);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache.getObject(client.fontProvider, SpriteGroupIds.p12FullFileId * -1570439165, true, true, 0);
		MapIconLoader.renderContext = ChatManager.loadingCache.getInfoWithSlot(client.fontProvider, SpriteGroupIds.p12FullFileId * -1570439165, 0);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache.getObject(client.fontProvider, SpriteGroupIds.b12FullFileId * -119274369, true, true, 0);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(client.fontProvider, SpriteGroupIds.b12FullFileId * -119274369, 0);
	}
}
