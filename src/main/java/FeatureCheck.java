/**
 * Answers load-progress queries for one named feature by asking an archive cache whether it holds
 * any file under the feature name. Each level check returns 100 when such a file is present and 0
 * otherwise, passing a different fixed second argument per check. Both kind queries report
 * ByteUtils.primary. The two static script handlers write integer results onto a ScriptStack.
 */
public class FeatureCheck implements LoadRequirement {
	/** The sizes of the extra byte-array pools, parallel to their arrays. */
	static int[] extraSizes;
	/** The bottom-right corner of the frames drawn around scroll panes. */
	static AbstractCanvas frameBottomRightCorner;

    String featureName;
    ArchiveCache archive;
    public static int[] featureLevels;
    public static AbstractCanvas canvas;

    @Override
    public ByteUtils getKind(int levelHint) {
        return ByteUtils.primary;
    }

    @Override
    public int checkFeatureLevelA(int levelHint) {
        if (archive.containsAnyFile(featureName, 1313841462)) {
            return 100;
        }
        return 0;
    }

    FeatureCheck(ArchiveCache archive, String featureName) {
        this.archive = archive;
        this.featureName = featureName;
    }

    @Override
    public int checkFeatureLevelB() {
        if (archive.containsAnyFile(featureName, 1906498986)) {
            return 100;
        }
        return 0;
    }

    @Override
    public int checkFeatureLevelC() {
        if (archive.containsAnyFile(featureName, 1325595200)) {
            return 100;
        }
        return 0;
    }

    @Override
    public ByteUtils getDefaultKind() {
        return ByteUtils.primary;
    }

    /**
     * Pops a string from the object stack, asks the script context where it is found, and stores
     * that result in the next int-stack slot.
     */
    static final void pushStringResult(ScriptStack stack, int i) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = stack.scriptContext.indexOf((String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583], (byte) 26);
    }
    
    /**
     * Pushes 1 when the pridalix library is loaded and 0 otherwise.
     */
    static final void isTheoraSupported(ScriptStack stack, int i) {
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = SceneEntryManager.getSharedInterface(0).hasModule("pridalix", 14) ? 1 : 0;
    }
}
