import java.io.IOException;

public class LoadManager {
	/**
	 * Loading-screen asset groups, one per shuffled variant entry, built in
	 * loadStartupArchivesStage. The update methods hand them to the renderer one at a time in
	 * index order. A failing refresh or finishStage sets this to null, after which the update loop
	 * skips asset cycling and flushTasks/flushTaskQueue do nothing.
	 */
	static LoadableGroup[] loadingAssets;
	/** Told of load progress (IntRangeTable.notifyListeners); none while null. */
	public static Listener[] listeners;
	/** Cached sprites; nothing in the code creates it, so it stays null until something does. */
	static ResourceCache spriteCache;
	/**
	 * Thread running IsaacCipher.loadingRenderer, started by startLoadThread or
	 * startLoadThreadAlt. finishStage and shutdownLoader ask the renderer to stop and then join
	 * this thread; only finishStage clears the field afterwards.
	 */
	static Thread rendererThread;
	/**
	 * Opened in openStartupArchivesStage from either the fallback or the normal loading-image
	 * archive. It supplies the sprite ids, the SceneObjectFactory and the startup ObjectCache2,
	 * and finishStage sets it back to null.
	 */
	static ArchiveCache loadingScreenArchive;
	public static AudioConstants audioConstants;
	// Stored multiplied by an encoding constant; every read applies the matching multiplier.
	static int currentTaskIndex = 760450659;
	/**
	 * Baseline total for downloadArchivesStage. Its start value is -1 times the multiplier used
	 * where the baseline is written, so it reads as -1 at first. The first pass through that stage
	 * therefore records the current weighted total as the baseline.
	 */
	static int initialProgress = -1619359299;
	public static int progressValue = 0;
	/**
	 * Loading-screen variant archive. Its completeness counts toward loadStartupArchivesStage, its
	 * version is stored in HuffmanCodec.sharedCounter, and the VariantLoader reads its entries
	 * from it. finishStage sets it back to null.
	 */
	static ArchiveCache variantArchive;
	/**
	 * Weight of each ArchiveRegistry.archiveLoaders index in downloadArchivesStage, looked up by
	 * the same index. That loop runs over archiveLoaders.length, so this array must be at least
	 * that long.
	 */
	static int[] archiveWeights;
	/**
	 * Ordered stage list, created on the first updateLoadState call and starting at stages[0].
	 * advanceStage moves through it using each stage's own index.
	 */
	static LoginState[] stages;
	static {
		// The weights add up to 100. A weighted archive at 100% adds exactly its weight, so the
		// total reaches the 100 that downloadArchivesStage waits for only when every weighted
		// archive is complete. Entries with weight 0 never move the total.
		archiveWeights = new int[] { 4, 4, 1, 2, 6, 4, 2, 44, 2, 2, 2, 2, 2, 1, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1 };
	}
	/**
	 * Creates a new TransitionRenderer, configures it with the decoded stage start time, the
	 * current stage's text in IcmpHolder.language and the stage's start percent, then runs it on
	 * rendererThread. Nothing happens while ModelDefinition.currentStage is null.
	 */
	static void startLoadThreadAlt() {
		if (ModelDefinition.currentStage != null) {
			IsaacCipher.loadingRenderer = new TransitionRenderer();
			IsaacCipher.loadingRenderer.configure(FileChooserThread.stageStartTime * 3250659771704405695L, ModelDefinition.currentStage.text.get(IcmpHolder.language, -588802873), ModelDefinition.currentStage.startPercent * -116171689, ModelDefinition.currentStage, 1493247061);
			// The renderer object is the thread's Runnable, and the thread is given an empty name.
			rendererThread = new Thread(IsaacCipher.loadingRenderer, "");
			rendererThread.start();
		}
	}
	/**
	 * Calls refresh once on every loading asset group in order, with no readiness check. Unlike
	 * the update loop, this method does not catch exceptions thrown by refresh, and it leaves
	 * loadingAssets unchanged.
	 */
	public static void flushTasks() {
		if (loadingAssets != null) {
			LoadableGroup[] assets = loadingAssets;
			for (int i = 0; assets.length > i; i++) {
				LoadableGroup asset = assets[i];
				asset.refresh(-1163713702);
			}
		}
	}
	/**
	 * Returns the loadingScreenArchive version that loadStartupArchivesStage stored in
	 * Category.tempCount, decoded. getPendingTotal and getPendingLimit return the same value.
	 */
	public static int getPendingCount() {
		return Category.tempCount * 660721971;
	}
	/**
	 * Per-tick driver of the loading screen. It runs processLoadStage and then compares stage
	 * references to choose one of three cases. If the stage is unchanged, the returned percent is
	 * mapped into that stage's range. If the stage has changed, the finished stage's done text and
	 * end percent are shown. If the new stage is the abort stage, the renderer is torn down.
	 * Finally the text and percent go to the renderer and the asset slideshow may advance.
	 */
	public static void updateLoadStateA() {
		// One-time setup: later calls skip this block because stages is then non-null, so the
		// start time is stamped only for stages[0].
		if (stages == null) {
			stages = LoginState.createStages(1328777197);
			ModelDefinition.currentStage = stages[0];
			FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(1765479425);
		}
		// Starts a renderer whenever the field is null on entry, which includes the case where the
		// abort or finish path cleared it on an earlier call.
		if (IsaacCipher.loadingRenderer == null)
			LoginState.startRenderer(-1380074336);
		// Captured before processLoadStage runs, because that call may move
		// ModelDefinition.currentStage forward. The reference comparison below detects such a
		// move.
		LoginState previousStage = ModelDefinition.currentStage;
		int progress = processLoadStage();
		if (previousStage == ModelDefinition.currentStage) {
			LoginManager.loadingText = ModelDefinition.currentStage.text.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.interpolate) {
				// Maps the stage's 0–100 progress linearly into the range from startPercent to
				// endPercent, then stores the result encoded. For example, start 20, end 40 and
				// progress 50 give 20 + 50*20/100 = 30. The multiplication happens before the
				// integer division by 100, so small ranges lose less precision.
				CharCaseMapper.loadingPercent = 1853905551 * (ModelDefinition.currentStage.startPercent * -116171689 + progress * (ModelDefinition.currentStage.endPercent * 1575751613 - ModelDefinition.currentStage.startPercent * -116171689) / 100);
			}
			// The decoded overall percent is appended to the text, for example "...30%".
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + -1922464657 * CharCaseMapper.loadingPercent + "%";
		} else if (ModelDefinition.currentStage == LoginState.abortStage) {
			// The abort stage stops and drops the renderer reference and switches to game state
			// 10. The return skips the configure call below, so nothing is sent to a renderer that
			// has just been released.
			if (IsaacCipher.loadingRenderer != null)
				IsaacCipher.loadingRenderer.stop(26756566);
			IsaacCipher.loadingRenderer = null;
			ConfigLoader.setGameState(10, -1181945203);
			return;
		} else {
			// On a stage change, the finished stage's doneText is shown with that stage's end
			// percent. Whether the percent is appended depends on the new stage's showPercent, not
			// on the old stage's.
			LoginManager.loadingText = previousStage.doneText.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + 1575751613 * previousStage.endPercent + "%";
			// Sets the overall percent to the finished stage's end value, so the next stage's
			// interpolation starts from there rather than from a stale value.
			CharCaseMapper.loadingPercent = -1998242669 * previousStage.endPercent;
			// The stage timer is restamped if either the old or the new stage interpolates, so the
			// configure call below gets a fresh start time for the new stage.
			if (ModelDefinition.currentStage.interpolate || previousStage.interpolate)
				FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(2108416558);
		}
		// With no renderer, neither the text nor the asset slideshow is updated on this call.
		if (IsaacCipher.loadingRenderer != null) {
			IsaacCipher.loadingRenderer.configure(FileChooserThread.stageStartTime * 3250659771704405695L, LoginManager.loadingText, -1922464657 * CharCaseMapper.loadingPercent, ModelDefinition.currentStage, -1925320033);
			if (loadingAssets != null) {
				// Only the asset directly after currentTaskIndex can advance, because the index -
				// 1 test fails for every later index until the counter moves. The counter's start
				// value equals the reset line's -1 * -760450659, so the first pass looks at asset
				// 0.
				int index = currentTaskIndex * 649632949 + 1;
				for (; index < loadingAssets.length; index++) {
					// An asset advances only if all four tests pass: it is fully loaded, it is
					// next in order, client.gameState does not decode to 19, and the renderer
					// reports its current item ready. Several assets can advance in one call when
					// each one is ready in turn.
					if (loadingAssets[index].getLoadedPercent(-580842961) >= 100 && index - 1 == 649632949 * currentTaskIndex && 1342406391 * client.gameState != 19 && IsaacCipher.loadingRenderer.isCurrentReady(642554115)) {
						try {
							// If refresh throws, the whole list is dropped and the loop ends. No
							// effect is set for that asset, and later calls skip cycling because
							// loadingAssets is null.
							loadingAssets[index].refresh(783145384);
						} catch (Exception exception) {
							loadingAssets = null;
							break;
						}
						IsaacCipher.loadingRenderer.setEffect(loadingAssets[index], 1739989409);
						// -760450659 is one encoded step, the same multiplier the reset line uses,
						// so this adds 1 to the decoded index.
						currentTaskIndex += -760450659;
						// Wraps around once the last index is reached and more than one asset
						// exists. For example, with 3 assets the counter goes 0→1→2; at 2 it
						// resets to 0 when hasFallbackId is true, otherwise to -1. After a reset
						// the index - 1 test fails for the rest of this loop. On the next call, -1
						// restarts the slideshow at asset 0, while 0 restarts it at asset 1.
						if (currentTaskIndex * 649632949 >= loadingAssets.length - 1 && loadingAssets.length > 1)
							currentTaskIndex = (HostNameResolver.variantLoader.hasFallbackId(-1412627057) ? 0 : -1) * -760450659;
					}
				}
			}
		}
	}
	/**
	 * Parses an opcode stream in which 0 ends the data and 1 is followed by an unsigned short. Any
	 * other opcode has no payload, so the next byte is read as an opcode. The data must end with a
	 * 0, because the inner loop has no other exit.
	 */
	static void readStartIndexA(byte[] data) {
		RSByteBuffer stream = new RSByteBuffer(data);
		// The do/while(false) runs its body exactly once; the break after the inner loop leaves
		// it.
		do {
			for (;;) {
				int opcode = stream.readUnsignedByte();
				if (opcode == 0)
					break;
				if (opcode == 1) {
					int value = stream.readUnsignedShort(1080295613);
					// The value is stored only while savedMusicVolume decodes to -1. An unsigned
					// short can never be -1, so only the first opcode-1 value in the stream, or in
					// any later stream, is kept.
					if (-1 == 938399617 * SoundManager.savedMusicVolume)
						SoundManager.savedMusicVolume = 2107205761 * value;
				}
			}
			break;
		} while (false);
	}
	/**
	 * Same per-tick flow as updateLoadStateA, except that the stage percent comes from
	 * SceneObjectFactory.updateLoadingProgress rather than from processLoadStage.
	 */
	public static void updateLoadStateB() {
		if (stages == null) {
			stages = LoginState.createStages(419839190);
			ModelDefinition.currentStage = stages[0];
			FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(1517651487);
		}
		if (IsaacCipher.loadingRenderer == null)
			LoginState.startRenderer(561915646);
		// Taken before the progress call, as in updateLoadStateA, so a stage change made inside
		// SceneObjectFactory.updateLoadingProgress is still detected.
		LoginState previousStage = ModelDefinition.currentStage;
		int progress = SceneObjectFactory.updateLoadingProgress(534765339);
		if (previousStage == ModelDefinition.currentStage) {
			LoginManager.loadingText = ModelDefinition.currentStage.text.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.interpolate) {
				// Same linear mapping as before: with start 0, end 10 and progress 75, this gives
				// 0 + 75*10/100 = 7 after integer division.
				CharCaseMapper.loadingPercent = 1853905551 * (ModelDefinition.currentStage.startPercent * -116171689 + progress * (ModelDefinition.currentStage.endPercent * 1575751613 - ModelDefinition.currentStage.startPercent * -116171689) / 100);
			}
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + -1922464657 * CharCaseMapper.loadingPercent + "%";
		} else if (ModelDefinition.currentStage == LoginState.abortStage) {
			if (IsaacCipher.loadingRenderer != null)
				IsaacCipher.loadingRenderer.stop(26756566);
			IsaacCipher.loadingRenderer = null;
			// Game state 10 is set only after the renderer has been stopped and its reference
			// dropped; the return then skips the configure call.
			ConfigLoader.setGameState(10, 571245694);
			return;
		} else {
			LoginManager.loadingText = previousStage.doneText.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + 1575751613 * previousStage.endPercent + "%";
			CharCaseMapper.loadingPercent = -1998242669 * previousStage.endPercent;
			if (ModelDefinition.currentStage.interpolate || previousStage.interpolate)
				FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(1209314877);
		}
		if (IsaacCipher.loadingRenderer != null) {
			IsaacCipher.loadingRenderer.configure(FileChooserThread.stageStartTime * 3250659771704405695L, LoginManager.loadingText, -1922464657 * CharCaseMapper.loadingPercent, ModelDefinition.currentStage, 1105781016);
			if (loadingAssets != null) {
				// Resumes from the asset after the stored index, so each call continues the
				// slideshow where the previous call stopped.
				int index = currentTaskIndex * 649632949 + 1;
				for (; index < loadingAssets.length; index++) {
					if (loadingAssets[index].getLoadedPercent(1671693602) >= 100 && index - 1 == 649632949 * currentTaskIndex && 1342406391 * client.gameState != 19 && IsaacCipher.loadingRenderer.isCurrentReady(642554115)) {
						try {
							loadingAssets[index].refresh(-332982168);
						} catch (Exception exception) {
							loadingAssets = null;
							break;
						}
						IsaacCipher.loadingRenderer.setEffect(loadingAssets[index], 1983793088);
						currentTaskIndex += -760450659;
						// Same wrap-around rule as updateLoadStateA: the counter resets to 0 or -1
						// depending on variantLoader.hasFallbackId.
						if (currentTaskIndex * 649632949 >= loadingAssets.length - 1 && loadingAssets.length > 1)
							currentTaskIndex = (HostNameResolver.variantLoader.hasFallbackId(-1630894609) ? 0 : -1) * -760450659;
					}
				}
			}
		}
	}
	/**
	 * Repeats updateLoadStateB step for step, taking its percent from
	 * SceneObjectFactory.updateLoadingProgress; only the trailing call arguments differ.
	 */
	public static void updateLoadStateC() {
		if (stages == null) {
			stages = LoginState.createStages(-41881827);
			ModelDefinition.currentStage = stages[0];
			FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(1543389693);
		}
		if (IsaacCipher.loadingRenderer == null)
			LoginState.startRenderer(302444401);
		LoginState previousStage = ModelDefinition.currentStage;
		int progress = SceneObjectFactory.updateLoadingProgress(534765339);
		if (previousStage == ModelDefinition.currentStage) {
			LoginManager.loadingText = ModelDefinition.currentStage.text.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.interpolate) {
				CharCaseMapper.loadingPercent = 1853905551 * (ModelDefinition.currentStage.startPercent * -116171689 + progress * (ModelDefinition.currentStage.endPercent * 1575751613 - ModelDefinition.currentStage.startPercent * -116171689) / 100);
			}
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + -1922464657 * CharCaseMapper.loadingPercent + "%";
		} else if (ModelDefinition.currentStage == LoginState.abortStage) {
			if (IsaacCipher.loadingRenderer != null)
				IsaacCipher.loadingRenderer.stop(26756566);
			// Cleared after stop so that no later code on this path configures a renderer that has
			// been told to stop.
			IsaacCipher.loadingRenderer = null;
			ConfigLoader.setGameState(10, -930618512);
			return;
		} else {
			LoginManager.loadingText = previousStage.doneText.get(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentStage.showPercent)
				LoginManager.loadingText = LoginManager.loadingText + 1575751613 * previousStage.endPercent + "%";
			CharCaseMapper.loadingPercent = -1998242669 * previousStage.endPercent;
			if (ModelDefinition.currentStage.interpolate || previousStage.interpolate)
				FileChooserThread.stageStartTime = -4456614219987386049L * Clock2.currentTime(1084045133);
		}
		if (IsaacCipher.loadingRenderer != null) {
			IsaacCipher.loadingRenderer.configure(FileChooserThread.stageStartTime * 3250659771704405695L, LoginManager.loadingText, -1922464657 * CharCaseMapper.loadingPercent, ModelDefinition.currentStage, -49208370);
			if (loadingAssets != null) {
				// As in the other update methods, only the asset directly after currentTaskIndex
				// is eligible on each iteration.
				int index = currentTaskIndex * 649632949 + 1;
				for (; index < loadingAssets.length; index++) {
					if (loadingAssets[index].getLoadedPercent(-292033435) >= 100 && index - 1 == 649632949 * currentTaskIndex && 1342406391 * client.gameState != 19 && IsaacCipher.loadingRenderer.isCurrentReady(642554115)) {
						try {
							loadingAssets[index].refresh(2039063631);
						} catch (Exception exception) {
							loadingAssets = null;
							break;
						}
						IsaacCipher.loadingRenderer.setEffect(loadingAssets[index], 1950849204);
						currentTaskIndex += -760450659;
						if (currentTaskIndex * 649632949 >= loadingAssets.length - 1 && loadingAssets.length > 1)
							currentTaskIndex = (HostNameResolver.variantLoader.hasFallbackId(-357025696) ? 0 : -1) * -760450659;
					}
				}
			}
		}
	}
	/**
	 * Builds a TransitionRenderer configured from the current stage's text and start percent and
	 * the decoded stage start time, then starts it on rendererThread. Does nothing when no stage
	 * is current.
	 */
	static void startLoadThread() {
		if (ModelDefinition.currentStage != null) {
			IsaacCipher.loadingRenderer = new TransitionRenderer();
			IsaacCipher.loadingRenderer.configure(FileChooserThread.stageStartTime * 3250659771704405695L, ModelDefinition.currentStage.text.get(IcmpHolder.language, -588802873), ModelDefinition.currentStage.startPercent * -116171689, ModelDefinition.currentStage, -1070988354);
			rendererThread = new Thread(IsaacCipher.loadingRenderer, "");
			rendererThread.start();
		}
	}
	/**
	 * Makes sure a loading renderer exists, starting one through LoginState.startRenderer when the
	 * field is null. A redraw is then requested only if the flag is true; with false the method
	 * only ensures the renderer exists.
	 */
	public static void flushLoadBufferA(boolean bool) {
		if (IsaacCipher.loadingRenderer == null)
			LoginState.startRenderer(-1155744203);
		if (bool)
			IsaacCipher.loadingRenderer.requestRedraw((short) 255);
	}
	/**
	 * Same as flushLoadBufferA: starts a renderer when none exists, then requests a redraw only
	 * when the flag is true.
	 */
	public static void flushLoadBufferB(boolean bool) {
		if (IsaacCipher.loadingRenderer == null)
			LoginState.startRenderer(1997579892);
		if (bool)
			IsaacCipher.loadingRenderer.requestRedraw((short) 255);
	}
	/**
	 * Applies variable updates. The format is a version byte, an unsigned-short count, and then
	 * count records of a 2-byte id followed by a 4-byte int. It requires initVarsStage to have
	 * created CircularNodeList.varValues and LocModelCache.varEditable.
	 */
	static void readValueUpdatesA(RSByteBuffer stream) {
		// At least one byte must remain for the version; otherwise nothing is read at all.
		if (stream.data.length - -463893485 * stream.position >= 1) {
			int version = stream.readUnsignedByte();
			// Only versions 0 and 1 are accepted, and two bytes must remain for the count. If
			// either test fails, the stream is left just past the version byte and no values
			// change.
			if (version >= 0 && version <= 1 && stream.data.length - -463893485 * stream.position >= 2) {
				int count = stream.readUnsignedShort(-1151934851);
				// Each record takes 6 bytes, so count records need 6*count bytes; for example,
				// count 2 needs 12. If fewer bytes remain, no record is read or applied.
				if (stream.data.length - stream.position * -463893485 >= count * 6) {
					for (int i = 0; i < count; i++) {
						int id = stream.readUnsignedShort(662374789);
						int value = stream.readInt((byte) 2);
						// The id < length test comes first, so the varEditable lookup stays in
						// range; both arrays are sized from the same count in initVarsStage. Ids
						// that are not editable are skipped. For a definition whose valueType is
						// 49, only -1, 0 or 1 are stored. A rejected record still consumes its 6
						// bytes, so the records after it stay aligned.
						if (id < CircularNodeList.varValues.length && LocModelCache.varEditable[id] && (VarDefinitions.definitions.lookupDefinition(id, -79607610).valueType != 49 || (value >= -1 && value <= 1)))
							CircularNodeList.varValues[id] = value;
					}
				}
			}
		}
	}
	/**
	 * Parses an opcode stream in which 0 ends the data and 1 carries six unsigned shorts. Other
	 * nonzero opcodes have no payload. Each opcode 1 replaces SceneCameraController.cameraValues
	 * with a new six-entry array.
	 */
	static void readSixIntsA(byte[] data) {
		RSByteBuffer stream = new RSByteBuffer(data);
		do {
			for (;;) {
				int opcode = stream.readUnsignedByte();
				if (opcode == 0)
					break;
				if (opcode == 1) {
					// The new array is assigned to the shared field before its entries are read;
					// the six reads then fill it in stream order.
					int[] values = SceneCameraController.cameraValues = new int[6];
					values[0] = stream.readUnsignedShort(-1677124386);
					values[1] = stream.readUnsignedShort(-115254842);
					values[2] = stream.readUnsignedShort(1877299556);
					values[3] = stream.readUnsignedShort(-313105291);
					values[4] = stream.readUnsignedShort(917521989);
					values[5] = stream.readUnsignedShort(-1302709081);
				}
			}
			break;
		} while (false);
	}
	/**
	 * Same format and effect as readSixIntsA: an opcode-1 record of six unsigned shorts replaces
	 * SceneCameraController.cameraValues.
	 */
	static void readSixIntsB(byte[] data) {
		RSByteBuffer stream = new RSByteBuffer(data);
		do {
			for (;;) {
				int opcode = stream.readUnsignedByte();
				if (opcode == 0)
					break;
				if (opcode == 1) {
					int[] values = SceneCameraController.cameraValues = new int[6];
					values[0] = stream.readUnsignedShort(-852384770);
					values[1] = stream.readUnsignedShort(1411346574);
					values[2] = stream.readUnsignedShort(-555181121);
					values[3] = stream.readUnsignedShort(-1913144073);
					values[4] = stream.readUnsignedShort(-539054754);
					values[5] = stream.readUnsignedShort(2025894932);
				}
			}
			break;
		} while (false);
	}
	/**
	 * Returns the running renderer's elapsed ticks. IsaacCipher.loadingRenderer must be non-null
	 * when this is called, which is not the case after finishStage or the abort stage clears it.
	 */
	public static int getLoadProgressA() {
		return IsaacCipher.loadingRenderer.getElapsedTicks(1165436553);
	}
	/**
	 * Reads the whole preferences file "2" for this game into memory and parses it with
	 * LinkedQueue.readValues. Any exception from opening, sizing, reading or parsing is swallowed,
	 * so a missing or short file simply means nothing is parsed.
	 */
	static void loadConfigFileAlt() {
		FileHandle file = null;
		try {
			file = GameShell.openPreferences("2", client.gameInfo.name, false);
			// The file length is cast to int to size the buffer, and the loop below fills the
			// buffer completely before parsing starts.
			byte[] data = new byte[(int) file.length(-521469414)];
			int read;
			// A single read may return fewer bytes than requested, so offset advances by each
			// count until the buffer is full. A -1 before that point means the file ended early
			// and is turned into an IOException.
			for (int offset = 0; offset < data.length; offset += read) {
				read = file.read(data, offset, data.length - offset, -1920240666);
				if (read == -1)
					throw new IOException();
			}
			LinkedQueue.readValues(new RSByteBuffer(data), 129715192);
		} catch (Exception exception) {
		}
		// Closing is in a separate try so that it runs after both success and failure. file is
		// still null only if opening threw.
		try {
			if (file != null)
				file.close(1173702593);
		} catch (Exception exception) {
		}
	}
	/**
	 * Same as getLoadProgressA: returns the renderer's elapsed ticks and needs loadingRenderer to
	 * be non-null.
	 */
	public static int getLoadProgressB() {
		return IsaacCipher.loadingRenderer.getElapsedTicks(1165436553);
	}
	// Runs the work of the current loading stage and returns its progress in percent.
	static int processLoadStage() {
		// Safe-mode key check. It runs on every call regardless of stage, but only while the
		// stored mode value is 0. The first 's' or 'S' (char codes 115 and 83) among this tick's
		// decoded key events stores 1 and sets client.safeModeKeyPressed; finishStage later reads
		// the stored value back.
		if (ClientState.preferences.modeState.getModeValue((byte) 25) == 0) {
			for (int i = 0; i < client.keyEventCount * 179381005; i++) {
				if (client.keyEvents[i].getKeyChar(-880237920) == 115 || client.keyEvents[i].getKeyChar(-1552469459) == 83) {
					ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 1, 435905365);
					client.safeModeKeyPressed = true;
					break;
				}
			}
		}
		// This stage repeats until loadIndexUnchecked succeeds. The index loader is created only
		// while the field is null, so every retry reuses the same loader.
		if (LoginState.openStartupArchivesStage == ModelDefinition.currentStage) {
			if (AppearanceApplier.indexLoader == null)
				AppearanceApplier.indexLoader = new EncryptedIndexLoader(ContextMenu.updateClient, AppletMethodType.workerQueue, RsaKeys.UPDATE_SERVER_EXPONENT, RsaKeys.UPDATE_SERVER_MODULUS);
			// Returning early keeps this stage current, so the next tick tries again; the server
			// connection and archives below are opened only once the index has loaded.
			if (!AppearanceApplier.indexLoader.loadIndexUnchecked(2097967345))
				return 0;
			SlotKind.connectToServer(0, null, true, -1810468678);
			// If tryLoadPackedData fails, the fallback loading-image archive is opened instead.
			// The same flag later selects which loader's percent to poll.
			LinkedQueue.useFallbackLoadingScreen = !ScriptStackOps.tryLoadPackedData((byte) 42);
			loadingScreenArchive = IcmpHolder.openArchive(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK : IdEnum.LOADING_IMAGES, false, 1, true, -122605621);
			variantArchive = IcmpHolder.openArchive(IdEnum.LOADING_SCREENS, false, 1, true, -1433990360);
			MetricsArchives.metricsArchive = IcmpHolder.openArchive(IdEnum.LOADING_FONTS, false, 1, true, -1990496679);
		}
		// Averages four completion percents and returns i/4 until all four are at 100 (a sum of
		// 400). For example, 100 + 50 + 100 + 50 = 300 gives 75.
		if (LoginState.loadStartupArchivesStage == ModelDefinition.currentStage) {
			boolean variantsLoaded = variantArchive.isFullyLoaded((byte) -72);
			int i = (ArchiveRegistry.archiveLoaders[IdEnum.LOADING_SCREENS.getId(-1647310233)].getCompletionPercent((short) 256));
			i += ArchiveRegistry.archiveLoaders[(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK.getId(-1591832322) : IdEnum.LOADING_IMAGES.getId(-1214990266))].getCompletionPercent((short) 256);
			i += ArchiveRegistry.archiveLoaders[IdEnum.LOADING_FONTS.getId(-1045021295)].getCompletionPercent((short) 256);
			// A fully loaded variant archive counts as 100 without querying its percent.
			i += variantsLoaded ? 100 : variantArchive.getLoadedPercent((byte) -67);
			if (i != 400)
				return i / 4;
			// Both version values are stored encoded. getPendingCount, getPendingTotal and
			// getPendingLimit read back the first; getCachedValueA and getCachedValueB read back
			// the second.
			Category.tempCount = loadingScreenArchive.getVersionAt(-1041933155) * -369192453;
			HuffmanCodec.sharedCounter = variantArchive.getVersionAt(1299179473) * 1024298347;
			MinimapIconMode.loadSpriteIds(loadingScreenArchive, 2097214227);
			int loadingScreenId = (ClientState.preferences.inactiveState.getValueFor(-1565718524));
			HostNameResolver.variantLoader = new VariantLoader(client.gameInfo, IcmpHolder.language, variantArchive);
			// Entries for the loading-screen id stored in preferences are tried first, and an
			// empty result falls back to id 0. If that is also empty, loadingAssets is not
			// assigned, and later stages skip the asset checks when it is null or empty.
			VariantEntry[] entries = (HostNameResolver.variantLoader.getShuffledEntries(loadingScreenId, (byte) 54));
			if (entries.length == 0)
				entries = HostNameResolver.variantLoader.getShuffledEntries(0, (byte) 59);
			SceneObjectFactory factory = new SceneObjectFactory(loadingScreenArchive, MetricsArchives.metricsArchive);
			if (entries.length > 0) {
				loadingAssets = new LoadableGroup[entries.length];
				// Builds one AssetGroup per entry from the entry's component list and its decoded
				// offset and length; all groups share the same SceneObjectFactory.
				for (int index = 0; index < loadingAssets.length; index++)
					loadingAssets[index] = new AssetGroup(HostNameResolver.variantLoader.loadComponentListAt(397471675 * entries[index].componentIndex, -1416983867), 1144835737 * entries[index].offset, -997617177 * entries[index].length, factory);
			}
		}
		// Builds the startup ObjectCache2 over the loading archives; the next stage waits for it
		// to fill.
		if (LoginState.initStartupCacheStage == ModelDefinition.currentStage)
			ChatManager.loadingCache = new ObjectCache2(loadingScreenArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2119956103));
		if (ModelDefinition.currentStage == LoginState.waitStartupCacheStage) {
			// When capacity is 0, the loaded < capacity test is false, so no division by zero
			// happens and the stage passes straight through. For example, 30 loaded out of 120
			// gives 25.
			int loaded = ChatManager.loadingCache.countEntriesByFlag(803198944);
			int capacity = ChatManager.loadingCache.getCapacity((byte) -12);
			if (loaded < capacity)
				return 100 * loaded / capacity;
		}
		// Waits until asset 0 is fully loaded, and also asset 1 when there are at least two assets
		// and hasFallbackId is true. Then it decodes the startup cache, applies the render context
		// and sets game state 2. With no assets, it proceeds immediately.
		if (ModelDefinition.currentStage == LoginState.showLoadingScreenStage) {
			if (loadingAssets != null && loadingAssets.length > 0) {
				if (loadingAssets[0].getLoadedPercent(-193581739) < 100)
					return 0;
				if (loadingAssets.length > 1 && HostNameResolver.variantLoader.hasFallbackId(-1048830808) && loadingAssets[1].getLoadedPercent(1960189166) < 100)
					return 0;
			}
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 24114);
			ConfigLoader.setGameState(2, 1139630712);
		}
		// Opens every main archive in a single pass without waiting for any of them; the next
		// stage polls their download progress. ArchiveStore.sceneArchive and
		// MenuOption.menuArchive end up referring to the same archive object.
		if (LoginState.openArchivesStage == ModelDefinition.currentStage) {
			StringEncoder.spriteArchive = IcmpHolder.openArchive(IdEnum.SPRITES, false, 1, false, -190315471);
			ServerEnvironment.dispatcherFrameArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_MODELS, false, 1, false, -885716073);
			ServiceHolder.dispatcherBaseArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_FONTS, false, 1, false, -1170817388);
			ScriptRunner.configArchive = IcmpHolder.openArchive(IdEnum.CONFIG, false, 1, true, -656077380);
			SessionState.layoutArchive = IcmpHolder.openArchive(IdEnum.SKELETONS, false, 1, true, -1376544108);
			MapData.mapArchive = IcmpHolder.openArchive(IdEnum.MAPS, false, 1, false, -1054474918);
			ConditionList.musicArchive = IcmpHolder.openArchive(IdEnum.MUSIC, true, 1, false, 523734515);
			ConditionList.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_EFFECTS, true, 1, false, -85939325);
			LocDefinition.modelArchive = IcmpHolder.openArchive(IdEnum.MODELS, false, 1, false, -846531194);
			FriendIgnoreList.slotArchive = IcmpHolder.openArchive(IdEnum.TEXTURES, false, 1, true, -1853328938);
			ServerEnvironment.binaryArchive = IcmpHolder.openArchive(IdEnum.BINARY, false, 1, false, -1194512340);
			HardwareTextureBuffer.audioStreamArchive = IcmpHolder.openArchive(IdEnum.AUDIO_STREAMS, false, 1, false, -880064166);
			NewsLoader.newsArchive = IcmpHolder.openArchive(IdEnum.NEWS, false, 1, true, -60565443);
			DefinitionLoader4.scriptArchive = IcmpHolder.openArchive(IdEnum.CLIENT_SCRIPTS, false, 1, false, -815764098);
			BufferedSettings.archiveCache = IcmpHolder.openArchive(IdEnum.FONTS, false, 1, false, -1017152031);
			ParticleType.particleArchive = IcmpHolder.openArchive(IdEnum.NPC_CONFIG, false, 1, true, -1644074179);
			PositionKey.positionArchive = IcmpHolder.openArchive(IdEnum.SEQUENCES, false, 1, true, -825395069);
			ObjectArchiveHolder.objectArchive = IcmpHolder.openArchive(IdEnum.OBJECTS, false, 1, true, -522422364);
			ClientScriptHandlers.modelStoreArchive = IcmpHolder.openArchive(IdEnum.ITEMS, false, 1, true, -1753448511);
			ShapeFactory.shapeArchive = IcmpHolder.openArchive(IdEnum.INTERFACES, false, 1, true, -2086829923);
			CacheArchives.cacheLoaderArchive = IcmpHolder.openArchive(IdEnum.EFFECTS, false, 1, true, -934620381);
			MapFlagSet.flagArchive = IcmpHolder.openArchive(IdEnum.VAR_BITS, false, 1, true, -1464895234);
			LruIntArrayCache.lookupArchive = IcmpHolder.openArchive(IdEnum.EXTRA_CONFIG, true, 1, false, 567719153);
			ComparatorArchives.comparatorArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP, false, 1, true, 227056847);
			LocationShape.shapeArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP_DETAILS, false, 1, true, -333077100);
			LocDefinition.locArchive = IcmpHolder.openArchive(IdEnum.MATERIALS, true, 1, true, -1416309115);
			SceneArchives.sceneArchive = IcmpHolder.openArchive(IdEnum.PARTICLES, false, 1, true, -136986156);
			DefaultsHolder.defaultsArchive = IcmpHolder.openArchive(IdEnum.DEFAULTS, true, 1, true, -372388636);
			UiArchives.uiArchive = IcmpHolder.openArchive(IdEnum.SHADERS, false, 1, true, -270191425);
			PoolNode.archiveCache = IcmpHolder.openArchive(IdEnum.COMPRESSED_TEXTURES, true, 1, false, -73660438);
			RegionOrigin.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_BANKS, true, 1, false, -858069191);
			ArchiveStore.sceneArchive = MenuOption.menuArchive = IcmpHolder.openArchive(IdEnum.CUTSCENES, true, 1, true, -216891377);
			ModeProvider.modeArchive = IcmpHolder.openArchive(IdEnum.LARGE_TEXTURES, true, 2, false, -1879133713);
		}
		if (ModelDefinition.currentStage == LoginState.downloadArchivesStage) {
			int i = 0;
			// Builds a weighted total from each non-null loader's percent times its weight,
			// divided by 100 with integer truncation. For example, weight 44 at 50% adds 22, while
			// weight 1 at 99% adds 0. A null loader adds nothing.
			for (int index = 0; index < ArchiveRegistry.archiveLoaders.length; index++) {
				if (ArchiveRegistry.archiveLoaders[index] != null)
					i += ArchiveRegistry.archiveLoaders[index].getCompletionPercent((short) 256) * archiveWeights[index] / 100;
			}
			// The first total seen becomes the baseline, and progress is rescaled against it. For
			// example, baseline 40 and total 70 give (70 - 40)*100/(100 - 40) = 50, so the bar
			// starts at 0 even when the first total is above 0.
			if (i != 100) {
				if (initialProgress * 1218840171 < 0)
					initialProgress = 1619359299 * i;
				return (i - 1218840171 * initialProgress) * 100 / (100 - 1218840171 * initialProgress);
			}
			// Once the total is exactly 100, the head-icon config is read from the sprite archive
			// and ChatManager.loadingCache is rebuilt over it, replacing the startup cache used so
			// far.
			MapIconLoader.readHeadIconConfigA(StringEncoder.spriteArchive);
			ChatManager.loadingCache = new ObjectCache2(StringEncoder.spriteArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2076336748));
		}
		if (LoginState.loadDefaultsStage == ModelDefinition.currentStage) {
			// Returns 0 until the defaults group's data is available. After that, the flag is read
			// from it, audio is set up and game state 6 is set, all in a single call.
			byte[] data = DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.defaultsGroup.groupId * -1779579065, (byte) 8);
			if (data == null)
				return 0;
			SceneTargetState.readFlagFromBuffer(data, (byte) 22);
			ViewportClipDrawer.initAudio(-1979849568);
			ConfigLoader.setGameState(6, -1504668735);
		}
		// Creates a MapFlagSet over the sound-bank archive and passes it to
		// ScriptDraw.setSoundSystem; this stage never waits.
		if (ModelDefinition.currentStage == LoginState.initSoundStage) {
			DefinitionLoader.mapFlags = new MapFlagSet(RegionOrigin.soundArchive);
			ScriptDraw.setSoundSystem(DefinitionLoader.mapFlags, 2130983156);
		}
		if (LoginState.loadTerrainConfigStage == ModelDefinition.currentStage) {
			// Passes on BodyModelD.getProgress while it is below 100. After that, the terrain
			// group is decoded and TerrainConfig is built; ColorGroups and ColorPalettes are given
			// references to its slot arrays.
			int i = BodyModelD.getProgress((short) 7858);
			if (i < 100)
				return i;
			ConfigNode.decode((DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.terrainGroup.groupId * -1779579065, (byte) 8)), 65280);
			ColourUtils.terrainConfig = new TerrainConfig(DefaultsHolder.defaultsArchive);
			ColorGroups.sourceColors = ColourUtils.terrainConfig.slotIds;
			ColorPalettes.replacementColors = ColourUtils.terrainConfig.slotLayers;
			// The map offsets are copied only when neither of them decodes to -1; otherwise
			// client.mapOffsetX and client.mapOffsetY keep their old values.
			if (ColourUtils.terrainConfig.offsetX * 2127481563 != -1 && 248721781 * ColourUtils.terrainConfig.offsetY != -1) {
				client.mapOffsetX = -1867580865 * ColourUtils.terrainConfig.offsetX;
				client.mapOffsetY = 1170187531 * ColourUtils.terrainConfig.offsetY;
			}
			DefinitionData.floorShadows = new FloorShadowIdHolder(DefaultsHolder.defaultsArchive);
			TextureTables.lookupTables = new LookupTables(DefaultsHolder.defaultsArchive);
			CharCaseMapper.scriptDraw = new ScriptDraw(DefaultsHolder.defaultsArchive);
		}
		if (ModelDefinition.currentStage == LoginState.createLoadersStage) {
			// Returns 99 while the model file for the decoded seed is missing, which keeps the
			// stage just short of full. A seed that decodes to -1 skips this check.
			if (-1 != -2086502679 * ColourUtils.terrainConfig.seed && !LocDefinition.modelArchive.isFilePresent(-2086502679 * ColourUtils.terrainConfig.seed, 0, -964815715))
				return 99;
			// The texture table (group 0 of the materials archive) and the huffman table are read
			// once below. A miss on disk is fetched from the update server on the next ask, so the
			// stage holds until both are present.
			if (!LocDefinition.locArchive.isFilePresent(0, 0, -964815715) || !ServerEnvironment.binaryArchive.containsFile("huffman", "", (byte) 0))
				return 99;
			// The order of this block matters. DefinitionCache.definitionLoader exists before
			// RenderAnimLoader wraps it, compassSprites before ModelStore takes it, the dispatcher
			// before setActiveDispatcher, and slotLoader before SpotAnimInstance.initStores.
			// VarDefinitions.definitions and scriptOps must exist before initVarsStage sizes its
			// arrays from them.
			ActorSlot.slotLoader = new CacheSlotLoader(LocDefinition.locArchive, FriendIgnoreList.slotArchive, StringEncoder.spriteArchive);
			ConditionCatalog.compassSprites = new CompassSprite(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionCache.definitionLoader = new DefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, DefinitionData.floorShadows);
			AnimationSources.defaultSource = TranslationEntry.definitions = new RenderAnimLoader(DefinitionCache.definitionLoader);
			StatusKind.handler = new Handler(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			PositionLoaderHolder.positionLoader = new PositionDefinitionLoader(client.gameInfo, IcmpHolder.language, PositionKey.positionArchive);
			EffectManager.effectLoader = new EffectLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EffectCacheHolder.cache = new DefinitionCache5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			AudioBootstrap.definitionCache = new DefinitionCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			CameraSettings.cameraOffset = new CameraOffsetY(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			LocDefinition.entryCache = new EntryCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, LocDefinition.modelArchive);
			DefinitionLoader5.subLoader = new DefinitionLoader4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryLoaderHolder.loader = new SecondaryDefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EntryTable.definitionLoader = new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive);
			// This registered instance is the one initLookupsStage later fetches with getLoader.
			// The background world's worker below gets a second, separately built DefinitionLoader6,
			// not this same object; it runs on its own thread.
			client.world.prepareScene(EntryTable.definitionLoader, 6347502);
			// The worker thread is a daemon, so it does not keep the JVM alive on exit. It is
			// started before processScene hands it a loader.
			LocationDefinition.requestWorker = new RequestQueueWorker();
			Thread sceneWorker = new Thread(LocationDefinition.requestWorker);
			sceneWorker.setDaemon(true);
			sceneWorker.start();
			LocationDefinition.requestWorker.processScene(new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive), -857560419);
			CacheHolder.cacheManager = new CacheManager(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			DefinitionCacheHolder.cache = new DefinitionCache3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			// A single ObjectDefinitionLoader instance is shared under three names, and a single
			// ModelStore under DefinitionRegistry, ModelStoreHolder and, on the next line,
			// ClientConfig.
			EntityDefinitionStore.loader = NpcConfig.definitions = ObjectLoaderHolder.loader = new ObjectDefinitionLoader(client.gameInfo, IcmpHolder.language, true, ObjectArchiveHolder.objectArchive, LocDefinition.modelArchive);
			DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = new ModelStore(client.gameInfo, IcmpHolder.language, true, ConditionCatalog.compassSprites, ClientScriptHandlers.modelStoreArchive, LocDefinition.modelArchive);
			ClientConfig.store = ModelStoreHolder.modelStore;
			OverlayObject.conditions = new ConditionCatalog(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			SceneryEntity.paramTables = new StructLoader(ScriptRunner.configArchive);
			IntListRegistry.intListLoader = new IntListLoader(ScriptRunner.configArchive);
			ConditionTable.dispatcher = new DefinitionLoader7(client.gameInfo, IcmpHolder.language, ShapeFactory.shapeArchive, ServerEnvironment.dispatcherFrameArchive, ServiceHolder.dispatcherBaseArchive);
			DefinitionCache.definitionLoader3 = new DefinitionLoader3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LruIntArrayCache.appearanceApplier = new AppearanceApplier(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CacheLoaderHolder.cacheLoader = new CacheLoader(client.gameInfo, IcmpHolder.language, CacheArchives.cacheLoaderArchive, LocDefinition.modelArchive);
			SpotAnimConfig.definitions = CacheLoaderHolder.cacheLoader;
			EntryTableHolder.entryTable = new EntryTable(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			CachedFileBuffer.scriptOps = new ScriptOps(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			VarDefinitions.definitions = new DefinitionLoader5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionLoaderHolder.loader = new DefinitionLoader2(client.gameInfo, IcmpHolder.language, MapFlagSet.flagArchive);
			ObjectCacheHolder.loader = new ObjectCacheLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CharHasher.cache = new DefinitionCache4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ChatHistory.historyLoader = new HistoryLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryCacheHolder.cache = new DefinitionCache2(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ObjectDefinitionCache.configCache = new ConfigCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LocationDefinition.initArchives(SessionState.layoutArchive, LocDefinition.modelArchive, StringEncoder.spriteArchive, MetricsArchives.metricsArchive);
			UiManager.init(UiArchives.uiArchive, (byte) -20);
			CameraStateHolder.cameraState = new CameraYState(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive);
			ComparatorHolder.comparator = new ItemComparator(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive, new ClientScriptHandlers());
			ShaderDefinition.bitStore = new BitStore();
			BufferPool.updateSettingsFlags(134094719);
			ScriptDraw.setActiveDispatcher(ConditionTable.dispatcher, -463893485);
			SceneLayout.resetSceneState(SceneArchives.sceneArchive, 947625388);
			SpotAnimInstance.initStores(LocDefinition.modelArchive, ActorSlot.slotLoader);
			// This read relies on the presence check at the top of the stage, which holds the
			// stage until the huffman file is present.
			HuffmanCodec huffman = new HuffmanCodec(ServerEnvironment.binaryArchive.readFileNamed("huffman", "", (byte) 34));
			HuffmanHolder.setCodec(huffman, -1299228593);
			PlatformHolder.platform = LocationShapeSub4.createDefaultPlatform((byte) -12);
			SystemInfoHolder.systemInfo = new SystemInfo(true);
		}
		if (LoginState.waitSpritesStage == ModelDefinition.currentStage) {
			// Waits on the sprite flags plus the rebuilt cache's loaded count, measured against
			// the sprite cache limit plus that cache's capacity. As before, a combined capacity of
			// 0 skips the division.
			int loaded = (ArrayFramebuffer.countSetFlags(StringEncoder.spriteArchive, 1814528755) + ChatManager.loadingCache.countLoaded(true, 785059984));
			int capacity = OverlayObject.getCacheLimit(745100095) + ChatManager.loadingCache.getCapacity((byte) -77);
			if (loaded < capacity)
				return loaded * 100 / capacity;
		}
		// Gives LookupLoader the extra-config archive and the loaders built in createLoadersStage,
		// so that stage must already have run.
		if (LoginState.initLookupsStage == ModelDefinition.currentStage)
			LookupLoader.init(LruIntArrayCache.lookupArchive, (EffectManager.effectLoader), (EffectCacheHolder.cache), (client.world.getObjectLoader(472274737)), (CacheHolder.cacheManager), (DefinitionCacheHolder.cache), (ShaderDefinition.bitStore));
		if (ModelDefinition.currentStage == LoginState.initVarsStage) {
			// Sizes varValues and varEditable from the var definition count and varStrings from
			// the ScriptOps count. Vars whose domain decodes to 0 are marked editable and counted,
			// and every value starts at -1. The readValueUpdates methods rely on these arrays.
			CircularNodeList.varValues = (new int[-721412363 * VarDefinitions.definitions.fileCount]);
			LocModelCache.varEditable = (new boolean[-721412363 * VarDefinitions.definitions.fileCount]);
			StringUtils2.varStrings = (new String[216699919 * CachedFileBuffer.scriptOps.fileCount]);
			for (int i = 0; i < VarDefinitions.definitions.fileCount * -721412363; i++) {
				if (VarDefinitions.definitions.lookupDefinition(i, -1048154690).domain * -1239570785 == 0) {
					LocModelCache.varEditable[i] = true;
					client.editableVarCount += 564646859;
				}
				CircularNodeList.varValues[i] = -1;
			}
			CollisionMap.reset((byte) 0);
			// Releases the index data of five archives once the vars are set up; the first flag is
			// false only for the music archive.
			ConditionList.musicArchive.releaseIndexData(false, true, 1603592720);
			ConditionList.soundArchive.releaseIndexData(true, true, 446522277);
			StringEncoder.spriteArchive.releaseIndexData(true, true, 111355247);
			MetricsArchives.metricsArchive.releaseIndexData(true, true, 402119233);
			ServerEnvironment.binaryArchive.releaseIndexData(true, true, 761316785);
			// Marks that varValues and varEditable now exist.
			client.varsInitialised = true;
		}
		if (LoginState.checkLoginScreenStage == ModelDefinition.currentStage) {
			// Waits until the entry selected by the decoded fogColor has loaded. It then returns 0
			// while any type-5 location in that entry has a sprite id other than -1 whose file is
			// missing from the sprite archive.
			if (!LocationDefinition.ensureLoaded(-1749867577 * ColourUtils.terrainConfig.fogColor, null))
				return 0;
			boolean allLoaded = true;
			for (int i = 0; (i < ScriptTable.widgetEntries[ColourUtils.terrainConfig.fogColor * -1749867577].locations.length); i++) {
				LocationDefinition component = ScriptTable.widgetEntries[-1749867577 * ColourUtils.terrainConfig.fogColor].locations[i];
				if (-1395336369 * component.type == 5 && -1 != -723729367 * component.spriteId && !StringEncoder.spriteArchive.isFilePresent(-723729367 * component.spriteId, 0, -1731354814))
					allLoaded = false;
			}
			if (!allLoaded)
				return 0;
		}
		// Resets client state without waiting.
		if (LoginState.resetStateStage == ModelDefinition.currentStage)
			ParameterTable.resetClientState(true, -2000735005);
		if (ModelDefinition.currentStage == LoginState.finishStage) {
			// Stops the renderer and waits for its thread. If interrupted, the method returns 0 so
			// the whole block runs again on the next call, calling stop again before joining.
			IsaacCipher.loadingRenderer.stop(1110075375);
			try {
				rendererThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			// These references are dropped only after the thread has ended, so the renderer is no
			// longer running when loadingAssets and the archives go away.
			IsaacCipher.loadingRenderer = null;
			rendererThread = null;
			loadingScreenArchive = null;
			variantArchive = null;
			HostNameResolver.variantLoader = null;
			loadingAssets = null;
			AppearanceApplier.releaseIndexLoader(-518239832);
			// safeModeActive is read before the stored value is cleared to 0. Swapping these two
			// lines would make the session never run in safe mode.
			client.safeModeActive = ClientState.preferences.modeState.getModeValue((byte) 66) == 1;
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 0, 435905365);
			// The enabled-state preference is set back to 0 in safe mode, or when it is dirty and
			// the decoded maxMemory is between 1 and 511. When maxMemory is 0, the value is kept.
			if (client.safeModeActive)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			else if (ClientState.preferences.enabledState.dirty && -1428285607 * SystemInfoHolder.systemInfo.maxMemory < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			// Saved after both adjustments above, so the stored file holds the cleared mode value
			// and any enabled-state reset.
			Variant.saveBufferToFile((byte) 12);
			// Toolkit 0 is chosen in safe mode; otherwise the stored enabled-state value is used.
			// That value is read after any reset above, so a reset also leads to toolkit 0.
			if (client.safeModeActive)
				ClientDebugConsole.switchToolkit(0, false, 249041061);
			else
				ClientDebugConsole.switchToolkit(ClientState.preferences.enabledState.getValueIndexed(681768959), false, 249041061);
			AbstractRenderer.requestConnection(ClientState.preferences.clampedValueState.getValueFor(432949471), -1, -1, false, -1589220991);
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 9174);
			LocationShapeSub3.loadModelArchives(UrlCodec.renderContext, StringEncoder.spriteArchive, (byte) 87);
			TypeTableBuilder.buildTypeTable(SceneArrays.types, -1288235974);
		}
		// Reached when no stage block returned early on this call; the result of
		// ModelBuilder.advanceCurrentPage becomes this call's percent.
		return ModelBuilder.advanceCurrentPage(-1656512117);
	}
	/**
	 * Returns the variantArchive version that loadStartupArchivesStage stored in
	 * HuffmanCodec.sharedCounter, decoded.
	 */
	public static int getCachedValueA() {
		return HuffmanCodec.sharedCounter * 917911363;
	}
	public static int getLoadProgressC() {
		return IsaacCipher.loadingRenderer.getElapsedTicks(1165436553);
	}
	public static int getLoadProgressD() {
		return IsaacCipher.loadingRenderer.getElapsedTicks(1165436553);
	}
	/**
	 * Same opcode format as readStartIndexA: opcode 1 sets SoundManager.savedMusicVolume only
	 * while it still decodes to -1, and opcode 0 ends the data.
	 */
	static void readStartIndexB(byte[] data) {
		RSByteBuffer stream = new RSByteBuffer(data);
		do {
			for (;;) {
				int opcode = stream.readUnsignedByte();
				if (opcode == 0)
					break;
				if (opcode == 1) {
					int value = stream.readUnsignedShort(-1916142315);
					if (-1 == 938399617 * SoundManager.savedMusicVolume)
						SoundManager.savedMusicVolume = 2107205761 * value;
				}
			}
			break;
		} while (false);
	}
	/**
	 * Same steps as loadConfigFileAlt: reads preferences file "2" completely, parses it, ignores
	 * any failure and closes the file in a separate try.
	 */
	static void loadConfigFile() {
		FileHandle file = null;
		try {
			file = GameShell.openPreferences("2", client.gameInfo.name, false);
			byte[] data = new byte[(int) file.length(-315502117)];
			int read;
			for (int offset = 0; offset < data.length; offset += read) {
				// Loops until the buffer is full, turning an early -1 into an IOException that the
				// catch below absorbs.
				read = file.read(data, offset, data.length - offset, -1920240666);
				if (read == -1)
					throw new IOException();
			}
			LinkedQueue.readValues(new RSByteBuffer(data), -1549155806);
		} catch (Exception exception) {
		}
		try {
			if (file != null)
				file.close(1836185607);
		} catch (Exception exception) {
		}
	}
	public static int getLoadProgressE() {
		return IsaacCipher.loadingRenderer.getElapsedTicks(1165436553);
	}
	/**
	 * Moves to the next stage, using the current stage's decoded stage field as its index, and
	 * stays on the last stage. It always returns 100. For example, with 20 stages, index 18 moves
	 * to stages[19], while index 19 stays put. stages and currentStage must already be set.
	 */
	static int advanceStage() {
		int index = ModelDefinition.currentStage.stage * -1154881103;
		if (index < stages.length - 1)
			ModelDefinition.currentStage = stages[index + 1];
		return 100;
	}
	/**
	 * Same format as readStartIndexA: only the first opcode-1 value is kept, because an unsigned
	 * short can never decode to the -1 the check waits for.
	 */
	static void readStartIndexC(byte[] data) {
		RSByteBuffer stream = new RSByteBuffer(data);
		do {
			for (;;) {
				int opcode = stream.readUnsignedByte();
				if (opcode == 0)
					break;
				if (opcode == 1) {
					int value = stream.readUnsignedShort(-1339857529);
					if (-1 == 938399617 * SoundManager.savedMusicVolume)
						SoundManager.savedMusicVolume = 2107205761 * value;
				}
			}
			break;
		} while (false);
	}
	/**
	 * Same as flushTasks: refreshes each loading asset group once with no readiness check, and any
	 * exception from refresh propagates.
	 */
	public static void flushTaskQueue() {
		if (loadingAssets != null) {
			LoadableGroup[] assets = loadingAssets;
			for (int i = 0; assets.length > i; i++) {
				LoadableGroup asset = assets[i];
				asset.refresh(-991924927);
			}
		}
	}
	/**
	 * Same record format and acceptance rules as readValueUpdatesA. Its bound tests are written as
	 * position ≤ length − n; because 6*count is at most 393210, neither form can overflow.
	 */
	static void readValueUpdatesB(RSByteBuffer stream) {
		if (stream.data.length - -463893485 * stream.position >= 1) {
			int version = stream.readUnsignedByte();
			if (version >= 0 && version <= 1 && -463893485 * stream.position <= stream.data.length - 2) {
				int count = stream.readUnsignedShort(2031422902);
				if (-463893485 * stream.position <= stream.data.length - 6 * count) {
					for (int i = 0; i < count; i++) {
						int id = stream.readUnsignedShort(1343017510);
						int value = stream.readInt((byte) 2);
						if (id < CircularNodeList.varValues.length && LocModelCache.varEditable[id] && (VarDefinitions.definitions.lookupDefinition(id, -1446782746).valueType != 49 || (value >= -1 && value <= 1)))
							CircularNodeList.varValues[id] = value;
					}
				}
			}
		}
	}
	/**
	 * Runs the same stages in the same order as processLoadStage. In downloadArchivesStage it
	 * reads the head-icon config through SoundSample.loadHeadiconConfig. In createLoadersStage it
	 * does not run the materials and huffman presence check and does not create or start a request
	 * worker; it hands its second DefinitionLoader6 to the worker already stored in
	 * LocationDefinition.requestWorker.
	 */
	static int processLoadStageB() {
		if (ClientState.preferences.modeState.getModeValue((byte) 18) == 0) {
			for (int i = 0; i < client.keyEventCount * 179381005; i++) {
				if (client.keyEvents[i].getKeyChar(-1880507394) == 115 || client.keyEvents[i].getKeyChar(621951387) == 83) {
					ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 1, 435905365);
					client.safeModeKeyPressed = true;
					break;
				}
			}
		}
		if (LoginState.openStartupArchivesStage == ModelDefinition.currentStage) {
			if (AppearanceApplier.indexLoader == null)
				AppearanceApplier.indexLoader = new EncryptedIndexLoader(ContextMenu.updateClient, AppletMethodType.workerQueue, RsaKeys.UPDATE_SERVER_EXPONENT, RsaKeys.UPDATE_SERVER_MODULUS);
			// As in processLoadStage, returning 0 keeps the stage current, and the next call
			// retries with the same index loader.
			if (!AppearanceApplier.indexLoader.loadIndexUnchecked(-1111590304))
				return 0;
			SlotKind.connectToServer(0, null, true, -1807565595);
			LinkedQueue.useFallbackLoadingScreen = !ScriptStackOps.tryLoadPackedData((byte) 56);
			loadingScreenArchive = IcmpHolder.openArchive(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK : IdEnum.LOADING_IMAGES, false, 1, true, -1686496791);
			variantArchive = IcmpHolder.openArchive(IdEnum.LOADING_SCREENS, false, 1, true, -784594072);
			MetricsArchives.metricsArchive = IcmpHolder.openArchive(IdEnum.LOADING_FONTS, false, 1, true, -1167293867);
		}
		if (LoginState.loadStartupArchivesStage == ModelDefinition.currentStage) {
			boolean variantsLoaded = variantArchive.isFullyLoaded((byte) -25);
			int i = (ArchiveRegistry.archiveLoaders[IdEnum.LOADING_SCREENS.getId(-1549260975)].getCompletionPercent((short) 256));
			i += ArchiveRegistry.archiveLoaders[(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK.getId(-882965583) : IdEnum.LOADING_IMAGES.getId(-2119378481))].getCompletionPercent((short) 256);
			i += ArchiveRegistry.archiveLoaders[IdEnum.LOADING_FONTS.getId(-913193389)].getCompletionPercent((short) 256);
			i += variantsLoaded ? 100 : variantArchive.getLoadedPercent((byte) 14);
			// Returns the average of the four percents until every one of them is at 100.
			if (i != 400)
				return i / 4;
			Category.tempCount = loadingScreenArchive.getVersionAt(413033658) * -369192453;
			HuffmanCodec.sharedCounter = variantArchive.getVersionAt(924728677) * 1024298347;
			MinimapIconMode.loadSpriteIds(loadingScreenArchive, 1933619561);
			int loadingScreenId = (ClientState.preferences.inactiveState.getValueFor(1441355641));
			HostNameResolver.variantLoader = new VariantLoader(client.gameInfo, IcmpHolder.language, variantArchive);
			VariantEntry[] entries = (HostNameResolver.variantLoader.getShuffledEntries(loadingScreenId, (byte) 41));
			if (entries.length == 0)
				entries = HostNameResolver.variantLoader.getShuffledEntries(0, (byte) 127);
			SceneObjectFactory factory = new SceneObjectFactory(loadingScreenArchive, MetricsArchives.metricsArchive);
			if (entries.length > 0) {
				loadingAssets = new LoadableGroup[entries.length];
				for (int index = 0; index < loadingAssets.length; index++)
					loadingAssets[index] = new AssetGroup(HostNameResolver.variantLoader.loadComponentListAt(397471675 * entries[index].componentIndex, -465250649), 1144835737 * entries[index].offset, -997617177 * entries[index].length, factory);
			}
		}
		if (LoginState.initStartupCacheStage == ModelDefinition.currentStage)
			ChatManager.loadingCache = new ObjectCache2(loadingScreenArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2083085962));
		if (ModelDefinition.currentStage == LoginState.waitStartupCacheStage) {
			int loaded = ChatManager.loadingCache.countEntriesByFlag(1309289568);
			int capacity = ChatManager.loadingCache.getCapacity((byte) -81);
			if (loaded < capacity)
				return 100 * loaded / capacity;
		}
		if (ModelDefinition.currentStage == LoginState.showLoadingScreenStage) {
			if (loadingAssets != null && loadingAssets.length > 0) {
				if (loadingAssets[0].getLoadedPercent(1878326140) < 100)
					return 0;
				if (loadingAssets.length > 1 && HostNameResolver.variantLoader.hasFallbackId(-1726979307) && loadingAssets[1].getLoadedPercent(876592449) < 100)
					return 0;
			}
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 8590);
			ConfigLoader.setGameState(2, 476416624);
		}
		if (LoginState.openArchivesStage == ModelDefinition.currentStage) {
			StringEncoder.spriteArchive = IcmpHolder.openArchive(IdEnum.SPRITES, false, 1, false, 334438655);
			ServerEnvironment.dispatcherFrameArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_MODELS, false, 1, false, 429012994);
			ServiceHolder.dispatcherBaseArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_FONTS, false, 1, false, -864170492);
			ScriptRunner.configArchive = IcmpHolder.openArchive(IdEnum.CONFIG, false, 1, true, -1544257741);
			SessionState.layoutArchive = IcmpHolder.openArchive(IdEnum.SKELETONS, false, 1, true, 290165536);
			MapData.mapArchive = IcmpHolder.openArchive(IdEnum.MAPS, false, 1, false, -2064900319);
			ConditionList.musicArchive = IcmpHolder.openArchive(IdEnum.MUSIC, true, 1, false, -2104344230);
			ConditionList.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_EFFECTS, true, 1, false, -1454987124);
			LocDefinition.modelArchive = IcmpHolder.openArchive(IdEnum.MODELS, false, 1, false, -452733798);
			FriendIgnoreList.slotArchive = IcmpHolder.openArchive(IdEnum.TEXTURES, false, 1, true, 71257682);
			ServerEnvironment.binaryArchive = IcmpHolder.openArchive(IdEnum.BINARY, false, 1, false, 330817673);
			HardwareTextureBuffer.audioStreamArchive = IcmpHolder.openArchive(IdEnum.AUDIO_STREAMS, false, 1, false, -106546492);
			NewsLoader.newsArchive = IcmpHolder.openArchive(IdEnum.NEWS, false, 1, true, 547992996);
			DefinitionLoader4.scriptArchive = IcmpHolder.openArchive(IdEnum.CLIENT_SCRIPTS, false, 1, false, -1566895911);
			BufferedSettings.archiveCache = IcmpHolder.openArchive(IdEnum.FONTS, false, 1, false, -2128646826);
			ParticleType.particleArchive = IcmpHolder.openArchive(IdEnum.NPC_CONFIG, false, 1, true, 214099418);
			PositionKey.positionArchive = IcmpHolder.openArchive(IdEnum.SEQUENCES, false, 1, true, -2098617458);
			ObjectArchiveHolder.objectArchive = IcmpHolder.openArchive(IdEnum.OBJECTS, false, 1, true, -1731938161);
			ClientScriptHandlers.modelStoreArchive = IcmpHolder.openArchive(IdEnum.ITEMS, false, 1, true, -1611543913);
			ShapeFactory.shapeArchive = IcmpHolder.openArchive(IdEnum.INTERFACES, false, 1, true, -20532125);
			CacheArchives.cacheLoaderArchive = IcmpHolder.openArchive(IdEnum.EFFECTS, false, 1, true, 106428022);
			MapFlagSet.flagArchive = IcmpHolder.openArchive(IdEnum.VAR_BITS, false, 1, true, -613479145);
			LruIntArrayCache.lookupArchive = IcmpHolder.openArchive(IdEnum.EXTRA_CONFIG, true, 1, false, -1622073825);
			ComparatorArchives.comparatorArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP, false, 1, true, -133664275);
			LocationShape.shapeArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP_DETAILS, false, 1, true, -2022823431);
			LocDefinition.locArchive = IcmpHolder.openArchive(IdEnum.MATERIALS, true, 1, true, -766159786);
			SceneArchives.sceneArchive = IcmpHolder.openArchive(IdEnum.PARTICLES, false, 1, true, -1611739510);
			DefaultsHolder.defaultsArchive = IcmpHolder.openArchive(IdEnum.DEFAULTS, true, 1, true, 420257026);
			UiArchives.uiArchive = IcmpHolder.openArchive(IdEnum.SHADERS, false, 1, true, -676207182);
			PoolNode.archiveCache = IcmpHolder.openArchive(IdEnum.COMPRESSED_TEXTURES, true, 1, false, 294368772);
			RegionOrigin.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_BANKS, true, 1, false, 473825847);
			ArchiveStore.sceneArchive = MenuOption.menuArchive = IcmpHolder.openArchive(IdEnum.CUTSCENES, true, 1, true, -350261695);
			ModeProvider.modeArchive = IcmpHolder.openArchive(IdEnum.LARGE_TEXTURES, true, 2, false, -1319735773);
		}
		if (ModelDefinition.currentStage == LoginState.downloadArchivesStage) {
			int i = 0;
			for (int index = 0; index < ArchiveRegistry.archiveLoaders.length; index++) {
				if (ArchiveRegistry.archiveLoaders[index] != null)
					i += ArchiveRegistry.archiveLoaders[index].getCompletionPercent((short) 256) * archiveWeights[index] / 100;
			}
			if (i != 100) {
				if (initialProgress * 1218840171 < 0)
					initialProgress = 1619359299 * i;
				// Same rescaling against the first total seen: baseline 20 and total 60 give
				// 40*100/80 = 50.
				return (i - 1218840171 * initialProgress) * 100 / (100 - 1218840171 * initialProgress);
			}
			// At a total of exactly 100, head icons are loaded through SoundSample, and the cache
			// is then rebuilt over the sprite archive.
			SoundSample.loadHeadiconConfig(StringEncoder.spriteArchive, 957699050);
			ChatManager.loadingCache = new ObjectCache2(StringEncoder.spriteArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2146633384));
		}
		if (LoginState.loadDefaultsStage == ModelDefinition.currentStage) {
			byte[] data = DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.defaultsGroup.groupId * -1779579065, (byte) 8);
			if (data == null)
				return 0;
			SceneTargetState.readFlagFromBuffer(data, (byte) -42);
			ViewportClipDrawer.initAudio(1549865172);
			ConfigLoader.setGameState(6, -745927695);
		}
		if (ModelDefinition.currentStage == LoginState.initSoundStage) {
			DefinitionLoader.mapFlags = new MapFlagSet(RegionOrigin.soundArchive);
			ScriptDraw.setSoundSystem(DefinitionLoader.mapFlags, 1991224807);
		}
		if (LoginState.loadTerrainConfigStage == ModelDefinition.currentStage) {
			int i = BodyModelD.getProgress((short) -1477);
			if (i < 100)
				return i;
			ConfigNode.decode((DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.terrainGroup.groupId * -1779579065, (byte) 8)), 65280);
			ColourUtils.terrainConfig = new TerrainConfig(DefaultsHolder.defaultsArchive);
			ColorGroups.sourceColors = ColourUtils.terrainConfig.slotIds;
			ColorPalettes.replacementColors = ColourUtils.terrainConfig.slotLayers;
			if (ColourUtils.terrainConfig.offsetX * 2127481563 != -1 && 248721781 * ColourUtils.terrainConfig.offsetY != -1) {
				client.mapOffsetX = -1867580865 * ColourUtils.terrainConfig.offsetX;
				client.mapOffsetY = 1170187531 * ColourUtils.terrainConfig.offsetY;
			}
			DefinitionData.floorShadows = new FloorShadowIdHolder(DefaultsHolder.defaultsArchive);
			TextureTables.lookupTables = new LookupTables(DefaultsHolder.defaultsArchive);
			CharCaseMapper.scriptDraw = new ScriptDraw(DefaultsHolder.defaultsArchive);
		}
		if (ModelDefinition.currentStage == LoginState.createLoadersStage) {
			if (-1 != -2086502679 * ColourUtils.terrainConfig.seed && !LocDefinition.modelArchive.isFilePresent(-2086502679 * ColourUtils.terrainConfig.seed, 0, -1316171538))
				return 99;
			ActorSlot.slotLoader = new CacheSlotLoader(LocDefinition.locArchive, FriendIgnoreList.slotArchive, StringEncoder.spriteArchive);
			ConditionCatalog.compassSprites = new CompassSprite(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionCache.definitionLoader = new DefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, DefinitionData.floorShadows);
			AnimationSources.defaultSource = TranslationEntry.definitions = new RenderAnimLoader(DefinitionCache.definitionLoader);
			StatusKind.handler = new Handler(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			PositionLoaderHolder.positionLoader = new PositionDefinitionLoader(client.gameInfo, IcmpHolder.language, PositionKey.positionArchive);
			EffectManager.effectLoader = new EffectLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EffectCacheHolder.cache = new DefinitionCache5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			AudioBootstrap.definitionCache = new DefinitionCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			CameraSettings.cameraOffset = new CameraOffsetY(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			LocDefinition.entryCache = new EntryCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, LocDefinition.modelArchive);
			DefinitionLoader5.subLoader = new DefinitionLoader4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryLoaderHolder.loader = new SecondaryDefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EntryTable.definitionLoader = new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive);
			client.world.prepareScene(EntryTable.definitionLoader, -1610019789);
			// Requires LocationDefinition.requestWorker to be set already, because this variant
			// does not create one before calling processScene.
			LocationDefinition.requestWorker.processScene(new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive), -1065614957);
			CacheHolder.cacheManager = new CacheManager(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			DefinitionCacheHolder.cache = new DefinitionCache3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			EntityDefinitionStore.loader = NpcConfig.definitions = ObjectLoaderHolder.loader = new ObjectDefinitionLoader(client.gameInfo, IcmpHolder.language, true, ObjectArchiveHolder.objectArchive, LocDefinition.modelArchive);
			DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = new ModelStore(client.gameInfo, IcmpHolder.language, true, ConditionCatalog.compassSprites, ClientScriptHandlers.modelStoreArchive, LocDefinition.modelArchive);
			ClientConfig.store = ModelStoreHolder.modelStore;
			OverlayObject.conditions = new ConditionCatalog(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			SceneryEntity.paramTables = new StructLoader(ScriptRunner.configArchive);
			IntListRegistry.intListLoader = new IntListLoader(ScriptRunner.configArchive);
			ConditionTable.dispatcher = new DefinitionLoader7(client.gameInfo, IcmpHolder.language, ShapeFactory.shapeArchive, ServerEnvironment.dispatcherFrameArchive, ServiceHolder.dispatcherBaseArchive);
			DefinitionCache.definitionLoader3 = new DefinitionLoader3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LruIntArrayCache.appearanceApplier = new AppearanceApplier(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CacheLoaderHolder.cacheLoader = new CacheLoader(client.gameInfo, IcmpHolder.language, CacheArchives.cacheLoaderArchive, LocDefinition.modelArchive);
			SpotAnimConfig.definitions = CacheLoaderHolder.cacheLoader;
			EntryTableHolder.entryTable = new EntryTable(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			CachedFileBuffer.scriptOps = new ScriptOps(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			VarDefinitions.definitions = new DefinitionLoader5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionLoaderHolder.loader = new DefinitionLoader2(client.gameInfo, IcmpHolder.language, MapFlagSet.flagArchive);
			ObjectCacheHolder.loader = new ObjectCacheLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CharHasher.cache = new DefinitionCache4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ChatHistory.historyLoader = new HistoryLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryCacheHolder.cache = new DefinitionCache2(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ObjectDefinitionCache.configCache = new ConfigCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LocationDefinition.initArchives(SessionState.layoutArchive, LocDefinition.modelArchive, StringEncoder.spriteArchive, MetricsArchives.metricsArchive);
			UiManager.init(UiArchives.uiArchive, (byte) -113);
			CameraStateHolder.cameraState = new CameraYState(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive);
			ComparatorHolder.comparator = new ItemComparator(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive, new ClientScriptHandlers());
			ShaderDefinition.bitStore = new BitStore();
			BufferPool.updateSettingsFlags(1209920556);
			ScriptDraw.setActiveDispatcher(ConditionTable.dispatcher, -463893485);
			SceneLayout.resetSceneState(SceneArchives.sceneArchive, 1870963162);
			SpotAnimInstance.initStores(LocDefinition.modelArchive, ActorSlot.slotLoader);
			HuffmanCodec huffman = new HuffmanCodec(ServerEnvironment.binaryArchive.readFileNamed("huffman", "", (byte) 32));
			HuffmanHolder.setCodec(huffman, 624122877);
			PlatformHolder.platform = LocationShapeSub4.createDefaultPlatform((byte) -61);
			SystemInfoHolder.systemInfo = new SystemInfo(true);
		}
		if (LoginState.waitSpritesStage == ModelDefinition.currentStage) {
			int loaded = (ArrayFramebuffer.countSetFlags(StringEncoder.spriteArchive, 1674005552) + ChatManager.loadingCache.countLoaded(true, -954148823));
			int capacity = OverlayObject.getCacheLimit(745100095) + ChatManager.loadingCache.getCapacity((byte) 10);
			// A combined capacity of 0 makes the test false, so the division never runs with a
			// zero divisor.
			if (loaded < capacity)
				return loaded * 100 / capacity;
		}
		if (LoginState.initLookupsStage == ModelDefinition.currentStage)
			LookupLoader.init(LruIntArrayCache.lookupArchive, (EffectManager.effectLoader), (EffectCacheHolder.cache), (client.world.getObjectLoader(472274737)), (CacheHolder.cacheManager), (DefinitionCacheHolder.cache), (ShaderDefinition.bitStore));
		if (ModelDefinition.currentStage == LoginState.initVarsStage) {
			CircularNodeList.varValues = (new int[-721412363 * VarDefinitions.definitions.fileCount]);
			LocModelCache.varEditable = (new boolean[-721412363 * VarDefinitions.definitions.fileCount]);
			StringUtils2.varStrings = (new String[216699919 * CachedFileBuffer.scriptOps.fileCount]);
			for (int i = 0; i < VarDefinitions.definitions.fileCount * -721412363; i++) {
				if (VarDefinitions.definitions.lookupDefinition(i, -789396914).domain * -1239570785 == 0) {
					LocModelCache.varEditable[i] = true;
					client.editableVarCount += 564646859;
				}
				CircularNodeList.varValues[i] = -1;
			}
			CollisionMap.reset((byte) 0);
			ConditionList.musicArchive.releaseIndexData(false, true, 236626514);
			ConditionList.soundArchive.releaseIndexData(true, true, -144868621);
			StringEncoder.spriteArchive.releaseIndexData(true, true, 313671228);
			MetricsArchives.metricsArchive.releaseIndexData(true, true, 972463785);
			ServerEnvironment.binaryArchive.releaseIndexData(true, true, 634947038);
			client.varsInitialised = true;
		}
		if (LoginState.checkLoginScreenStage == ModelDefinition.currentStage) {
			if (!LocationDefinition.ensureLoaded(-1749867577 * ColourUtils.terrainConfig.fogColor, null))
				return 0;
			boolean allLoaded = true;
			for (int i = 0; (i < ScriptTable.widgetEntries[ColourUtils.terrainConfig.fogColor * -1749867577].locations.length); i++) {
				LocationDefinition component = ScriptTable.widgetEntries[-1749867577 * ColourUtils.terrainConfig.fogColor].locations[i];
				if (-1395336369 * component.type == 5 && -1 != -723729367 * component.spriteId && !StringEncoder.spriteArchive.isFilePresent(-723729367 * component.spriteId, 0, -437258267))
					allLoaded = false;
			}
			if (!allLoaded)
				return 0;
		}
		if (LoginState.resetStateStage == ModelDefinition.currentStage)
			ParameterTable.resetClientState(true, 679287089);
		if (ModelDefinition.currentStage == LoginState.finishStage) {
			IsaacCipher.loadingRenderer.stop(-962573681);
			try {
				// An interrupt returns 0 and the block repeats on the next call, so the cleanup
				// below runs only after a completed join.
				rendererThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			IsaacCipher.loadingRenderer = null;
			rendererThread = null;
			loadingScreenArchive = null;
			variantArchive = null;
			HostNameResolver.variantLoader = null;
			loadingAssets = null;
			AppearanceApplier.releaseIndexLoader(2122392853);
			// Read before the stored mode value is cleared to 0 on the next line.
			client.safeModeActive = ClientState.preferences.modeState.getModeValue((byte) 78) == 1;
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 0, 435905365);
			if (client.safeModeActive)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			else if (ClientState.preferences.enabledState.dirty && -1428285607 * SystemInfoHolder.systemInfo.maxMemory < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			Variant.saveBufferToFile((byte) 105);
			if (client.safeModeActive)
				ClientDebugConsole.switchToolkit(0, false, 249041061);
			else
				ClientDebugConsole.switchToolkit(ClientState.preferences.enabledState.getValueIndexed(681768959), false, 249041061);
			AbstractRenderer.requestConnection(ClientState.preferences.clampedValueState.getValueFor(432949471), -1, -1, false, -1589220991);
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 26783);
			LocationShapeSub3.loadModelArchives(UrlCodec.renderContext, StringEncoder.spriteArchive, (byte) 125);
			TypeTableBuilder.buildTypeTable(SceneArrays.types, -1288235974);
		}
		// Reached only when the current stage finished without an early return.
		return ModelBuilder.advanceCurrentPage(-1271676766);
	}
	/**
	 * Follows processLoadStageB step for step, including the SoundSample head-icon load and the
	 * shorter createLoadersStage; only the trailing call arguments differ.
	 */
	static int processLoadStageC() {
		if (ClientState.preferences.modeState.getModeValue((byte) 47) == 0) {
			for (int i = 0; i < client.keyEventCount * 179381005; i++) {
				if (client.keyEvents[i].getKeyChar(11801168) == 115 || client.keyEvents[i].getKeyChar(322567670) == 83) {
					ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 1, 435905365);
					client.safeModeKeyPressed = true;
					break;
				}
			}
		}
		if (LoginState.openStartupArchivesStage == ModelDefinition.currentStage) {
			if (AppearanceApplier.indexLoader == null)
				AppearanceApplier.indexLoader = new EncryptedIndexLoader(ContextMenu.updateClient, AppletMethodType.workerQueue, RsaKeys.UPDATE_SERVER_EXPONENT, RsaKeys.UPDATE_SERVER_MODULUS);
			if (!AppearanceApplier.indexLoader.loadIndexUnchecked(-636049266))
				return 0;
			SlotKind.connectToServer(0, null, true, -2085478238);
			LinkedQueue.useFallbackLoadingScreen = !ScriptStackOps.tryLoadPackedData((byte) 112);
			loadingScreenArchive = IcmpHolder.openArchive(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK : IdEnum.LOADING_IMAGES, false, 1, true, -1023896303);
			variantArchive = IcmpHolder.openArchive(IdEnum.LOADING_SCREENS, false, 1, true, -321434092);
			MetricsArchives.metricsArchive = IcmpHolder.openArchive(IdEnum.LOADING_FONTS, false, 1, true, -1261831462);
		}
		if (LoginState.loadStartupArchivesStage == ModelDefinition.currentStage) {
			boolean variantsLoaded = variantArchive.isFullyLoaded((byte) -81);
			int i = (ArchiveRegistry.archiveLoaders[IdEnum.LOADING_SCREENS.getId(-1032623169)].getCompletionPercent((short) 256));
			i += ArchiveRegistry.archiveLoaders[(LinkedQueue.useFallbackLoadingScreen ? IdEnum.LOADING_IMAGES_FALLBACK.getId(-719058550) : IdEnum.LOADING_IMAGES.getId(-2062695395))].getCompletionPercent((short) 256);
			i += ArchiveRegistry.archiveLoaders[IdEnum.LOADING_FONTS.getId(-888513486)].getCompletionPercent((short) 256);
			i += variantsLoaded ? 100 : variantArchive.getLoadedPercent((byte) -62);
			if (i != 400)
				return i / 4;
			Category.tempCount = loadingScreenArchive.getVersionAt(-1753844539) * -369192453;
			HuffmanCodec.sharedCounter = variantArchive.getVersionAt(209297502) * 1024298347;
			MinimapIconMode.loadSpriteIds(loadingScreenArchive, 2028564083);
			int loadingScreenId = (ClientState.preferences.inactiveState.getValueFor(47226528));
			HostNameResolver.variantLoader = new VariantLoader(client.gameInfo, IcmpHolder.language, variantArchive);
			VariantEntry[] entries = (HostNameResolver.variantLoader.getShuffledEntries(loadingScreenId, (byte) 122));
			if (entries.length == 0)
				entries = HostNameResolver.variantLoader.getShuffledEntries(0, (byte) 71);
			SceneObjectFactory factory = new SceneObjectFactory(loadingScreenArchive, MetricsArchives.metricsArchive);
			if (entries.length > 0) {
				loadingAssets = new LoadableGroup[entries.length];
				for (int index = 0; index < loadingAssets.length; index++)
					loadingAssets[index] = new AssetGroup(HostNameResolver.variantLoader.loadComponentListAt(397471675 * entries[index].componentIndex, -670305121), 1144835737 * entries[index].offset, -997617177 * entries[index].length, factory);
			}
		}
		if (LoginState.initStartupCacheStage == ModelDefinition.currentStage)
			ChatManager.loadingCache = new ObjectCache2(loadingScreenArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2094595063));
		if (ModelDefinition.currentStage == LoginState.waitStartupCacheStage) {
			int loaded = ChatManager.loadingCache.countEntriesByFlag(606384270);
			int capacity = ChatManager.loadingCache.getCapacity((byte) -59);
			if (loaded < capacity)
				return 100 * loaded / capacity;
		}
		if (ModelDefinition.currentStage == LoginState.showLoadingScreenStage) {
			if (loadingAssets != null && loadingAssets.length > 0) {
				if (loadingAssets[0].getLoadedPercent(-1629154569) < 100)
					return 0;
				if (loadingAssets.length > 1 && HostNameResolver.variantLoader.hasFallbackId(-1383722849) && loadingAssets[1].getLoadedPercent(-1242975129) < 100)
					return 0;
			}
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 1083);
			ConfigLoader.setGameState(2, -932123345);
		}
		if (LoginState.openArchivesStage == ModelDefinition.currentStage) {
			StringEncoder.spriteArchive = IcmpHolder.openArchive(IdEnum.SPRITES, false, 1, false, -529238521);
			ServerEnvironment.dispatcherFrameArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_MODELS, false, 1, false, 314545910);
			ServiceHolder.dispatcherBaseArchive = IcmpHolder.openArchive(IdEnum.INTERFACE_FONTS, false, 1, false, -144681784);
			ScriptRunner.configArchive = IcmpHolder.openArchive(IdEnum.CONFIG, false, 1, true, -1628954578);
			SessionState.layoutArchive = IcmpHolder.openArchive(IdEnum.SKELETONS, false, 1, true, -1537324344);
			MapData.mapArchive = IcmpHolder.openArchive(IdEnum.MAPS, false, 1, false, -151392020);
			ConditionList.musicArchive = IcmpHolder.openArchive(IdEnum.MUSIC, true, 1, false, -479500372);
			ConditionList.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_EFFECTS, true, 1, false, -1947210782);
			LocDefinition.modelArchive = IcmpHolder.openArchive(IdEnum.MODELS, false, 1, false, -1893689998);
			FriendIgnoreList.slotArchive = IcmpHolder.openArchive(IdEnum.TEXTURES, false, 1, true, -1079407930);
			ServerEnvironment.binaryArchive = IcmpHolder.openArchive(IdEnum.BINARY, false, 1, false, 34690891);
			HardwareTextureBuffer.audioStreamArchive = IcmpHolder.openArchive(IdEnum.AUDIO_STREAMS, false, 1, false, -900570960);
			NewsLoader.newsArchive = IcmpHolder.openArchive(IdEnum.NEWS, false, 1, true, -1424169007);
			DefinitionLoader4.scriptArchive = IcmpHolder.openArchive(IdEnum.CLIENT_SCRIPTS, false, 1, false, -599642968);
			BufferedSettings.archiveCache = IcmpHolder.openArchive(IdEnum.FONTS, false, 1, false, -1811006161);
			ParticleType.particleArchive = IcmpHolder.openArchive(IdEnum.NPC_CONFIG, false, 1, true, 21039500);
			PositionKey.positionArchive = IcmpHolder.openArchive(IdEnum.SEQUENCES, false, 1, true, -1246981229);
			ObjectArchiveHolder.objectArchive = IcmpHolder.openArchive(IdEnum.OBJECTS, false, 1, true, -1236708144);
			ClientScriptHandlers.modelStoreArchive = IcmpHolder.openArchive(IdEnum.ITEMS, false, 1, true, -701716414);
			ShapeFactory.shapeArchive = IcmpHolder.openArchive(IdEnum.INTERFACES, false, 1, true, -1708253996);
			CacheArchives.cacheLoaderArchive = IcmpHolder.openArchive(IdEnum.EFFECTS, false, 1, true, -744426698);
			MapFlagSet.flagArchive = IcmpHolder.openArchive(IdEnum.VAR_BITS, false, 1, true, -851216918);
			LruIntArrayCache.lookupArchive = IcmpHolder.openArchive(IdEnum.EXTRA_CONFIG, true, 1, false, -1310361359);
			ComparatorArchives.comparatorArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP, false, 1, true, -794525389);
			LocationShape.shapeArchive = IcmpHolder.openArchive(IdEnum.WORLD_MAP_DETAILS, false, 1, true, -1824769699);
			LocDefinition.locArchive = IcmpHolder.openArchive(IdEnum.MATERIALS, true, 1, true, -1981042716);
			SceneArchives.sceneArchive = IcmpHolder.openArchive(IdEnum.PARTICLES, false, 1, true, 511382292);
			DefaultsHolder.defaultsArchive = IcmpHolder.openArchive(IdEnum.DEFAULTS, true, 1, true, -1039237267);
			UiArchives.uiArchive = IcmpHolder.openArchive(IdEnum.SHADERS, false, 1, true, -898065998);
			PoolNode.archiveCache = IcmpHolder.openArchive(IdEnum.COMPRESSED_TEXTURES, true, 1, false, -2053717431);
			RegionOrigin.soundArchive = IcmpHolder.openArchive(IdEnum.SOUND_BANKS, true, 1, false, -1077392213);
			ArchiveStore.sceneArchive = MenuOption.menuArchive = IcmpHolder.openArchive(IdEnum.CUTSCENES, true, 1, true, -1224548455);
			ModeProvider.modeArchive = IcmpHolder.openArchive(IdEnum.LARGE_TEXTURES, true, 2, false, -737118305);
		}
		if (ModelDefinition.currentStage == LoginState.downloadArchivesStage) {
			int i = 0;
			for (int index = 0; index < ArchiveRegistry.archiveLoaders.length; index++) {
				if (ArchiveRegistry.archiveLoaders[index] != null)
					i += ArchiveRegistry.archiveLoaders[index].getCompletionPercent((short) 256) * archiveWeights[index] / 100;
			}
			if (i != 100) {
				if (initialProgress * 1218840171 < 0)
					initialProgress = 1619359299 * i;
				return (i - 1218840171 * initialProgress) * 100 / (100 - 1218840171 * initialProgress);
			}
			SoundSample.loadHeadiconConfig(StringEncoder.spriteArchive, 981205884);
			ChatManager.loadingCache = new ObjectCache2(StringEncoder.spriteArchive, MetricsArchives.metricsArchive, PaletteNode.getDefaultColors(-2143662141));
		}
		if (LoginState.loadDefaultsStage == ModelDefinition.currentStage) {
			byte[] data = DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.defaultsGroup.groupId * -1779579065, (byte) 8);
			if (data == null)
				return 0;
			SceneTargetState.readFlagFromBuffer(data, (byte) -81);
			ViewportClipDrawer.initAudio(1695228108);
			ConfigLoader.setGameState(6, 1259432334);
		}
		if (ModelDefinition.currentStage == LoginState.initSoundStage) {
			DefinitionLoader.mapFlags = new MapFlagSet(RegionOrigin.soundArchive);
			ScriptDraw.setSoundSystem(DefinitionLoader.mapFlags, 1210608434);
		}
		if (LoginState.loadTerrainConfigStage == ModelDefinition.currentStage) {
			int i = BodyModelD.getProgress((short) 1908);
			if (i < 100)
				return i;
			ConfigNode.decode((DefaultsHolder.defaultsArchive.readGroupDataSingle(StringSplitter.terrainGroup.groupId * -1779579065, (byte) 8)), 65280);
			ColourUtils.terrainConfig = new TerrainConfig(DefaultsHolder.defaultsArchive);
			ColorGroups.sourceColors = ColourUtils.terrainConfig.slotIds;
			ColorPalettes.replacementColors = ColourUtils.terrainConfig.slotLayers;
			if (ColourUtils.terrainConfig.offsetX * 2127481563 != -1 && 248721781 * ColourUtils.terrainConfig.offsetY != -1) {
				client.mapOffsetX = -1867580865 * ColourUtils.terrainConfig.offsetX;
				client.mapOffsetY = 1170187531 * ColourUtils.terrainConfig.offsetY;
			}
			DefinitionData.floorShadows = new FloorShadowIdHolder(DefaultsHolder.defaultsArchive);
			TextureTables.lookupTables = new LookupTables(DefaultsHolder.defaultsArchive);
			CharCaseMapper.scriptDraw = new ScriptDraw(DefaultsHolder.defaultsArchive);
		}
		if (ModelDefinition.currentStage == LoginState.createLoadersStage) {
			if (-1 != -2086502679 * ColourUtils.terrainConfig.seed && !LocDefinition.modelArchive.isFilePresent(-2086502679 * ColourUtils.terrainConfig.seed, 0, -1086141673))
				return 99;
			ActorSlot.slotLoader = new CacheSlotLoader(LocDefinition.locArchive, FriendIgnoreList.slotArchive, StringEncoder.spriteArchive);
			ConditionCatalog.compassSprites = new CompassSprite(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionCache.definitionLoader = new DefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, DefinitionData.floorShadows);
			AnimationSources.defaultSource = TranslationEntry.definitions = new RenderAnimLoader(DefinitionCache.definitionLoader);
			StatusKind.handler = new Handler(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			PositionLoaderHolder.positionLoader = new PositionDefinitionLoader(client.gameInfo, IcmpHolder.language, PositionKey.positionArchive);
			EffectManager.effectLoader = new EffectLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EffectCacheHolder.cache = new DefinitionCache5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			AudioBootstrap.definitionCache = new DefinitionCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			CameraSettings.cameraOffset = new CameraOffsetY(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			LocDefinition.entryCache = new EntryCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, LocDefinition.modelArchive);
			DefinitionLoader5.subLoader = new DefinitionLoader4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryLoaderHolder.loader = new SecondaryDefinitionLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			EntryTable.definitionLoader = new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive);
			client.world.prepareScene(EntryTable.definitionLoader, -9618010);
			// Like processLoadStageB, this hands the loader to the existing
			// LocationDefinition.requestWorker without creating one here.
			LocationDefinition.requestWorker.processScene(new DefinitionLoader6(client.gameInfo, IcmpHolder.language, true, ParticleType.particleArchive, LocDefinition.modelArchive), -463960448);
			CacheHolder.cacheManager = new CacheManager(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			DefinitionCacheHolder.cache = new DefinitionCache3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, StringEncoder.spriteArchive);
			EntityDefinitionStore.loader = NpcConfig.definitions = ObjectLoaderHolder.loader = new ObjectDefinitionLoader(client.gameInfo, IcmpHolder.language, true, ObjectArchiveHolder.objectArchive, LocDefinition.modelArchive);
			DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = new ModelStore(client.gameInfo, IcmpHolder.language, true, ConditionCatalog.compassSprites, ClientScriptHandlers.modelStoreArchive, LocDefinition.modelArchive);
			ClientConfig.store = ModelStoreHolder.modelStore;
			OverlayObject.conditions = new ConditionCatalog(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			SceneryEntity.paramTables = new StructLoader(ScriptRunner.configArchive);
			IntListRegistry.intListLoader = new IntListLoader(ScriptRunner.configArchive);
			ConditionTable.dispatcher = new DefinitionLoader7(client.gameInfo, IcmpHolder.language, ShapeFactory.shapeArchive, ServerEnvironment.dispatcherFrameArchive, ServiceHolder.dispatcherBaseArchive);
			DefinitionCache.definitionLoader3 = new DefinitionLoader3(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LruIntArrayCache.appearanceApplier = new AppearanceApplier(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CacheLoaderHolder.cacheLoader = new CacheLoader(client.gameInfo, IcmpHolder.language, CacheArchives.cacheLoaderArchive, LocDefinition.modelArchive);
			SpotAnimConfig.definitions = CacheLoaderHolder.cacheLoader;
			EntryTableHolder.entryTable = new EntryTable(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive, true);
			CachedFileBuffer.scriptOps = new ScriptOps(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			VarDefinitions.definitions = new DefinitionLoader5(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			DefinitionLoaderHolder.loader = new DefinitionLoader2(client.gameInfo, IcmpHolder.language, MapFlagSet.flagArchive);
			ObjectCacheHolder.loader = new ObjectCacheLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			CharHasher.cache = new DefinitionCache4(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ChatHistory.historyLoader = new HistoryLoader(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			SecondaryCacheHolder.cache = new DefinitionCache2(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			ObjectDefinitionCache.configCache = new ConfigCache(client.gameInfo, IcmpHolder.language, ScriptRunner.configArchive);
			LocationDefinition.initArchives(SessionState.layoutArchive, LocDefinition.modelArchive, StringEncoder.spriteArchive, MetricsArchives.metricsArchive);
			UiManager.init(UiArchives.uiArchive, (byte) -110);
			CameraStateHolder.cameraState = new CameraYState(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive);
			ComparatorHolder.comparator = new ItemComparator(IcmpHolder.language, ComparatorArchives.comparatorArchive, LocationShape.shapeArchive, new ClientScriptHandlers());
			ShaderDefinition.bitStore = new BitStore();
			BufferPool.updateSettingsFlags(494554994);
			ScriptDraw.setActiveDispatcher(ConditionTable.dispatcher, -463893485);
			SceneLayout.resetSceneState(SceneArchives.sceneArchive, 1611200501);
			SpotAnimInstance.initStores(LocDefinition.modelArchive, ActorSlot.slotLoader);
			HuffmanCodec huffman = new HuffmanCodec(ServerEnvironment.binaryArchive.readFileNamed("huffman", "", (byte) -48));
			HuffmanHolder.setCodec(huffman, -1003433961);
			PlatformHolder.platform = LocationShapeSub4.createDefaultPlatform((byte) -24);
			SystemInfoHolder.systemInfo = new SystemInfo(true);
		}
		if (LoginState.waitSpritesStage == ModelDefinition.currentStage) {
			int loaded = (ArrayFramebuffer.countSetFlags(StringEncoder.spriteArchive, 1816964595) + ChatManager.loadingCache.countLoaded(true, 717343147));
			int capacity = OverlayObject.getCacheLimit(745100095) + ChatManager.loadingCache.getCapacity((byte) -66);
			if (loaded < capacity)
				return loaded * 100 / capacity;
		}
		if (LoginState.initLookupsStage == ModelDefinition.currentStage)
			LookupLoader.init(LruIntArrayCache.lookupArchive, (EffectManager.effectLoader), (EffectCacheHolder.cache), (client.world.getObjectLoader(472274737)), (CacheHolder.cacheManager), (DefinitionCacheHolder.cache), (ShaderDefinition.bitStore));
		if (ModelDefinition.currentStage == LoginState.initVarsStage) {
			CircularNodeList.varValues = (new int[-721412363 * VarDefinitions.definitions.fileCount]);
			LocModelCache.varEditable = (new boolean[-721412363 * VarDefinitions.definitions.fileCount]);
			StringUtils2.varStrings = (new String[216699919 * CachedFileBuffer.scriptOps.fileCount]);
			for (int i = 0; i < VarDefinitions.definitions.fileCount * -721412363; i++) {
				if (VarDefinitions.definitions.lookupDefinition(i, 2123076919).domain * -1239570785 == 0) {
					LocModelCache.varEditable[i] = true;
					client.editableVarCount += 564646859;
				}
				CircularNodeList.varValues[i] = -1;
			}
			CollisionMap.reset((byte) 0);
			ConditionList.musicArchive.releaseIndexData(false, true, 1807195287);
			ConditionList.soundArchive.releaseIndexData(true, true, 922866917);
			StringEncoder.spriteArchive.releaseIndexData(true, true, 778345915);
			MetricsArchives.metricsArchive.releaseIndexData(true, true, 2118868278);
			ServerEnvironment.binaryArchive.releaseIndexData(true, true, 34216941);
			client.varsInitialised = true;
		}
		if (LoginState.checkLoginScreenStage == ModelDefinition.currentStage) {
			if (!LocationDefinition.ensureLoaded(-1749867577 * ColourUtils.terrainConfig.fogColor, null))
				return 0;
			boolean allLoaded = true;
			for (int i = 0; (i < ScriptTable.widgetEntries[ColourUtils.terrainConfig.fogColor * -1749867577].locations.length); i++) {
				LocationDefinition component = ScriptTable.widgetEntries[-1749867577 * ColourUtils.terrainConfig.fogColor].locations[i];
				if (-1395336369 * component.type == 5 && -1 != -723729367 * component.spriteId && !StringEncoder.spriteArchive.isFilePresent(-723729367 * component.spriteId, 0, -277655344))
					allLoaded = false;
			}
			if (!allLoaded)
				return 0;
		}
		if (LoginState.resetStateStage == ModelDefinition.currentStage)
			ParameterTable.resetClientState(true, -1561413700);
		if (ModelDefinition.currentStage == LoginState.finishStage) {
			IsaacCipher.loadingRenderer.stop(1190252712);
			try {
				// If interrupted, returns 0 and leaves the renderer field and the archives in
				// place until a later join completes.
				rendererThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			IsaacCipher.loadingRenderer = null;
			rendererThread = null;
			loadingScreenArchive = null;
			variantArchive = null;
			HostNameResolver.variantLoader = null;
			loadingAssets = null;
			AppearanceApplier.releaseIndexLoader(1431457799);
			client.safeModeActive = ClientState.preferences.modeState.getModeValue((byte) 10) == 1;
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeState, 0, 435905365);
			if (client.safeModeActive)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			else if (ClientState.preferences.enabledState.dirty && -1428285607 * SystemInfoHolder.systemInfo.maxMemory < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0)
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
			Variant.saveBufferToFile((byte) 32);
			if (client.safeModeActive)
				ClientDebugConsole.switchToolkit(0, false, 249041061);
			else
				ClientDebugConsole.switchToolkit(ClientState.preferences.enabledState.getValueIndexed(681768959), false, 249041061);
			AbstractRenderer.requestConnection(ClientState.preferences.clampedValueState.getValueFor(432949471), -1, -1, false, -1589220991);
			ChatManager.loadingCache.decodeAll(client.graphics, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 23930);
			LocationShapeSub3.loadModelArchives(UrlCodec.renderContext, StringEncoder.spriteArchive, (byte) 6);
			TypeTableBuilder.buildTypeTable(SceneArrays.types, -1288235974);
		}
		return ModelBuilder.advanceCurrentPage(-1060335167);
	}
	/**
	 * Same as getCachedValueA: returns the decoded variant archive version.
	 */
	public static int getCachedValueB() {
		return HuffmanCodec.sharedCounter * 917911363;
	}
	/**
	 * Any attempt to create an instance throws, so the class is used only through its static
	 * members.
	 */
	LoadManager() throws Throwable {
		throw new Error();
	}
	/**
	 * Same record format and acceptance rules as readValueUpdatesA, with the bounds written as
	 * position ≤ length − n.
	 */
	static void readValueUpdatesD(RSByteBuffer stream) {
		if (stream.data.length - -463893485 * stream.position >= 1) {
			int version = stream.readUnsignedByte();
			if (version >= 0 && version <= 1 && -463893485 * stream.position <= stream.data.length - 2) {
				int count = stream.readUnsignedShort(1264632761);
				if (-463893485 * stream.position <= stream.data.length - 6 * count) {
					for (int i = 0; i < count; i++) {
						int id = stream.readUnsignedShort(-1921241639);
						int value = stream.readInt((byte) 2);
						if (id < CircularNodeList.varValues.length && LocModelCache.varEditable[id] && (VarDefinitions.definitions.lookupDefinition(id, -162576342).valueType != 49 || (value >= -1 && value <= 1)))
							CircularNodeList.varValues[id] = value;
					}
				}
			}
		}
	}
	/**
	 * Returns the same decoded Category.tempCount value as getPendingCount.
	 */
	public static int getPendingTotal() {
		return Category.tempCount * 660721971;
	}
	/**
	 * Returns the same decoded value as getPendingCount and getPendingTotal.
	 */
	public static int getPendingLimit() {
		return Category.tempCount * 660721971;
	}
	/**
	 * Asks the renderer to stop, if one exists, then waits for rendererThread to end. Interrupts
	 * during the wait are caught and the join is repeated, so the method returns only once the
	 * thread has finished. Unlike finishStage, it leaves both fields set.
	 */
	public static void shutdownLoader() {
		if (IsaacCipher.loadingRenderer != null)
			IsaacCipher.loadingRenderer.stop(26756566);
		if (rendererThread != null) {
			for (;;) {
				try {
					rendererThread.join();
					break;
				} catch (InterruptedException interruptedexception) {
				}
			}
		}
	}
	/**
	 * Same record format and acceptance rules as readValueUpdatesA; it needs initVarsStage's
	 * arrays to exist.
	 */
	static void readValueUpdatesC(RSByteBuffer stream) {
		if (stream.data.length - -463893485 * stream.position >= 1) {
			int version = stream.readUnsignedByte();
			if (version >= 0 && version <= 1 && -463893485 * stream.position <= stream.data.length - 2) {
				int count = stream.readUnsignedShort(-888608777);
				if (-463893485 * stream.position <= stream.data.length - 6 * count) {
					for (int i = 0; i < count; i++) {
						int id = stream.readUnsignedShort(-1859752085);
						int value = stream.readInt((byte) 2);
						if (id < CircularNodeList.varValues.length && LocModelCache.varEditable[id] && (VarDefinitions.definitions.lookupDefinition(id, 1838789072).valueType != 49 || (value >= -1 && value <= 1)))
							CircularNodeList.varValues[id] = value;
					}
				}
			}
		}
	}
	/**
	 * Counts encoded bytes per UTF-16 char: up to 127 takes 1 byte, up to 2047 takes 2, anything
	 * higher takes 3. For example, "aé€" gives 1 + 2 + 3 = 6. Each half of a surrogate pair is
	 * sized on its own at 3 bytes. The short parameter is not read.
	 */
	public static int getUtf8Length(CharSequence text, short unused) {
		int length = text.length();
		int size = 0;
		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c <= 127)
				size++;
			else if (c <= 2047)
				size += 2;
			else
				size += 3;
		}
		return size;
	}
	/**
	 * Skips one leading byte, reads the type byte and creates the matching TextureOperation. It
	 * then reads one byte into pendingState (stored encoded) and an attribute count.
	 */
	static TextureOperation readDefinition(RSByteBuffer stream) {
		stream.readUnsignedByte();
		int type = stream.readUnsignedByte();
		TextureOperation entry = TextureOperation.createTexture(type);
		entry.pendingState = stream.readUnsignedByte() * 363715621;
		int count = stream.readUnsignedByte();
		// Each attribute id is read here, and decodeAttribute reads that attribute's own payload,
		// so the attributes must be decoded in stream order. tick runs only after all of them have
		// been read.
		for (int i = 0; i < count; i++) {
			int attribute = stream.readUnsignedByte();
			entry.decodeAttribute(attribute, stream, (byte) -1);
		}
		entry.tick(-402855214);
		return entry;
	}
	/**
	 * Searches the configs from IsaacCipher.getInputConfigs linearly and returns the first one
	 * whose decoded id matches, or null when none matches. The byte parameter is not read.
	 */
	public static InputConfig findStateById(int id, byte unused) {
		InputConfig[] configs = IsaacCipher.getInputConfigs((short) -17073);
		for (int i = 0; configs.length > i; i++) {
			InputConfig config = configs[i];
			if (id == -1799674679 * config.id)
				return config;
		}
		return null;
	}
	/**
	 * Fetches or creates the entry for this id under key 22, resets it, then stores 1 for true or
	 * 0 for false in encoded form. The int parameter is not read.
	 */
	static void setFlagValue(int id, boolean value, int unused) {
		TypedCacheEntry entry = UrlCodec.getOrCreateEntry(22, id);
		entry.reset((byte) 8);
		entry.value = (value ? 1 : 0) * 1991606505;
	}
}
