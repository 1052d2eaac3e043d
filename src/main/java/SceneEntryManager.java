/**
 * Keeps a table of scene entries keyed by id, each owning a media stream with video, audio and
 * subtitle tracks. addEntry creates an entry, or calls AppFlags.startEntry directly when media
 * playback is off. The per-pass loops prefetch and decode each stream, release ended or failing
 * entries and hook audio into the mixer once. Canvas getters mark an entry refreshed, and the
 * refresh sweeps release entries that no canvas call touched since the previous sweep, so drawing
 * has to happen between sweeps. The pause, close and request methods act on one entry by id.
 */
public class SceneEntryManager {

	/**
	 * Matches the buffer size that addEntry passes to each new stream decoder.
	 */
	static final int DECODER_CAPACITY;

	static {
		DECODER_CAPACITY = 4096;
	}
	static LinkedNodeTable entries;
	/**
	 * One instance is shared by every canvas call, which overwrites its renderer before each use.
	 */
	static SpriteSource spriteSource;

	static {
		entries = new LinkedNodeTable(4);
		spriteSource = new SpriteSource();
	}

	SceneEntryManager() throws Throwable {
		throw new Error();
	}

	// Releases entries that were not refreshed since the previous pass and clears the flag on the rest.
	public static void releaseUnrefreshed() {
		SceneEntry entry;
		for (entry = (SceneEntry)entries.firstNode(1731468011); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			// An entry with no canvas call since the last sweep is released; a marked one has its
			// mark cleared, so it must be drawn again to survive the next sweep.
			if (!entry.refreshed) {
				CompassModel.releaseEntry(-768211585 * entry.tag, 1212844695);
			} else {
				entry.refreshed = false;
			}
		}

	}

