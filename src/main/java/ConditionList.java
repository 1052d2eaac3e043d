/**
 * Holds ids that must all be held for a condition to match, decoded from a count byte followed by
 * one unsigned byte per id. The four match methods run one shared loop over requiredIds and differ
 * only in the constant passed to isKeyHeld. Static helpers for base64 decoding, music start-up
 * through musicArchive and script-stack steps sit alongside.
 */
public class ConditionList implements Condition {
	/** The sound effects archive. */
	public static ArchiveCache soundArchive;
	/** The music archive. */
	public static ArchiveCache musicArchive;
	/**
	 * Stored by reference from the constructor; an empty array makes every match method return
	 * true.
	 */
	int[] requiredIds;
	public static Archive archiveCache;

	@Override
	public boolean matches(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context) {
		int[] ids = requiredIds;
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			if (!context.isKeyHeld(id, -1892504048)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean matchesWithSlot(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context, int slot) {
		int[] ids = requiredIds;
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			if (!context.isKeyHeld(id, -1268141632)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean matchesAlt(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context) {
		int[] ids = requiredIds;
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			if (!context.isKeyHeld(id, -52158986)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean matchesCopy(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context) {
		int[] ids = requiredIds;
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			if (!context.isKeyHeld(id, 231839466)) {
				return false;
			}
		}
		return true;
	}

	ConditionList(int[] ids) {
		requiredIds = ids;
	}

	/**
	 * Count and ids are unsigned bytes, so ids range 0 to 255; bytes 2, 5, 9 give ids {5, 9}, and
	 * a count of 0 gives a list that always matches.
	 */
	public static ConditionList decodeConditions(RSByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		int[] ids = new int[count];
		for (int index = 0; index < count; index++) {
			ids[index] = buffer.readUnsignedByte();
		}
		return new ConditionList(ids);
	}

	static final void jumpIfZero(ScriptStack stack, int i) {
		// When the int addressed by the adjusted pointer is zero, seedValue advances by a value
		// taken from intOperands.
		if (stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603] == 0) {
			stack.seedValue += (stack.intOperands[stack.seedValue
					* 154250385] * -136342415);
		}
	}

	public static byte[] decodeBase64(String text, byte unused) {
		int length = text.length();
		if (length == 0) {
			return new byte[0];
		}
		// Rounds length up to a multiple of four: length 6 gives 8, so decodedLength starts at 6.
		int paddedLength = 3 + length & ~3;
		int decodedLength = 3 * (paddedLength / 4);
		// Trailing padding characters carry no data.
		if (paddedLength - 2 >= length || 
				CircleRenderer.lookupCharIndex(text.charAt(paddedLength - 2), (byte) 0) == -1) {
			// A missing or unmapped third character in the last group of four drops two bytes, so
			// length 6 ends with 4 bytes.
			decodedLength -= 2;
		} else if (paddedLength - 1 >= length
				|| CircleRenderer.lookupCharIndex(text.charAt(paddedLength - 1),
						(byte) 0) == -1) {
			// Otherwise a missing or unmapped fourth character drops one byte.
			decodedLength--;
		}
		byte[] decoded = new byte[decodedLength];
		ScriptOpcodeHandler.decodeBase64(text, decoded, 0, -87485146);
		return decoded;
	}

	public static void playMusic(int musicId, int ignored, int volume, int unused) {
		// Scales by the preference value over 256: volume 200 with preference 128 becomes 100; a
		// zero result skips playback.
		volume = (volume * (ClientState.preferences.offsetState4
				.getValue(191577883)) >> 8);
		if (volume != 0 && musicId != -1) {
			// Filter and stream setup runs only when music is not yet active, a current id is set,
			// music is ready and no pending flag is raised.
			if (!SoundManager.musicActive && 2087545743 * SoundManager.currentMusicId != -1
					&& ItemDefinition.isMusicReady(-1682527265)) {
				if (!AudioResampler.hasPendingFlag(1979504431)) {
					ChatHistory.musicFilter = (TimeoutActor
							.getSpecialSprite((byte) -14));
					PendingEntity.refreshMusic(754249050);
					MusicStream stream = (SoundManager
							.copyOrCreateFilter(
									(ChatHistory.musicFilter)));
					EntryCache.updateVisibleEntry(true, stream,
							(byte) 1);
				}
			}
			AudioManager.startTrackWithDefaults(
					ConditionList.musicArchive, musicId, 0, volume,
					false);
			AppFlags.setVolume(-1, 255, -1830564010);
			SoundManager.musicActive = true;
		}
	}

	/**
	 * False only for 1 and 7.
	 */
	public static boolean isNotOneOrSeven(int value, byte unused) {
		if (1 != value && value != 7) {
			return true;
		}
		return false;
	}

	static final void pushIntOperand(ScriptStack stack, int i) {
		// Advances the int-stack pointer and writes the intOperands entry chosen by seedValue at
		// the new pointer minus one.
		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603 - 1] = (stack.intOperands[stack.seedValue
						* 154250385]);
	}
}
