/**
 * Horizontal placement of a loading-screen element inside the frame (left, centre or right),
 * and a few shared statics.
 */
public class ChatManager {
	/**
	 * computeX compares these by reference: A places left, B centres and C places right, and any
	 * other instance gives 0.
	 */
	static ChatManager storageModeA = new ChatManager();
	static ChatManager storageModeB = new ChatManager();
	static ChatManager storageModeC = new ChatManager();
	/** The music archive that is streaming, or null. */
	static ArchiveCache chatArchive;
	/** Images and fonts of the loading screen. */
	static ObjectCache2 loadingCache;
	static TimerQueue timerQueue;

	ChatManager() {
	}

	/** Plays the sound the sequence gives this frame, with no source to place it. */
	static void applyAnimationFrame(ObjectDefinition6 sequence, int frame, byte dummy) {
		SoundManager.playLocSoundSimple(sequence, frame);
	}

	/**
	 * The x of an element width wide in a frame totalWidth wide, never narrower than the canvas:
	 * 0 on the left, centred, or flush right.
	 */
	/** computeX, under the name the loading-screen text element (SceneObjectLoader) calls. */
	int getScreenX(int width, int totalWidth, int unused) {
		// Passes all three arguments through unchanged; computeX does not read unused either.
		return computeX(width, totalWidth, unused);
	}

	/**
	 * E.g. canvas width 1000, totalWidth 765 and width 100: totalWidth becomes 1000, so B gives
	 * 450 and C gives 900.
	 */
	int computeX(int width, int totalWidth, int unused) {
		// canvasWidth is stored scaled; this product is the width that is compared.
		if (CanvasSize.canvasWidth * 1267864297 > totalWidth)
			totalWidth = CanvasSize.canvasWidth * 1267864297;
		if (this == storageModeA)
			return 0;
		if (this == storageModeC)
			return totalWidth - width;
		return this == storageModeB ? (totalWidth - width) / 2 : 0;
	}
}
