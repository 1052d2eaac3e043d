/**
 * A group settings change that reads a name string, skips a following unsigned short, and writes
 * the name onto GroupSettings.name when applied. Most of the code is startPendingMusic. It loads a
 * pending track if needed, prepares a stream with it, sets the volumes, starts playback unless a
 * queued stream was supplied, and then clears the pending fields. postValueEvent fills a cache
 * entry with two values, and getTriple returns three file ids in a new array.
 */
public class SetNameChange extends GroupSettingsChange {
	GroupSettingsDelta this$0;

	String name;

	@Override
	void applyTo(GroupSettings settings) {
		settings.name = name;
	}

	@Override
	void decode(RSByteBuffer buffer) {
		name = buffer.readString(2010348583);
		// the value after the name is read and not kept
		buffer.readUnsignedShort((byte) 2);
	}

	@Override
	void decode(RSByteBuffer buffer, int i) {
		name = buffer.readString(2010348583);
		buffer.readUnsignedShort((byte) 2);
	}

	@Override
	void decodeFrom(RSByteBuffer buffer) {
		name = buffer.readString(2010348583);
		buffer.readUnsignedShort((byte) 2);
	}

	SetNameChange(GroupSettingsDelta delta) {
		this$0 = delta;
	}

	@Override
	void apply(GroupSettings settings) {
		settings.name = name;
	}

	@Override
	void apply(GroupSettings settings, short i) {
		settings.name = name;
	}

	public static boolean startPendingMusic(int i) {
		try {
			// Any state other than 2 returns false at once and leaves every pending field as it
			// was.
			if (2 != AudioManager.state * -754579499)
				return false;
			if (MusicLoader.pendingTrack == null) {
				MusicLoader.pendingTrack = MidiSong.loadTrack(ChatManager.chatArchive, ClientUtils.countB * 1522808187,
						1449180545 * FileOpener.repeatCount);
				// A null load returns false with pendingTrack still null, so the next call tries
				// the load again.
				if (MusicLoader.pendingTrack == null)
					return false;
			}
			if (InstrumentState.pendingLoader == null)
				InstrumentState.pendingLoader = new LocModelCache(ConditionList.soundArchive, AudioArchiveHolder.instrumentArchive);
			MusicStream stream = AudioManager.stream;
			// When a queued stream is present, it is prepared instead of the current one and
			// replaces it only once preparation succeeds.
			if (CameraFlagC.queuedStream != null)
				stream = CameraFlagC.queuedStream;
			// A failed prepare returns false and keeps the pending track and loader, so a later
			// call can repeat it.
			if (!stream.prepare(MusicLoader.pendingTrack, AudioManager.sampleArchive,
					InstrumentState.pendingLoader, 22050, (byte) 6))
				return false;
			AudioManager.stream = stream;
			AudioManager.stream.reset((byte) -49);
			// With a positive level, the volume is the smaller of that level and the counter. For
			// example, level 40 and counter 100 give 40. Otherwise the state goes to 0 and the
			// counter alone sets the volume.
			if (-1786478377 * SceneLocation.sharedInt > 0) {
				AudioManager.state = -1676481417;
				AudioManager.stream.setVolume(-1786478377 * SceneLocation.sharedInt
						> -220933953 * StatusKind.counter ? StatusKind.counter * -220933953
								: -1786478377 * SceneLocation.sharedInt,
						(byte) 107);
				for (int channel = 0; channel < (RequestQueueWorker.channelLevels.length); channel++) {
					AudioManager.stream.setChannelVolume(channel, RequestQueueWorker.channelLevels[channel],
							118862478);
					// Each stored channel level is applied and then reset to 255, so each stored
					// level is used for one start only.
					RequestQueueWorker.channelLevels[channel] = 255;
				}
			} else {
				AudioManager.state = 0;
				AudioManager.stream.setVolume(StatusKind.counter * -220933953, (byte) 116);
				for (int channel = 0; channel < RequestQueueWorker.channelLevels.length; channel++) {
					AudioManager.stream.setChannelVolume(channel, RequestQueueWorker.channelLevels[channel], -351541273);
					RequestQueueWorker.channelLevels[channel] = 255;
				}
			}
			// Playback starts, and the listener is notified, only when no queued stream was given.
			// A positive start time plays from that point instead of from the beginning.
			if (CameraFlagC.queuedStream == null) {
				if (AudioManager.startTime * 9137283750117479839L > 0L)
					AudioManager.stream.playFrom((MusicLoader.pendingTrack),
							AudioManager.looping, true, 9137283750117479839L * (AudioManager.startTime));
				else
					AudioManager.stream.play((MusicLoader.pendingTrack),
							AudioManager.looping, 1662746673);
				if (AudioManager.listener != null)
					AudioManager.listener.onStart(1603314589);
			}
			if (AudioSettings.constants != null)
				AudioSettings.constants.setSource(AudioManager.stream);
			// The pending fields are cleared only on the success path, so a started request is not
			// started again.
			MusicLoader.pendingTrack = null;
			InstrumentState.pendingLoader = null;
			ChatManager.chatArchive = null;
			AudioManager.startTime = 0L;
			CameraFlagC.queuedStream = null;
			AudioManager.listener = null;
			return true;
		} catch (Exception exception) {
			// On any exception the stream is stopped, the music error handler runs and false is
			// returned. The pending fields are left uncleared.
			exception.printStackTrace();
			AudioManager.stream.stop(-2140346426);
			Archive.handleMusicError((byte) 21);
			return false;
		}
	}

	static void postValueEvent(int first, int second, int unused) {
		// The entry is fetched or created under kind 15 with key 0, then reset before both values
		// are written into it.
		TypedCacheEntry event = UrlCodec.getOrCreateEntry(15, 0L);
		event.reset((byte) -9);
		event.value = 1991606505 * first;
		event.valueB = -1609256159 * second;
	}

	public static int[] getTriple(int i) {
		return (new int[] { -985652159 * MapIconLoader.bodyModelPBFileId, -1570439165 * MapIconLoader.bodyModelPSFileId,
				MapIconLoader.bodyModelBLFileId * -119274369 });
	}
}