	public static void togglePause(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			// The new state goes to the media mute toggle, and a paused entry also blocks the
			// update loops from starting its audio.
			entry.paused = !entry.paused;
			entry.media.toggleMuteState(entry.paused, -2011908475);
		}

	}

	/**
	 * Does the same as togglePause.
	 */
	public static void flipPause(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			entry.paused = !entry.paused;
			entry.media.toggleMuteState(entry.paused, -2011908475);
		}

	}

	public static void closeEntry(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			// The media is closed first, then AppFlags is notified with the entry's tag and flag,
			// and unlinking last makes later lookups of this id return null.
			entry.media.closeWithCheck((byte)42);
			AppFlags.startEntry(entry.tag * -768211585, entry.flag, -1399678317);
			entry.unlink(18481435);
		}

	}

	/**
	 * Same steps as closeEntry.
	 */
	public static void removeEntry(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			entry.media.closeWithCheck((byte) -20);
			AppFlags.startEntry(entry.tag * -768211585, entry.flag, 739927472);
			entry.unlink(557997972);
		}

	}

	/**
	 * Same steps as closeEntry.
	 */
	public static void finishEntry(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			entry.media.closeWithCheck((byte)11);
			AppFlags.startEntry(entry.tag * -768211585, entry.flag, -1414461882);
			entry.unlink(-1421714860);
		}

	}

	static void requestEntry(int entryId, boolean sendToServer) {
		OutgoingPacket request;
		// When true, a STREAM packet carrying the id is built with the connection's cipher and
		// queued at the end of the outgoing list; otherwise the interface opens locally with -1 as
		// its third argument.
		if (sendToServer) {
			request = AnimatedObject.createBufferedStream(PacketType.STREAM, client.connection.cipher, 1085905968);
			request.buffer.writeTag(entryId, -768661916);
			client.connection.addPacketLast(request, -1936629830);
		} else {
			LocationDefinition.openInterface(OpcodeGroup.INTERFACE, entryId, -1, (byte) -26);
		}

	}

	public static AbstractCanvas getCanvas(Renderer renderer, int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			MediaRenderable renderable = entry.media.getTheoraStream(2018427164);
			// The entry is marked even when it has no video stream, so it still survives the next
			// refresh sweep.
			entry.refreshed = true;
			if (renderable != null) {
				// The renderer is set on the shared source just before the canvas is built from
				// it.
				spriteSource.renderer = renderer;
				return (AbstractCanvas)renderable.createCanvas(spriteSource, -721620426);
			}
		}

		return null;
	}

	// Returns the subtitle text whose time range covers the current buffered time.
	public static String getSubtitleText(int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			OggTextTrackDecoder cue = entry.media.getSelectedKateShort((short) -8567);
			if (cue != null) {
				double time = entry.media.getBufferedTime(-137122547);
				// Both bounds are inclusive: for a cue from 2.0 to 5.0, a time of 5.0 returns the
				// text and 5.1 returns null.
				if (cue.getStartTime(-1483178493) <= time && cue.getEndTime(-351374423) >= time) {
					return cue.getText(-2018081637);
				}
			}
		}

		return null;
	}

	/**
	 * Same behavior as getCanvas.
	 */
	public static AbstractCanvas getEntryCanvas(Renderer renderer, int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			MediaRenderable renderable = entry.media.getTheoraStream(192766344);
			entry.refreshed = true;
			if (renderable != null) {
				spriteSource.renderer = renderer;
				return (AbstractCanvas)renderable.createCanvas(spriteSource, 662465161);
			}
		}

		return null;
	}

	/**
	 * Releases every entry whatever its refreshed mark.
	 */
	public static void releaseAll() {
		SceneEntry entry;
		for (entry = (SceneEntry)entries.firstNode(1391946151); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
		}

	}

	/**
	 * Same sweep as releaseUnrefreshed.
	 */
	public static void releaseStale() {
		SceneEntry entry;
		for (entry = (SceneEntry)entries.firstNode(1887232142); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			if (!entry.refreshed) {
				CompassModel.releaseEntry(-768211585 * entry.tag, 1212844695);
			} else {
				entry.refreshed = false;
			}
		}

	}

	/**
	 * Same behavior as getCanvas.
	 */
	public static AbstractCanvas renderEntry(Renderer renderer, int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			MediaRenderable renderable = entry.media.getTheoraStream(1143874293);
			entry.refreshed = true;
			if (renderable != null) {
				spriteSource.renderer = renderer;
				return (AbstractCanvas)renderable.createCanvas(spriteSource, 804778757);
			}
		}

		return null;
	}

	// Decodes every entry, releasing finished or failing ones and starting audio once per entry.
	public static void updateEntries() {
		for (SceneEntry entry = (SceneEntry)entries.firstNode(1935503592); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			// An entry whose stream has reached its end is released instead of decoded.
			if (entry.media.isEndReachedFlag(1631561948)) {
				CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
			} else {
				entry.media.prefetchBlocks((byte) 8);

				try {
					entry.media.decodeLoop((byte) -116);
				} catch (Exception exception) {
					CurveRasterizer.reportError("" + entry.tag * -768211585, exception, -884516782);
					CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
				}

				// started is set only after a sink has been added, so an entry whose stream or
				// sink is not yet available is retried on later passes.
				if (!entry.started && !entry.paused) {
					VorbisStream holder = entry.media.getVorbisStream(984686939);
					if (holder != null) {
						BufferedAudioStream sink = holder.getAudioSink(-625972804);
						if (sink != null) {
							sink.setOutputVolume(-1868610339 * entry.index, (byte) 126);
							AudioSystem.mixer.addActive(sink);
							entry.started = true;
						}
					}
				}
			}
		}

	}

	/**
	 * Same behavior as getCanvas.
	 */
	public static AbstractCanvas getFrameCanvas(Renderer renderer, int entryId) {
		SceneEntry entry = (SceneEntry)entries.findNode(entryId);
		if (entry != null) {
			MediaRenderable renderable = entry.media.getTheoraStream(1181778947);
			entry.refreshed = true;
			if (renderable != null) {
				spriteSource.renderer = renderer;
				return (AbstractCanvas)renderable.createCanvas(spriteSource, 1504727316);
			}
		}

		return null;
	}

	/**
	 * Runs the same steps as updateEntries.
	 */
	public static void processEntries() {
		for (SceneEntry entry = (SceneEntry)entries.firstNode(1287365106); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			if (entry.media.isEndReachedFlag(-1057636607)) {
				CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
			} else {
				entry.media.prefetchBlocks((byte) 8);

				try {
					entry.media.decodeLoop((byte) -48);
				} catch (Exception exception) {
					CurveRasterizer.reportError("" + entry.tag * -768211585, exception, -1410172281);
					CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
				}

				if (!entry.started && !entry.paused) {
					VorbisStream holder = entry.media.getVorbisStream(1619840607);
					if (holder != null) {
						BufferedAudioStream sink = holder.getAudioSink(832755647);
						if (sink != null) {
							sink.setOutputVolume(-1868610339 * entry.index, (byte) 124);
							AudioSystem.mixer.addActive(sink);
							entry.started = true;
						}
					}
				}
			}
		}

	}

	public static void addEntry(int entryId, int index, boolean flag) {
		// An id that is already present is ignored, so repeated calls add nothing.
		if (entries.findNode(entryId) == null) {
			if (!client.mediaPlaybackEnabled) {
				AppFlags.startEntry(entryId, flag, -1110768058);
			} else {
				SceneEntry entry = new SceneEntry(
					entryId, new ArchiveStreamDecoder(4096, ModeProvider.modeArchive, entryId), index, flag
				);
				// The subtitle track is chosen from the current language code before the entry
				// joins the table.
				entry.media.selectKateTrack(IcmpHolder.language.getLanguageCodeOf(216520843), 2067066051);
				entries.put(entry, entryId);
			}
		}

	}

	/**
	 * Releases every entry, as releaseAll does.
	 */
	public static void clearEntries() {
		SceneEntry entry;
		for (entry = (SceneEntry)entries.firstNode(1314630359); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
		}

	}

	/**
	 * Releases every entry, as releaseAll does.
	 */
	public static void releaseEntries() {
		SceneEntry entry;
		for (entry = (SceneEntry)entries.firstNode(1273533634); entry != null; entry = (SceneEntry)entries.nextNode(-233125164)) {
			CompassModel.releaseEntry(entry.tag * -768211585, 1212844695);
		}

	}

	/**
	 * Same as requestEntry.
	 */
	static void submitEntryRequest(int entryId, boolean sendToServer) {
		OutgoingPacket request;
		if (sendToServer) {
			request = AnimatedObject.createBufferedStream(PacketType.STREAM, client.connection.cipher, 1322520377);
			request.buffer.writeTag(entryId, 2133888652);
			client.connection.addPacketLast(request, -1918833523);
		} else {
			LocationDefinition.openInterface(OpcodeGroup.INTERFACE, entryId, -1, (byte) 62);
		}

	}

	public static SharedInterface getSharedInterface(int unused) {
		// Throws IllegalStateException while ContextMenu holds no shared interface, so callers
		// need it set first.
		if (ContextMenu.sharedInterface == null) {
			throw new IllegalStateException("");
		} else {
			return ContextMenu.sharedInterface;
		}
	}
	public static LinkedQueue pendingList;
	public static Object timedTexts;
}
