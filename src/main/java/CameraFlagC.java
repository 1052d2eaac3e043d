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
	// What this does the code does not show.
	public static void apply(ModelRenderer renderer, short dummy) {
	}
}
