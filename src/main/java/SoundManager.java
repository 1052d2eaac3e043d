/**
 * Runs the client's sound. It builds and rebuilds two audio outputs: an effects output created at
 * 22050 and a music output fed by a shared SoundMixer. It queues location and interface sound
 * effects into a fixed 50-slot array, and it starts or switches music tracks with the volume
 * scaled by a music preference. It also sends sound packets to the server and sets an ambient
 * volume from the local player's distance to the current ambient area. Many methods come in
 * near-identical groups that differ only in the constant arguments passed to their callees. The
 * effect queue and filter methods use the outputs and mixer that initSoundSystem creates, so that
 * setup has to run first.
 */
public class SoundManager {
	static final int SMALL_BUFFER_SIZE = 4096;
	static final int LARGE_BUFFER_SIZE = 16384;
	static final int MAX_SOUND_EFFECTS = 50;
	public static final int DEFAULT_MODE = 2;
	static final int NONE = 0;
	static final int HALF_BUFFER_SIZE = 16384;
	static final int CHUNK_SIZE = 4096;
	/**
	 * Read only inside the music-start checks of the playMusic variants, where it takes part in
	 * deciding whether the music filter is rebuilt.
	 */
	public static int currentMusicId = -1457607535;
	/**
	 * Set true by every playMusic variant after a track starts; while it is true, later calls skip
	 * the filter rebuild.
	 */
	public static boolean musicActive = false;
	public static int savedMusicVolume = -2107205761;
	static final int MEDIUM_BUFFER_SIZE = 8192;
	static AudioResampler audioResampler;
	static boolean muted;
	static boolean musicPlaying;
	static boolean musicPending;
	static boolean musicFading;
	static final int MEDIUM_BUFFER_SIZE_B = 8192;
	static int soundEffectCount = 0;
	/**
	 * Queue of pending effects. Entries fill upward from index 0 as soundEffectCount grows, and
	 * flushDelayedEffects reads every slot below the count. Every enqueue method refuses to add
	 * once the count check against 50 fails.
	 */
	static PendingEntity[] soundEffects = new PendingEntity[50];
	/**
	 * Read by the updateAmbientVolume variants; nothing here assigns it except its initial null.
	 */
	static AmbientArea ambientArea = null;
	/**
	 * Written by the startAmbientArea variants with coordinates already scaled to world units.
	 */
	static AmbientArea pendingAmbientArea = null;
	
	/**
	 * Throws on construction so the class is never instantiated; every member is static.
	 */
	SoundManager() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Stops the effects output and then the music output. Each is checked for null, so this can
	 * run before initSoundSystem without a NullPointerException.
	 */
	public static void stopStreams() {
		if (LoadManager.audioConstants != null) {
			LoadManager.audioConstants.stop();
		}
		if (ItemDefinition.musicStream != null) {
			ItemDefinition.musicStream.stop();
		}
	}
	
	/**
	 * Forwards to AppFlags.setVolume; the third argument is a fixed constant, not derived from
	 * channel or volume.
	 */
	public static void applyVolume(int channel, int volume) {
		AppFlags.setVolume(channel, volume, -1325324992);
	}
	
