/**
 * Replaces the settings name. The wire form is a string followed by an unsigned short that is read
 * but not stored.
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
		// This must read the same layout as the other decoders, including the discarded short, so
		// the buffer ends at the same position.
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

	/**
	 * Returns true only on the call that starts the stream. A false return keeps pending track and
	 * loader so a later call resumes where this one stopped.
	 */
	public static boolean startPendingMusic(int i) {
		try {
			if (2 != MusicPlayer.state * -754579499)
				return false;
			// The track is loaded once and kept across calls until a start succeeds.
			if (MusicLoader.pendingTrack == null) {
				MusicLoader.pendingTrack = MidiSong.loadTrack(ChatMessages.pendingSongArchive, MusicQueue.groupId * 1522808187,
						1449180545 * MusicRequest.fileId);
				if (MusicLoader.pendingTrack == null)
					return false;
			}
			if (InstrumentState.pendingLoader == null)
				InstrumentState.pendingLoader = new LocModelCache(ConditionList.soundArchive, MusicPlayer.patchArchive);
			MusicStream stream = MusicPlayer.currentStream;
			// An override stream takes precedence over the current one.
			if (MusicOverride.stream != null)
				stream = MusicOverride.stream;
			if (!stream.prepare(MusicLoader.pendingTrack, MusicPlayer.sampleArchive,
					InstrumentState.pendingLoader, 22050, (byte) 6))
				return false;
			MusicPlayer.currentStream = stream;
			MusicPlayer.currentStream.reset((byte) -49);
			// When fading in, the starting volume is capped at the music volume.
			if (-1786478377 * MusicFade.startVolume > 0) {
				MusicPlayer.state = -1676481417;
				MusicPlayer.currentStream.setVolume(-1786478377 * MusicFade.startVolume
						> -220933953 * StatusKind.counter ? StatusKind.counter * -220933953
								: -1786478377 * MusicFade.startVolume,
						(byte) 107);
				for (int channel = 0; channel < (ChannelVolumes.pending.length); channel++) {
					MusicPlayer.currentStream.setChannelVolume(channel, ChannelVolumes.pending[channel],
							118862478);
					// Each pending channel volume is reset to 255 after use, so it applies to one
					// start only.
					ChannelVolumes.pending[channel] = 255;
				}
			} else {
				MusicPlayer.state = 0;
				MusicPlayer.currentStream.setVolume(StatusKind.counter * -220933953, (byte) 116);
				for (int channel = 0; channel < ChannelVolumes.pending.length; channel++) {
					MusicPlayer.currentStream.setChannelVolume(channel, ChannelVolumes.pending[channel], -351541273);
					ChannelVolumes.pending[channel] = 255;
				}
			}
			// Only a stream that is not an override is started here, and only then is the listener
			// told.
			if (MusicOverride.stream == null) {
				if (MusicPlayer.startOffset * 9137283750117479839L > 0L)
					MusicPlayer.currentStream.playFrom((MusicLoader.pendingTrack),
							MusicPlayer.looping, true, 9137283750117479839L * (MusicPlayer.startOffset));
				else
					MusicPlayer.currentStream.play((MusicLoader.pendingTrack),
							MusicPlayer.looping, 1662746673);
				if (MusicPlayer.listener != null)
					MusicPlayer.listener.onStart(1603314589);
			}
			if (SetIndexChange.musicObserver != null)
				SetIndexChange.musicObserver.onStreamChanged(MusicPlayer.currentStream);
			// All pending state is cleared so the next call does not start the same track again.
			MusicLoader.pendingTrack = null;
			InstrumentState.pendingLoader = null;
			ChatMessages.pendingSongArchive = null;
			MusicPlayer.startOffset = 0L;
			MusicOverride.stream = null;
			MusicPlayer.listener = null;
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			MusicPlayer.currentStream.stop(-2140346426);
			Archive.handleMusicError((byte) 21);
			return false;
		}
	}

	static void postValueEvent(int first, int second, int unused) {
		QueuedEvent event = EventFactory.create(15, 0L);
		event.submit((byte) -9);
		event.firstValue = 1991606505 * first;
		event.secondValue = -1609256159 * second;
	}

	public static int[] getTriple(int i) {
		return (new int[] { -985652159 * ValueTriple.first, -1570439165 * ValueTriple.second,
				ValueTriple.third * -119274369 });
	}
}
