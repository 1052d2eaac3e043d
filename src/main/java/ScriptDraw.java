/**
 * Reads one group from an ArchiveCache and decodes it as an opcode stream, keeping the
 * HandlerDecoder result for opcode 1 in handler. It also holds static script operations and setup
 * hooks for shared client state. Several widget operations follow one pattern: read a widget hash
 * from the int stack, look up a LocationDefinition for it, pick widgetEntries[hash >> 16], and
 * pass all three on. Others push ints or a name, install shared loaders, or change the music
 * state.
 */
public class ScriptDraw {
    /**
     * Stays null if the stream has no opcode 1; a later opcode 1 overwrites an earlier result.
     */
    public ScriptHandler handler;

    /**
     * The group is decoded as soon as it is read, so handler is set by the time construction
     * returns.
     */
    public ScriptDraw(ArchiveCache archiveCache) {
	byte[] data = archiveCache.readGroupDataSingle
		       (-1779579065 * StringSplitter.defaultInstance.groupId,
			(byte) 8);
	decodeFromBuffer(new RSByteBuffer(data), (byte) -18);
    }

    /**
     * Stops at a zero byte. Opcode 1 passes the buffer to HandlerDecoder, which reads the handler
     * body. Any other opcode reads nothing more, so the next byte is taken as the next opcode.
     */
    void decodeFromBuffer(RSByteBuffer buffer, byte unused) {
	for (;;) {
	    int opcode = buffer.readUnsignedByte();
	    if (opcode == 0)
		break;
	    if (opcode == 1)
		handler = HandlerDecoder.decode(buffer, 27917000);
	}
    }

    /**
     * The same loop as decodeFromBuffer; only the int passed to HandlerDecoder.decode differs.
     */
    void decodeFromBufferB(RSByteBuffer buffer) {
	for (;;) {
	    int opcode = buffer.readUnsignedByte();
	    if (opcode == 0)
		break;
	    if (opcode == 1)
		handler = HandlerDecoder.decode(buffer, 1135064483);
	}
    }

    void decodeFromBufferC(RSByteBuffer buffer) {
	for (;;) {
	    int opcode = buffer.readUnsignedByte();
	    if (opcode == 0)
		break;
	    if (opcode == 1)
		handler = HandlerDecoder.decode(buffer, 1512948210);
	}
    }

    /**
     * The high 16 bits of the hash choose the group, so 0x00050003 selects widgetEntries[5]. A
     * negative hash or a group beyond the array throws.
     */
    static final void pushWidgetState(ScriptStack stack, int unused) {
	int widgetHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	LocationDefinition location = VarBitCache.getCachedObject(widgetHash, (byte) 100);
	WidgetEntries widgets = (ScriptTable.widgetEntries
				 [widgetHash >> 16]);
	AudioResampler.popIntToField(location, widgets, stack, 2051076847);
    }

    /**
     * The same lookup as pushWidgetState, handed to ServiceHolder.setWidgetBounds.
     */
    static final void pushWidgetPosition(ScriptStack stack, byte unused) {
	int widgetHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	LocationDefinition location = VarBitCache.getCachedObject(widgetHash, (byte) 90);
	WidgetEntries widgets = (ScriptTable.widgetEntries
				 [widgetHash >> 16]);
	ServiceHolder.setWidgetBounds(location, widgets, stack, 1899534780);
    }