	/**
	 * The order matters. configure sets the shared format at 22050 with a flag that is true only
	 * when the toggle preference equals 1. Then the effects output (index 0, 22050) is created and
	 * given a fresh default filter. Then the music output (index 1, 2048) is created. The new
	 * mixer must exist before setSource attaches it to the music output. Last, a resampler from
	 * 22050 to AudioSystem.sampleRate is built.
	 */
	public static void initSoundSystem() {
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -11) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		AudioSystem.mixer = new SoundMixer();
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
		audioResampler = new AudioResampler(22050, AudioSystem.sampleRate);
		LocationShapeSub4.clearSettings((byte) 92);
	}
	
	/**
	 * Same steps as initSoundSystem with different constant bytes. Because it creates a new
	 * SoundMixer, anything attached to the old mixer is no longer fed to the new music output.
	 */
	public static void reinitSoundSystem() {
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -45) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		AudioSystem.mixer = new SoundMixer();
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
		audioResampler = new AudioResampler(22050, AudioSystem.sampleRate);
		LocationShapeSub4.clearSettings((byte) 57);
	}
	
	/**
	 * Runs handleNavigation on the origin first, then stores the area as pending. Tiles are
	 * shifted left 9 (times 512), the radius left 8 (times 256) and fadeTicks multiplied by 8. For
	 * example, tile (10, 20), radius 3 and fade 5 become 5120, 10240, 768 and 40.
	 */
	public static void startAmbientArea(int areaId, int tileX, int tileY, int innerRadius, int fadeTicks, int originX, int originY) {
		ScriptDraw.handleNavigation(originX, originY, 100, 1323433363);
		pendingAmbientArea = new AmbientArea(areaId, tileX << 9, tileY << 9, innerRadius << 8, fadeTicks * 8);
	}
	
	/**
	 * With null it builds a default MusicStream; otherwise it copy-constructs from filter. Either
	 * way setParameters(9, 128, ...) is applied, so the result always carries those two values
	 * whatever the source had.
	 */
	static MusicStream copyOrCreateFilter(MusicStream filter) {
		MusicStream copy = (filter == null ? new MusicStream() : new MusicStream(filter));
		copy.setParameters(9, 128, 1542859387);
		return copy;
	}
	
	/**
	 * Queues or plays one sound from a location definition. Nothing happens unless the queue count
	 * check passes, the definition, its table and the chosen entry are non-null, soundIndex is
	 * below the table length, and the source is on the local player's plane.
	 */
	public static void playLocSound(ObjectDefinition6 definition, int soundIndex, SceneEntity source) {
		if ((862185575 * soundEffectCount < 50) && definition != null && definition.soundTable != null && soundIndex < definition.soundTable.length && definition.soundTable[soundIndex] != null && ClientUtils.localPlayer.plane == source.plane) {
			// packed entry: sound id in the high bits, type in bits 5-7, range in the low 5 bits
			int packed = definition.soundTable[soundIndex][0];
			// For example, packed 0x1234A5 gives soundId 0x1234; the low byte 0xA5 (10100101)
			// gives type (0xA5 >> 5) & 7 = 5 and range 0xA5 & 31 = 5.
			int soundId = packed >> 8;
			int soundType = packed >> 5 & 7;
			int range = packed & 31;
			if (definition.soundTable[soundIndex].length > 1) {
				// pick runs from 0 to length - 1. Index 0 keeps the id decoded above, while other
				// indices use the raw table value as the id without unpacking it. For a
				// three-entry table each index is about equally likely.
				int pick = (int) (Math.random() * definition.soundTable[soundIndex].length);
				if (pick > 0) {
					soundId = definition.soundTable[soundIndex][pick];
				}
			}
			int volume = 256;
			if (definition.minVolumes != null && definition.maxVolumes != null) {
				// Uniform between min and max, truncated toward min; when max equals min the
				// result is exactly min. Without both arrays the volume stays 256.
				volume = (int) (Math.random() * (definition.maxVolumes[soundIndex] - definition.minVolumes[soundIndex])) + definition.minVolumes[soundIndex];
			}
			// A missing priorities array gives the default priority 255.
			int priority = definition.priorities == null ? 255 : definition.priorities[soundIndex];
			// Range 0 means non-positional. It plays only when the source is the local player;
			// range-0 sounds from other sources are dropped. Spatial definitions go to
			// enqueueSpawn, others to addPendingEntity, and neither touches soundEffects.
			if (range == 0) {
				if (ClientUtils.localPlayer == source) {
					if (definition.spatial) {
						LocationKey.enqueueSpawn(soundId, soundType, 0, priority, false, volume, (short) -23198);
					} else {
						PlayerSyncReader.addPendingEntity(soundId, soundType, 0, priority, volume, (byte) 8);
					}
				}
			} else {
				// Ranged sounds are gated by a preference: offsetState1 for the local player and
				// offsetState2 for everyone else. A value of 0 returns before anything is queued.
				if (source == ClientUtils.localPlayer) {
					if (ClientState.preferences.offsetState1.getValue(191577883) == 0) {
						return;
					}
				} else if (ClientState.preferences.offsetState2.getValue(191577883) == 0) {
					return;
				}
				Vector3 position = source.getEntity().position;
				// World units run 512 per tile, and 256 is taken off first. For example, x = 5376
				// gives (5376 - 256) >> 9 = 10.
				int tileXCoord = ((int) position.x - 256) >> 9;
				int tileYCoord = ((int) position.z - 256) >> 9;
				// For non-local sources this packs plane, tile x, tile y and range into one int;
				// the local player gets 0. For example, plane 1, tile (10, 20) and range 5 give
				// 16777216 + 655360 + 5120 + 5 = 17437701.
				int extra = source == ClientUtils.localPlayer ? 0 : range + ((tileYCoord << 8) + ((source.plane << 24) + (tileXCoord << 16)));
				// The compound update advances soundEffectCount, and the index expression names
				// the slot for the new entry. The type byte is 2 for spatial definitions and 1
				// otherwise, and the source entity is kept on the entry.
				soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = new PendingEntity(definition.spatial ? (byte) 2 : (byte) 1, soundId, soundType, 0, priority, extra, volume, source);
			}
		}
	}
	
	/**
	 * Calls four helpers in a fixed order; neither output stream is touched here.
	 */
	public static void releaseAudioBuffers() {
		StepDirection.release((byte) 10);
		CharConfig.pumpStreamBuffer(-1777286756);
		ObjectOps.clearCachedSprites((byte) 122);
		CachedFileBuffer.applyFogEffect(-731649533);
	}
	
	/**
	 * Releases audio through CharCaseMapper.releaseAudio and rebuilds both outputs as
	 * initSoundSystem does. It keeps the existing AudioSystem.mixer and resampler rather than
	 * making new ones, so streams already in the mixer carry on into the new music output. It
	 * relies on an earlier initSoundSystem having created the mixer.
	 */
	public static void reinitAudioStreams() {
		CharCaseMapper.releaseAudio((byte) -37);
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -123) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
	}
	
	/**
	 * Same steps as reinitAudioStreams, differing only in the constant byte passed to releaseAudio
	 * and getToggleValue.
	 */
	public static void reinitAudioStreamsB() {
		CharCaseMapper.releaseAudio((byte) -18);
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -114) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
	}
	
	/**
	 * Sends channel -1 with volume 255, the same call the playMusic variants make right after
	 * starting a track.
	 */
	public static void resetVolume() {
		AppFlags.setVolume(-1, 255, -2074632269);
	}
	
	/**
	 * Identical to copyOrCreateFilter apart from the constant third argument to setParameters.
	 */
	static MusicStream copyOrCreateFilterB(MusicStream filter) {
		MusicStream copy = (filter == null ? new MusicStream() : new MusicStream(filter));
		copy.setParameters(9, 128, 236661687);
		return copy;
	}
	
	/**
	 * Sets filter as the source of the effects output. When attach is true it also passes the
	 * sound, stream archives, the filter and that output to AudioManager.initTrackSet.
	 * LoadManager.audioConstants is dereferenced without a check, so an output must already exist.
	 */
	static void addStreamFilter(boolean attach, MusicStream filter) {
		LoadManager.audioConstants.setSource(filter);
		if (attach) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, filter, LoadManager.audioConstants);
		}
	}
	
	static void addStreamFilterB(boolean attach, MusicStream filter) {
		LoadManager.audioConstants.setSource(filter);
		if (attach) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, filter, LoadManager.audioConstants);
		}
	}
	
	static void addStreamFilterC(boolean attach, MusicStream filter) {
		LoadManager.audioConstants.setSource(filter);
		if (attach) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, filter, LoadManager.audioConstants);
		}
	}
	
	static void addStreamFilterD(boolean attach, MusicStream filter) {
		LoadManager.audioConstants.setSource(filter);
		if (attach) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, filter, LoadManager.audioConstants);
		}
	}
	
	static void addStreamFilterE(boolean attach, MusicStream filter) {
		LoadManager.audioConstants.setSource(filter);
		if (attach) {
			AudioManager.initTrackSet(ConditionList.soundArchive, RegionOrigin.soundArchive, HardwareTextureBuffer.audioStreamArchive, filter, LoadManager.audioConstants);
		}
	}
	
	/**
	 * Scales volume by the music preference: volume times preference, shifted right 8, so 255 at
	 * preference 128 gives 127. A scaled volume of 0 or an id of -1 returns with musicActive
	 * unchanged. On the first start, when music is ready and no pending flag is set, the music
	 * filter is fetched, refreshed and installed as a copy. The track then starts, the volume is
	 * reset, and musicActive is set.
	 */
	public static void playMusic(int musicId, int flags, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (volume != 0 && musicId != -1) {
			if ((!musicActive) && 2087545743 * currentMusicId != -1 && ItemDefinition.isMusicReady(-431863931) && !(AudioResampler.hasPendingFlag(1979504431))) {
				ChatHistory.musicFilter = TimeoutActor.getSpecialSprite((byte) 2);
				PendingEntity.refreshMusic(754249050);
				MusicStream filter = SoundManager.copyOrCreateFilter(ChatHistory.musicFilter);
				EntryCache.updateVisibleEntry(true, filter, (byte) 1);
			}
			AudioManager.startTrackWithDefaults(ConditionList.musicArchive, musicId, 0, volume, false);
			AppFlags.setVolume(-1, 255, 66558422);
			musicActive = true;
		}
	}
	
	/**
	 * Identical sequence to releaseAudioBuffers with different constant arguments.
	 */
	public static void releaseAudioBuffersB() {
		StepDirection.release((byte) 10);
		CharConfig.pumpStreamBuffer(-452843813);
		ObjectOps.clearCachedSprites((byte) 95);
		CachedFileBuffer.applyFogEffect(-454810996);
	}
	
	/**
	 * Sends a SOUND packet carrying -1 right away, then records a pending load of musicId from the
	 * music archive. processMusicQueue sends the real id later, once that load is ready.
	 */
	public static void queueMusicRequest(int musicId) {
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SOUND, client.connection.cipher, 1996053406);
		packet.buffer.writeShort(-1, 798723035);
		client.connection.addPacketLast(packet, -1877256669);
		PlayerSyncReader.pendingMusic = new BodyModelB(ConditionList.musicArchive, musicId);
	}
	
	/**
	 * Sends the pending id only when a request exists, has not failed and has finished loading.
	 * pendingMusic is left set, so each call made while these conditions hold sends another
	 * packet.
	 */
	static void processMusicQueue() {
		if (PlayerSyncReader.pendingMusic != null && !PlayerSyncReader.pendingMusic.hasFailed((byte) 68) && PlayerSyncReader.pendingMusic.isLoaded(-559970556)) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SOUND, client.connection.cipher, 161297009);
			packet.buffer.writeShort(PlayerSyncReader.pendingMusic.musicId * 642556119, 200015387);
			client.connection.addPacketLast(packet, -1913454060);
		}
	}
	
	/**
	 * Pauses both outputs, skipping any that was never created.
	 */
	public static void pauseStreams() {
		if (LoadManager.audioConstants != null) {
			LoadManager.audioConstants.pause();
		}
		if (ItemDefinition.musicStream != null) {
			ItemDefinition.musicStream.pause();
		}
	}
	
	public static void stopStreamsB() {
		if (LoadManager.audioConstants != null) {
			LoadManager.audioConstants.stop();
		}
		if (ItemDefinition.musicStream != null) {
			ItemDefinition.musicStream.stop();
		}
	}
	
	/**
	 * Replaces the array instead of clearing it and zeroes the count. Streams already started for
	 * old entries are not stopped here.
	 */
	public static void resetSoundEffects() {
		soundEffects = new PendingEntity[50];
		soundEffectCount = 0;
	}
	
	/**
	 * Same logic as playLocSound, differing only in the constant passed to enqueueSpawn.
	 */
	public static void playLocSoundB(ObjectDefinition6 definition, int soundIndex, SceneEntity source) {
		if ((862185575 * soundEffectCount < 50) && definition != null && definition.soundTable != null && soundIndex < definition.soundTable.length && definition.soundTable[soundIndex] != null && ClientUtils.localPlayer.plane == source.plane) {
			// packed entry: sound id in the high bits, type in bits 5-7, range in the low 5 bits
			int packed = definition.soundTable[soundIndex][0];
			int soundId = packed >> 8;
			int soundType = packed >> 5 & 7;
			int range = packed & 31;
			if (definition.soundTable[soundIndex].length > 1) {
				int pick = (int) (Math.random() * definition.soundTable[soundIndex].length);
				if (pick > 0) {
					soundId = definition.soundTable[soundIndex][pick];
				}
			}
			int volume = 256;
			if (definition.minVolumes != null && definition.maxVolumes != null) {
				volume = (int) (Math.random() * (definition.maxVolumes[soundIndex] - definition.minVolumes[soundIndex])) + definition.minVolumes[soundIndex];
			}
			int priority = definition.priorities == null ? 255 : definition.priorities[soundIndex];
			if (range == 0) {
				if (ClientUtils.localPlayer == source) {
					if (definition.spatial) {
						LocationKey.enqueueSpawn(soundId, soundType, 0, priority, false, volume, (short) 7490);
					} else {
						PlayerSyncReader.addPendingEntity(soundId, soundType, 0, priority, volume, (byte) 8);
					}
				}
			} else {
				if (source == ClientUtils.localPlayer) {
					if (ClientState.preferences.offsetState1.getValue(191577883) == 0) {
						return;
					}
				} else if (ClientState.preferences.offsetState2.getValue(191577883) == 0) {
					return;
				}
				Vector3 position = source.getEntity().position;
				int tileXCoord = ((int) position.x - 256) >> 9;
				int tileYCoord = ((int) position.z - 256) >> 9;
				int extra = source == ClientUtils.localPlayer ? 0 : range + ((tileYCoord << 8) + ((source.plane << 24) + (tileXCoord << 16)));
				soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = new PendingEntity(definition.spatial ? (byte) 2 : (byte) 1, soundId, soundType, 0, priority, extra, volume, source);
			}
		}
	}
	
	/**
	 * Same logic as playMusic with different constants to isMusicReady, getSpecialSprite and
	 * setVolume.
	 */
	public static void playMusicB(int musicId, int flags, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (volume != 0 && musicId != -1) {
			if ((!musicActive) && 2087545743 * currentMusicId != -1 && ItemDefinition.isMusicReady(-563070976) && !(AudioResampler.hasPendingFlag(1979504431))) {
				ChatHistory.musicFilter = TimeoutActor.getSpecialSprite((byte) 48);
				PendingEntity.refreshMusic(754249050);
				MusicStream filter = SoundManager.copyOrCreateFilter(ChatHistory.musicFilter);
				EntryCache.updateVisibleEntry(true, filter, (byte) 1);
			}
			AudioManager.startTrackWithDefaults(ConditionList.musicArchive, musicId, 0, volume, false);
			AppFlags.setVolume(-1, 255, 309497954);
			musicActive = true;
		}
	}
	
	/**
	 * A reduced form of playLocSound. There is no plane check, no range decoding and no preference
	 * gate, and entries never go into soundEffects even though the queue count is checked. Every
	 * accepted sound goes straight to enqueueSpawn or addPendingEntity.
	 */
	public static void playLocSoundSimple(ObjectDefinition6 definition, int soundIndex) {
		if ((862185575 * soundEffectCount < 50) && definition != null && definition.soundTable != null && soundIndex < definition.soundTable.length && definition.soundTable[soundIndex] != null) {
			int packed = definition.soundTable[soundIndex][0];
			int soundId = packed >> 8;
			int soundType = packed >> 5 & 7;
			if (definition.soundTable[soundIndex].length > 1) {
				int pick = (int) (Math.random() * definition.soundTable[soundIndex].length);
				if (pick > 0) {
					soundId = definition.soundTable[soundIndex][pick];
				}
			}
			int volume = 256;
			if (definition.minVolumes != null && definition.maxVolumes != null) {
				// Volume comes from VolumeUtil.randomInRange here.
				volume = VolumeUtil.randomInRange(definition.minVolumes[soundIndex], definition.maxVolumes[soundIndex], 102262443);
			}
			int priority = definition.priorities == null ? 255 : definition.priorities[soundIndex];
			if (definition.spatial) {
				LocationKey.enqueueSpawn(soundId, soundType, 0, priority, false, volume, (short) 6590);
			} else {
				PlayerSyncReader.addPendingEntity(soundId, soundType, 0, priority, volume, (byte) 8);
			}
		}
	}
	
	/**
	 * Queues a non-spatial effect of type 1 with no source entity. It returns null unless the
	 * offsetState1 preference is nonzero, count is nonzero, the queue check passes and id is not
	 * -1, so callers must handle null.
	 */
	public static PendingEntity addSoundEffect(int id, int count, int delay, int volume, int pan, int extra) {
		if (ClientState.preferences.offsetState1.getValue(191577883) != 0 && count != 0 && soundEffectCount * 862185575 < 50 && id != -1) {
			PendingEntity effect = new PendingEntity((byte) 1, id, count, delay, volume, pan, extra, null);
			soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = effect;
			return effect;
		}
		return null;
	}
	
	public static void reinitAudioStreamsC() {
		CharCaseMapper.releaseAudio((byte) -83);
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -21) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
	}
	
	/**
	 * The gate uses offsetState3 when spatial and offsetState2 otherwise. The entry type is 3 for
	 * spatial and 2 otherwise, and pan is fixed at 0. Type-3 entries are the ones
	 * flushDelayedEffects hands to AngleTracker.
	 */
	public static PendingEntity addSoundEffectB(int id, int count, int delay, int volume, boolean spatial, int extra) {
		if ((spatial ? ClientState.preferences.offsetState3.getValue(191577883) : ClientState.preferences.offsetState2.getValue(191577883)) != 0 && count != 0 && soundEffectCount * 862185575 < 50 && -1 != id) {
			PendingEntity effect = new PendingEntity(spatial ? (byte) 3 : (byte) 2, id, count, delay, volume, 0, extra, null);
			soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = effect;
			return effect;
		}
		return null;
	}
	
	/**
	 * Like addSoundEffectB but passes the caller's pan instead of 0.
	 */
	public static PendingEntity addSoundEffectC(int id, int count, int delay, int volume, int pan, boolean spatial, int extra) {
		if ((spatial ? ClientState.preferences.offsetState3.getValue(191577883) : ClientState.preferences.offsetState2.getValue(191577883)) != 0 && count != 0 && soundEffectCount * 862185575 < 50 && id != -1) {
			PendingEntity effect = new PendingEntity(spatial ? (byte) 3 : (byte) 2, id, count, delay, volume, pan, extra, null);
			soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = effect;
			return effect;
		}
		return null;
	}
	
	/**
	 * Same gate and entry construction as addSoundEffectC.
	 */
	public static PendingEntity addSoundEffectD(int id, int count, int delay, int volume, int pan, boolean spatial, int extra) {
		if ((spatial ? ClientState.preferences.offsetState3.getValue(191577883) : ClientState.preferences.offsetState2.getValue(191577883)) != 0 && count != 0 && soundEffectCount * 862185575 < 50 && id != -1) {
			PendingEntity effect = new PendingEntity(spatial ? (byte) 3 : (byte) 2, id, count, delay, volume, pan, extra, null);
			soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = effect;
			return effect;
		}
		return null;
	}
	
	public static void startAmbientAreaB(int areaId, int tileX, int tileY, int innerRadius, int fadeTicks, int originX, int originY) {
		ScriptDraw.handleNavigation(originX, originY, 100, -295195632);
		pendingAmbientArea = new AmbientArea(areaId, tileX << 9, tileY << 9, innerRadius << 8, fadeTicks * 8);
	}
	
	public static void reinitAudioStreamsD() {
		CharCaseMapper.releaseAudio((byte) -128);
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) 12) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
	}
	
	/**
	 * Works on a copy so the player's own position vector is not changed. The world base tile,
	 * times 512, is added to x and z so the position is in the same absolute units as the area,
	 * and the area's deltaX and deltaZ are passed for subtraction with the vector's own y. Volume
	 * is 1 inside innerRadius and 0 beyond outerRadius, and falls linearly across fadeRange
	 * between them. For example, inner 768, fade 512 and distance 1024 give 1 - 256/512 = 0.5, so
	 * 128 is passed on a 0 to 256 scale. Without an ambient area nothing is updated.
	 */
	static void updateAmbientVolume() {
		if (ambientArea != null) {
			Vector3 position = Vector3.copyOf(ClientUtils.localPlayer.getEntity().position);
			WorldCoordinate playerTile = client.world.getBase(87873709);
			position.x += (float) (-858211123 * playerTile.x << 9);
			position.z += (float) (1080799807 * playerTile.y << 9);
			position.subtractFloatsAlt((float) (376257355 * ambientArea.deltaX), position.y, (float) (-1484847253 * ambientArea.deltaZ));
			float distance = position.length();
			// The copy is released only after its length is taken, and it is not used afterwards.
			position.release();
			// full volume inside the inner radius, fading linearly to silence at the outer radius
			float ambientVolume = 0.0F;
			if (distance < (float) (1440728535 * ambientArea.innerRadius)) {
				ambientVolume = 1.0F;
			} else if (distance > (float) (1685957837 * ambientArea.outerRadius)) {
				ambientVolume = 0.0F;
			} else {
				distance -= (float) (1440728535 * ambientArea.innerRadius);
				ambientVolume = 1.0F - (distance / (float) (-1487707409 * ambientArea.fadeRange));
			}
			Transform.updateDisplayState((int) (ambientVolume * 256.0F), -2129262039);
		}
	}
	
	static void updateAmbientVolumeB() {
		if (ambientArea != null) {
			Vector3 position = Vector3.copyOf(ClientUtils.localPlayer.getEntity().position);
			WorldCoordinate playerTile = client.world.getBase(1942933200);
			position.x += (float) (-858211123 * playerTile.x << 9);
			position.z += (float) (1080799807 * playerTile.y << 9);
			position.subtractFloatsAlt((float) (376257355 * ambientArea.deltaX), position.y, (float) (-1484847253 * ambientArea.deltaZ));
			float distance = position.length();
			position.release();
			float ambientVolume = 0.0F;
			if (distance < (float) (1440728535 * ambientArea.innerRadius)) {
				ambientVolume = 1.0F;
			} else if (distance > (float) (1685957837 * ambientArea.outerRadius)) {
				ambientVolume = 0.0F;
			} else {
				distance -= (float) (1440728535 * ambientArea.innerRadius);
				ambientVolume = 1.0F - (distance / (float) (-1487707409 * ambientArea.fadeRange));
			}
			Transform.updateDisplayState((int) (ambientVolume * 256.0F), 816534329);
		}
	}
	
	/**
	 * The volume is scaled by the music preference even when music is null and the value goes
	 * unused. A null track resets the script state caches instead. Unlike playMusic, a scaled
	 * volume of 0 still switches tracks.
	 */
	public static void playMusicWithVolume(BodyModelB music, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (music == null) {
			ScriptStateCache.resetCaches(1973439116);
		} else {
			AudioManager.switchTrackFromQueue(music, volume);
			PendingEntity.refreshMusic(754249050);
		}
	}
	
	public static void playMusicWithVolumeB(BodyModelB music, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (music == null) {
			ScriptStateCache.resetCaches(1973439116);
		} else {
			AudioManager.switchTrackFromQueue(music, volume);
			PendingEntity.refreshMusic(754249050);
		}
	}
	
	public static void playMusicWithVolumeC(BodyModelB music, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (music == null) {
			ScriptStateCache.resetCaches(1973439116);
		} else {
			AudioManager.switchTrackFromQueue(music, volume);
			PendingEntity.refreshMusic(754249050);
		}
	}
	
	public static void playMusicWithVolumeD(BodyModelB music, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (music == null) {
			ScriptStateCache.resetCaches(1973439116);
		} else {
			AudioManager.switchTrackFromQueue(music, volume);
			PendingEntity.refreshMusic(754249050);
		}
	}
	
	public static void setVolumeB(int channel, int volume) {
		AppFlags.setVolume(channel, volume, 737937707);
	}
	
	/**
	 * Identical to copyOrCreateFilter apart from the constant passed to setParameters.
	 */
	static MusicStream copyOrCreateFilterC(MusicStream filter) {
		MusicStream copy = (filter == null ? new MusicStream() : new MusicStream(filter));
		copy.setParameters(9, 128, 323720333);
		return copy;
	}
	
	public static void playMusicC(int musicId, int flags, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (volume != 0 && musicId != -1) {
			if ((!musicActive) && 2087545743 * currentMusicId != -1 && ItemDefinition.isMusicReady(-308508977) && !(AudioResampler.hasPendingFlag(1979504431))) {
				ChatHistory.musicFilter = TimeoutActor.getSpecialSprite((byte) -23);
				PendingEntity.refreshMusic(754249050);
				MusicStream filter = SoundManager.copyOrCreateFilter(ChatHistory.musicFilter);
				EntryCache.updateVisibleEntry(true, filter, (byte) 1);
			}
			AudioManager.startTrackWithDefaults(ConditionList.musicArchive, musicId, 0, volume, false);
			AppFlags.setVolume(-1, 255, 1178452308);
			musicActive = true;
		}
	}
	
	public static void playMusicD(int musicId, int flags, int volume) {
		volume = volume * ClientState.preferences.offsetState4.getValue(191577883) >> 8;
		if (volume != 0 && musicId != -1) {
			if ((!musicActive) && 2087545743 * currentMusicId != -1 && ItemDefinition.isMusicReady(-926890563) && !(AudioResampler.hasPendingFlag(1979504431))) {
				ChatHistory.musicFilter = TimeoutActor.getSpecialSprite((byte) -58);
				PendingEntity.refreshMusic(754249050);
				MusicStream filter = SoundManager.copyOrCreateFilter(ChatHistory.musicFilter);
				EntryCache.updateVisibleEntry(true, filter, (byte) 1);
			}
			AudioManager.startTrackWithDefaults(ConditionList.musicArchive, musicId, 0, volume, false);
			AppFlags.setVolume(-1, 255, -646998487);
			musicActive = true;
		}
	}
	
	// picks a value between min and max, uniformly distributed on a base-2 logarithmic scale
	static int randomLogInRange(int min, int max) {
		// Both bounds must be positive so that Math.log gives finite values. For example, min 100
		// and max 400 give exponents from about 6.64 to 8.64, so results land between 100 and 400,
		// rounded by the + 0.5.
		double logMax = Math.log(max) / Math.log(2.0);
		double logMin = Math.log(min) / Math.log(2.0);
		double logValue = Math.random() * (logMax - logMin) + logMin;
		return (int) (Math.pow(2.0, logValue) + 0.5);
	}
	
	static int randomLogInRangeB(int min, int max) {
		double logMax = Math.log(max) / Math.log(2.0);
		double logMin = Math.log(min) / Math.log(2.0);
		double logValue = Math.random() * (logMax - logMin) + logMin;
		return (int) (Math.pow(2.0, logValue) + 0.5);
	}
	
	/**
	 * Visits every occupied slot but acts only on type-3 (spatial) entries, passing each to
	 * AngleTracker.releaseCache. Entries are not removed and the count is unchanged.
	 */
	public static void flushDelayedEffects() {
		for (int index = 0; index < soundEffectCount * 862185575; index++) {
			PendingEntity effect = soundEffects[index];
			if (3 == effect.type) {
				AngleTracker.releaseCache(effect, 219364185);
			}
		}
	}
	
	public static void flushDelayedEffectsB() {
		for (int index = 0; index < soundEffectCount * 862185575; index++) {
			PendingEntity effect = soundEffects[index];
			if (3 == effect.type) {
				AngleTracker.releaseCache(effect, -923146557);
			}
		}
	}
	
	/**
	 * A started effect is stopped through the mixer. An effect with no stream yet gets its delay
	 * set to Integer.MIN_VALUE instead, since there is nothing in the mixer to stop.
	 */
	public static void stopSoundEffect(PendingEntity effect) {
		if (effect.activeStream != null) {
			AudioSystem.mixer.stopStream(effect.activeStream);
		} else {
			effect.delay = Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Repeats initSoundSystem, including a new mixer and resampler, with a different constant
	 * byte.
	 */
	public static void initSoundSystemD() {
		AudioConstants.configure(22050, ClientState.preferences.toggleValueState.getToggleValue((byte) -88) == 1, 2);
		LoadManager.audioConstants = AudioConstants.create(ConsoleManager.canvas, 0, 22050);
		EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
		ItemDefinition.musicStream = AudioConstants.create(ConsoleManager.canvas, 1, 2048);
		AudioSystem.mixer = new SoundMixer();
		ItemDefinition.musicStream.setSource(AudioSystem.mixer);
		audioResampler = new AudioResampler(22050, AudioSystem.sampleRate);
		LocationShapeSub4.clearSettings((byte) 21);
	}
	
	public static void stopSoundEffectB(PendingEntity effect) {
		if (effect.activeStream != null) {
			AudioSystem.mixer.stopStream(effect.activeStream);
		} else {
			effect.delay = Integer.MIN_VALUE;
		}
	}
	
	/**
	 * Same packet and pending request as queueMusicRequest, with different constants.
	 */
	public static void queueMusicRequestB(int musicId) {
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SOUND, client.connection.cipher, 1561702285);
		packet.buffer.writeShort(-1, 2128820578);
		client.connection.addPacketLast(packet, -2105905918);
		PlayerSyncReader.pendingMusic = new BodyModelB(ConditionList.musicArchive, musicId);
	}
	
	public static void setVolumeC(int channel, int volume) {
		AppFlags.setVolume(channel, volume, 611776511);
	}
	
	public static void stopStreamsC() {
		if (LoadManager.audioConstants != null) {
			LoadManager.audioConstants.stop();
		}
		if (ItemDefinition.musicStream != null) {
			ItemDefinition.musicStream.stop();
		}
	}
	
	public static PendingEntity addSoundEffectE(int id, int count, int delay, int volume, boolean spatial, int extra) {
		if ((spatial ? ClientState.preferences.offsetState3.getValue(191577883) : ClientState.preferences.offsetState2.getValue(191577883)) != 0 && count != 0 && soundEffectCount * 862185575 < 50 && -1 != id) {
			PendingEntity effect = new PendingEntity(spatial ? (byte) 3 : (byte) 2, id, count, delay, volume, 0, extra, null);
			soundEffects[(soundEffectCount -= 560680105) * 862185575 - 1] = effect;
			return effect;
		}
		return null;
	}
	
	/**
	 * Same as queueMusicRequest with different constants.
	 */
	public static void queueMusicRequestC(int musicId) {
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SOUND, client.connection.cipher, 1875865144);
		packet.buffer.writeShort(-1, 722123635);
		client.connection.addPacketLast(packet, -2094076461);
		PlayerSyncReader.pendingMusic = new BodyModelB(ConditionList.musicArchive, musicId);
	}
	
	static void updateAmbientVolumeC() {
		if (ambientArea != null) {
			Vector3 position = Vector3.copyOf(ClientUtils.localPlayer.getEntity().position);
			WorldCoordinate playerTile = client.world.getBase(823500831);
			position.x += (float) (-858211123 * playerTile.x << 9);
			position.z += (float) (1080799807 * playerTile.y << 9);
			position.subtractFloatsAlt((float) (376257355 * ambientArea.deltaX), position.y, (float) (-1484847253 * ambientArea.deltaZ));
			float distance = position.length();
			position.release();
			float ambientVolume = 0.0F;
			if (distance < (float) (1440728535 * ambientArea.innerRadius)) {
				ambientVolume = 1.0F;
			} else if (distance > (float) (1685957837 * ambientArea.outerRadius)) {
				ambientVolume = 0.0F;
			} else {
				distance -= (float) (1440728535 * ambientArea.innerRadius);
				ambientVolume = 1.0F - (distance / (float) (-1487707409 * ambientArea.fadeRange));
			}
			Transform.updateDisplayState((int) (ambientVolume * 256.0F), 721443808);
		}
	}
	
	static void processMusicQueueB() {
		if (PlayerSyncReader.pendingMusic != null && !PlayerSyncReader.pendingMusic.hasFailed((byte) 84) && PlayerSyncReader.pendingMusic.isLoaded(-620839271)) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SOUND, client.connection.cipher, 67596854);
			packet.buffer.writeShort(PlayerSyncReader.pendingMusic.musicId * 642556119, 717103770);
			client.connection.addPacketLast(packet, -2033753314);
		}
	}
	
	public static void resetVolumeB() {
		AppFlags.setVolume(-1, 255, -381959704);
	}
	
	/**
	 * Reads from the alternate frame when altFrameActive is set, otherwise from the main frame. It
	 * pushes one int derived from that frame's location definitionId, so the stack grows by one.
	 */
	static final void pushTrackId(ScriptStack stack, int unused) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition locationDef = frame.location;
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -366476843 * locationDef.definitionId;
	}
	
	static final void pushLookupValue(ScriptStack stack, int unused) {
		// Pops the id first, so the push below reuses the same slot and the stack depth ends
		// unchanged.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		NpcDefinition npcDef = CacheHolder.cacheManager.loadEntry(id, 360214307);
		// Pushes a value derived from the loaded definition's sizeIndex in place of the popped id.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = npcDef.sizeIndex * -374762733;
	}
}
