/*
 * Applies either an appearance or an animation sequence to a renderable taken from a scene object
 * spawner slot. The constructor reads the slot, a sequence id and a mode from the buffer. restore,
 * apply and reset all branch on the mode. Every readiness check asks the sequence's object
 * definition whether its models are loaded. The static helpers drive each queued scene entry's
 * media decoding and start its audio in the mixer once, and two script handlers pop arguments from
 * a ScriptStack.
 */
import java.util.Arrays;

public class AnimationActor extends ActorBase {
	int sequenceId;
	int mode;
	int slot;
	int[] values;
	static SocketStream socketStream;
	public static String label;

	AnimationActor(RSByteBuffer buffer) {
		super(buffer);
		// The reads go in the order unsigned short, extended id, smart, and that order must match
		// the buffer layout, since each read advances it.
		slot = buffer.readUnsignedShort(-873257056) * -1032584017;
		// values gets one entry per appearance slot, so it always matches the length of the slot
		// table.
		values = new int[AppearanceTables.getSlots((byte) -1).length];
		sequenceId = buffer.readExtendedId(1747756789) * -603621631;
		// Every slot holds the same id that getDefinition receives, so mode 0 applies that one id
		// to all slots.
		Arrays.fill(values, 0, values.length, 1514899713 * sequenceId);
		mode = buffer.readSmart((byte) 2) * -1318937689;
	}

	@Override
	boolean isLoaded() {
		// isLoaded, isLoadedAt, isAvailable and isFinished all make this same lookup and return
		// whether the definition's models are loaded.
		ObjectDefinition6 definition = ConditionTable.dispatcher.getDefinition(1514899713 * sequenceId, 1213365523);
		return definition.isModelsLoaded(330268305);
	}

	@Override
	boolean isLoadedAt(int dummy) {
		ObjectDefinition6 definition = ConditionTable.dispatcher.getDefinition(1514899713 * sequenceId, 1213365523);
		return definition.isModelsLoaded(927970055);
	}

	@Override
	public void restore() {
		Actor frameable = SceneLoader.objectSpawners[slot * -1877618097].getRenderable(41202078);
		// Mode 0 applies the whole values array. Any other mode plays a one-element sequence with
		// a zero second array and the mode as the third array.
		if (346840087 * mode == 0) AppearanceApplier.applyAppearance(frameable, values, 0, false, -470933679);
		else Renderer.playSequence(frameable, new int[] { 1514899713 * sequenceId }, new int[1], new int[] { 346840087 * mode }, 70601531);
	}

	@Override
	public void apply() {
		Actor frameable = SceneLoader.objectSpawners[slot * -1877618097].getRenderable(499761323);
		if (346840087 * mode == 0) AppearanceApplier.applyAppearance(frameable, values, 0, false, -470933679);
		else Renderer.playSequence(frameable, new int[] { 1514899713 * sequenceId }, new int[1], new int[] { 346840087 * mode }, 1759702852);
	}

	@Override
	public void reset(byte visible) {
		Actor frameable = SceneLoader.objectSpawners[slot * -1877618097].getRenderable(75098778);
		if (346840087 * mode == 0) {
			// In the appearance case, reset applies it only when visible is below 4, so 4 or more
			// does nothing. In the sequence case visible is ignored.
			if (visible < 4) AppearanceApplier.applyAppearance(frameable, values, 0, false, -470933679);
		} else Renderer.playSequence(frameable, new int[] { 1514899713 * sequenceId }, new int[1], new int[] { 346840087 * mode }, 1950014296);
	}

	@Override
	boolean isAvailable() {
		ObjectDefinition6 definition = ConditionTable.dispatcher.getDefinition(1514899713 * sequenceId, 1213365523);
		return definition.isModelsLoaded(2000709057);
	}

	@Override
	boolean isFinished() {
		ObjectDefinition6 definition = ConditionTable.dispatcher.getDefinition(1514899713 * sequenceId, 1213365523);
		return definition.isModelsLoaded(1433358365);
	}

	public static void processQueuedSounds(int dummy) {
		for (SceneEntry entry = (SceneEntry) SceneEntryManager.entries.firstNode(1543537253); entry != null; entry = (SceneEntry) SceneEntryManager.entries.nextNode(-233125164)) {
			// An entry whose media has reached its end is released by tag and is not decoded or
			// started.
			if (entry.media.isEndReachedFlag(-1692095959)) CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
			else {
				// Blocks are prefetched before decoding, so decodeLoop has data ready.
				entry.media.prefetchBlocks((byte) 8);
				try {
					entry.media.decodeLoop((byte) 32);
				} catch (Exception exception) {
					// A decode failure is reported under the tag as text and the entry is
					// released, but the start check below still runs for that entry in the same
					// pass.
					CurveRasterizer.reportError("" + entry.tag * -768211585, exception, 1176179275);
					CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
				}
				// started becomes true only once a sink is added to the mixer. If the stream or
				// sink is null, the entry is tried again on the next call.
				if (!entry.started && !entry.paused) {
					VorbisStream effect = entry.media.getVorbisStream(1199875132);
					if (effect != null) {
						BufferedAudioStream instance = effect.getAudioSink(-46232189);
						if (instance != null) {
							// The sink's volume comes from the entry's index field before the sink
							// joins the mixer.
							instance.setOutputVolume(-1868610339 * entry.index, (byte) 72);
							AudioSystem.mixer.addActive(instance);
							entry.started = true;
						}
					}
				}
			}
		}
	}

	static final void setStringVariable(LocationDefinition location, WidgetEntries widget, ScriptStack stack, int dummy) {
		// Pops the top string off the object stack.
		String string = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		// When parseTriggerList finds a result, the last character is dropped first, so a
		// 5-character string goes on as its first 4.
		if (null != AlphaRectRenderer.parseTriggerList(string, stack, 83930857)) string = string.substring(0, string.length() - 1);
		location.argsPapa = QueueIterator.popArgs(string, stack, -971671053);
		// scriptsDecoded is set only after argsPapa is assigned.
		location.scriptsDecoded = true;
	}

	static final void dispatchAction(ScriptStack stack, int dummy) {
		CacheLoader.pushBounds(stack.activeObject, stack, (byte) -73);
	}
}