    /**
     * The first int read is the flag, where any nonzero value means true, and the second is the
     * id. A caller must therefore push the id before the flag.
     */
    static final void pushNameOf(ScriptStack stack, int unused) {
	boolean flag = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] != 0;
	int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	stack.objectStack[((stack.objectStackPointer += 1359623063)
			   * 2010348583) - 1]
	    = ClientState.lookupName(id, 0, flag,
				     IcmpHolder.nameCache, (byte) -41);
    }

    /**
     * Installs one dispatcher in three shared places so that all three read from the same loader.
     */
    public static void setActiveDispatcher(DefinitionLoader7 dispatcher, int unused) {
	AnimationState.setLoader(dispatcher);
	SequenceStore.loader = dispatcher;
	SequenceTypes.sequences = dispatcher;
    }

    /**
     * A second call throws while a system is already stored. Passing null leaves the slot empty,
     * so a later call can still set it.
     */
    public static void setSoundSystem(MapFlagSet soundSystem, int unused) {
	if (ContextMenu.soundSystem != null)
	    throw new IllegalStateException("");
	ContextMenu.soundSystem = soundSystem;
    }

    static final void pushIsEnabled(ScriptStack stack, int unused) {
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = stack.parameterTable.flag ? 1 : 0;
    }

    /**
     * Pushes three ints: the scaled playTime over 60000, then that value minus the current time
     * and the scaled idle time over 60000, then 1 or 0 for CacheEntry.active. Division truncates,
     * so 150000 gives 2.
     */
    static final void pushPlayTimes(ScriptStack stack, int unused) {
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = (int) (ClockState.playTime * -5043318994335399257L / 60000L);
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = (int) ((ClockState.playTime * -5043318994335399257L
		      - Clock2.currentTime(1798774991)
		      - IdleTracker.idleTime * -2406367024665616675L)
		     / 60000L);
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1]
	    = CacheEntry.active ? 1 : 0;
    }

    /**
     * If pendingMusic is ready and has this id, it plays at the given volume, is recorded as
     * current and cleared, and a trackFinished packet carrying byte -1 is queued. Otherwise the
     * volume is scaled and the current track may change.
     */
    public static void handleNavigation(int musicID, int musicVolume,
					int blendMode, int unused) {
	if (null != PlayerSyncReader.pendingMusic
	    && PlayerSyncReader.pendingMusic.isReady((byte) 79)
	    && musicID == 642556119 * PlayerSyncReader.pendingMusic.musicId) {
	    SoundManager.playMusicWithVolume(PlayerSyncReader.pendingMusic, musicVolume);
	    SoundManager.currentMusicId = musicID * 1457607535;
	    PlayerSyncReader.pendingMusic = null;
	    ChatHistory.currentSong = null;
	    OutgoingPacket stream
		= AnimatedObject.createBufferedStream
		      (PacketType.trackFinished,
		       client.connection.cipher, 837958095);
	    stream.buffer.writeByte(-1, -10624840);
	    client.connection.addPacketLast(stream, -2078540705);
	} else {
	    // Scales the volume by a preference in 256ths: a volume of 200 with a preference of 128
	    // gives 200*128>>8 = 100.
	    musicVolume = (musicVolume
			   * (ClientState.preferences
			      .offsetState4.getValue(191577883))
			   >> 8);
	    // Id -1 resets caches unless sound is muted. Any other id starts a fade only if it differs
	    // from the current id or nothing is playing, and only if the volume is nonzero and sound
	    // is not muted.
	    if (musicID == -1 && !SoundManager.muted)
		ScriptStateCache.resetCaches(1973439116);
	    else if (-1 != musicID
		     && ((2087545743 * SoundManager.currentMusicId != musicID
			  || !ItemDefinition.isPlaying(-74056324))
			 && musicVolume != 0 && !SoundManager.muted)) {
		HostNameLookup.playSongWithFade
		    (blendMode, ConditionList.musicArchive, musicID, 0,
		     musicVolume, false, new MusicCallback(), -459329987);
		PendingEntity.refreshMusic(54);
	    }
	    // currentSong is cleared only when the id changes. The id is stored and locatedSound is
	    // cleared even when no fade started.
	    if (musicID != SoundManager.currentMusicId * 2087545743)
		ChatHistory.currentSong = null;
	    SoundManager.currentMusicId = 1457607535 * musicID;
	    ChatHistory.locatedSound = null;
	}
    }

    /**
     * The same widget lookup as pushWidgetState, passed to StatusKind.setScriptListener.
     */
    static final void pushGroupState(ScriptStack stack, byte unused) {
	int widgetHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
	LocationDefinition location = VarBitCache.getCachedObject(widgetHash, (byte) 57);
	WidgetEntries widgets = (ScriptTable.widgetEntries
				 [widgetHash >> 16]);
	StatusKind.setScriptListener(location, widgets, stack, (byte) 1);
    }
}
