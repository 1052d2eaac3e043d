/**
 * Controls music playback through static state shared with other classes. The start routines write
 * the archive, volume, loop count, per-update volume step and volume ceiling into those shared
 * fields, then set `state`. The update routines run once per call: they either lower the stream
 * volume by the step until it reaches zero and then stop and release it, or raise it by another
 * step up to the ceiling and then return to idle. `initTrackSet` must bind the stream and the 16
 * channel levels before any of these run. The class also holds unrelated helpers: a script-stack
 * operation, player menu entries, map markers and graphics tier selection.
 */
public class AudioManager {

    /**
     * The stream that every volume, stop and update routine acts on. It stays null until
     * `initTrackSet` runs, and `switchTrackFromQueue` replaces it.
     */
    static MusicStream stream;
    /** The ambient sound level (Transform.updateDisplayState). */
    static AmbientSoundLevel stateNode = new AmbientSoundLevel();
    // Held multiplied by an obfuscation key; compare against (state * -754579499).
    static int state = 0;
    /**
     * Only the delayed branch of `startTrackOrFallback` sets this to a caller's listener; every
     * other start routine sets it back to null.
     */
    static SongListener listener;
    /**
     * Set by the init routines together with `sampleArchive`, `stream` and the 16 channel levels.
     */
    static ArchiveCache trackArchive;
    static ArchiveCache sampleArchive;
    /**
     * Copy of the `loop` flag from the most recent start call.
     */
    static boolean looping;
    /**
     * Set only by the timed start routines, from the caller's time value times a fixed multiplier.
     */
    static long startTime;

    /**
     * These are compared against `state * -754579499`, never against `state` itself. `STATE_IDLE`
     * is 0, and 0 times any multiplier is still 0, so `clearTrackState` and the update routines
     * can store it raw and it still compares as idle.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_FADING = 3;

    /**
     * Clears the pending archive and queued stream, and turns `delay` into the per-update volume
     * step that the playing branch of `updateTrackState` subtracts.
     */
    static public void resetWithDelay(int delay) {
        state = -558827139;
        ChatManager.chatArchive = null;
        FileOpener.repeatCount = -1703248513;
        ClientUtils.countB = 1674485325;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 0;
        looping = false;
        LoginManager.loginFailures = delay * 874411829;
        listener = null;
    }

    /**
     * Stores the volume in `ClientUtils.countB`, the loop count in `FileOpener.repeatCount` and
     * `loopArg` in `StatusKind.counter`. `StatusKind.counter` is the field the rising branch of
     * `updateTrackState` reads back as its volume ceiling.
     */
    static public void startTrackImmediate(int delay, ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop) {
        state = -558827139;
        ChatManager.chatArchive = archive;
        ClientUtils.countB = -1674485325 * volume;
        FileOpener.repeatCount = 1703248513 * loopCount;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 881237823 * loopArg;
        looping = loop;
        LoginManager.loginFailures = delay * 874411829;
        listener = null;
    }

    /**
     * Either schedules the new track behind a volume ramp-down lasting about `delay` updates, or
     * starts it at once through `startTrackWithDefaults` when `delay` is zero or negative.
     */
    static public void startTrackOrFallback(int delay, ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, SongListener canvasListener) {
        if (delay > 0) {
            state = -558827139;
            ChatManager.chatArchive = archive;
            ClientUtils.countB = -1674485325 * volume;
            FileOpener.repeatCount = 1703248513 * loopCount;
            CameraFlagC.queuedStream = null;
            StatusKind.counter = 881237823 * loopArg;
            looping = loop;
            // The step is the current stream volume split into `delay` parts, using integer
            // division. For example, volume 256 with delay 64 gives a step of 4 per update. The
            // `delay > 0` test above keeps this from dividing by zero.
            LoginManager.loginFailures = (stream.getVolume(1575751613) / delay) * 874411829;
            // When the volume is smaller than `delay`, the quotient is 0, and a zero step would
            // never bring the volume down. The step is forced up to 1 instead: volume 30 with
            // delay 64 then takes 30 updates.
            if (-1777900771 * LoginManager.loginFailures < 1) {
                LoginManager.loginFailures = 874411829;
            }
            listener = canvasListener;
        } else {
            // The listener may be null here. It is told about the change only on the immediate
            // path; the delayed path stores it in `listener` instead.
            if (canvasListener != null) {
                canvasListener.onSongChange(1931516274);
            }
            AudioManager.startTrackWithDefaults(archive, volume, loopCount, loopArg, loop);
        }
    }

    /**
     * Meant to be called repeatedly. Each call handles at most one step of the lowering phase or
     * of the rising phase. Any exception is printed, then the stream is stopped and the static
     * caches are reset.
     */
    static public void updateTrackState() {
        try {
            if (STATE_PLAYING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                // The volume keeps dropping only while it is still positive and the stream reports
                // remaining data. Either condition failing ends the phase on this same call.
                if (pos > 0 && stream.hasRemaining(-1478136606)) {
                    pos -= -1777900771 * LoginManager.loginFailures;
                    // Clamped so that `setVolume` never receives a negative value. With volume 3
                    // and step 4, the result becomes 0 rather than -1.
                    if (pos < 0) {
                        pos = 0;
                    }
                    stream.setVolume(pos, (byte) 43);
                    // The early return keeps a lowering call from also reaching the rising branch
                    // below.
                    return;
                }

                // Once the volume has hit zero or the data has run out, the stream is stopped and
                // released before the state changes.
                stream.stop(-2137586867);
                stream.release(1688760719);

                // If a start routine left an archive pending, `state` moves on to the next phase;
                // otherwise playback goes idle.
                if (ChatManager.chatArchive != null) {
                    state = -1117654278;
                } else {
                    state = STATE_IDLE;
                }
                MusicLoader.pendingTrack = null;
                InstrumentState.pendingLoader = null;
            }

            if (STATE_FADING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                // Raises the volume by `SceneLocation.sharedInt` per call until it reaches the
                // `StatusKind.counter` ceiling. With ceiling 200 and step 30, a volume of 180
                // becomes 210 and is clipped to 200. The next call finds 200 not below 200, so it
                // zeroes the step and goes idle.
                if (pos < -220933953 * StatusKind.counter && stream.hasRemaining(-501295821)) {
                    pos += -1786478377 * SceneLocation.sharedInt;
                    if (pos > StatusKind.counter * -220933953) {
                        pos = -220933953 * StatusKind.counter;
                    }
                    stream.setVolume(pos, (byte) 17);
                } else {
                    SceneLocation.sharedInt = 0;
                    state = STATE_IDLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stream.stop(-2138918515);
            ArchiveCache.resetStaticCaches((byte) 81);
        }
    }

    /**
     * Must run before any routine that touches `stream` or `channelLevels`. It binds the archives,
     * stream and constants, and sets all 16 channel levels to 255. It always returns true.
     */
    static public boolean initTrackSet(ArchiveCache trackArchive, ArchiveCache sampleArchive, ArchiveCache instrumentArchive, MusicStream stream, AudioConstants constants) {
        AudioManager.trackArchive = trackArchive;
        AudioManager.sampleArchive = sampleArchive;
        AudioArchiveHolder.instrumentArchive = instrumentArchive;
        AudioManager.stream = stream;
        AudioSettings.constants = constants;
        RequestQueueWorker.channelLevels = new int[16];
        for (int i = 0; i < 16; i++) {
            RequestQueueWorker.channelLevels[i] = 255;
        }
        return true;

    }

    /**
     * Performs exactly the same assignments as `initTrackSet`.
     */
    static public boolean initTrackSetCopy(ArchiveCache trackArchive, ArchiveCache sampleArchive, ArchiveCache instrumentArchive, MusicStream stream, AudioConstants constants) {
        AudioManager.trackArchive = trackArchive;
        AudioManager.sampleArchive = sampleArchive;
        AudioArchiveHolder.instrumentArchive = instrumentArchive;
        AudioManager.stream = stream;
        AudioSettings.constants = constants;
        RequestQueueWorker.channelLevels = new int[16];
        for (int i = 0; i < 16; i++) {
            RequestQueueWorker.channelLevels[i] = 255;
        }
        return true;

    }

    /**
     * While `state` is not idle, the level is also recorded in `channelLevels`. A negative channel
     * writes all 16 slots; a channel of 16 or more throws `ArrayIndexOutOfBoundsException`. The
     * stream gets the call in every state, with the channel passed through unchanged.
     */
    static public void setChannelLevel(int channel, int volume) {
        if (state * -754579499 != STATE_IDLE) {
            if (channel < 0) {
                for (int i = 0; i < 16; i++) {
                    RequestQueueWorker.channelLevels[i] = volume;
                }
            } else {
                RequestQueueWorker.channelLevels[channel] = volume;
            }
        }

        stream.setChannelVolume(channel, volume, -217607094);
    }

    /**
     * Behaves the same as `setChannelLevel`; only the trailing argument passed to the stream
     * differs.
     */
    static public void setChannelLevelB(int channel, int volume) {
        if (state * -754579499 != STATE_IDLE) {
            if (channel < 0) {
                for (int i = 0; i < 16; i++) {
                    RequestQueueWorker.channelLevels[i] = volume;
                }
            } else {
                RequestQueueWorker.channelLevels[channel] = volume;
            }
        }

        stream.setChannelVolume(channel, volume, 2055593902);
    }

    /**
     * Behaves the same as `setChannelLevel`; only the trailing argument passed to the stream
     * differs.
     */
    static public void setChannelLevelC(int channel, int volume) {
        if (state * -754579499 != STATE_IDLE) {
            if (channel < 0) {
                for (int i = 0; i < 16; i++) {
                    RequestQueueWorker.channelLevels[i] = volume;
                }
            } else {
                RequestQueueWorker.channelLevels[channel] = volume;
            }
        }

        stream.setChannelVolume(channel, volume, 1079264451);
    }

    /**
     * While `state` is not idle, the value only replaces the ceiling in `StatusKind.counter` and
     * the stream is left as it is. When idle, the value goes straight to the stream.
     */
    static public void setTrackVolume(int volume) {
        if (state * -754579499 != STATE_IDLE) {
            StatusKind.counter = 881237823 * volume;
        } else {
            stream.setVolume(volume, (byte) 101);
        }
    }

    /**
     * Same branching as `setTrackVolume`.
     */
    static public void setTrackVolumeB(int volume) {
        if (state * -754579499 != STATE_IDLE) {
            StatusKind.counter = 881237823 * volume;
        } else {
            stream.setVolume(volume, (byte) 56);
        }
    }

    /**
     * Same branching as `setTrackVolume`.
     */
    static public void setTrackVolumeC(int volume) {
        if (state * -754579499 != STATE_IDLE) {
            StatusKind.counter = 881237823 * volume;
        } else {
            stream.setVolume(volume, (byte) 97);
        }
    }

    /**
     * Stops the stream at once, with no ramp, and drops the pending archive and queued stream.
     * `state` gets the same stored value that the start routines write.
     */
    static public void stopTrack() {
        stream.stop(-2114764623);
        state = -558827139;
        ChatManager.chatArchive = null;
        CameraFlagC.queuedStream = null;
    }

    /**
     * Unlike the delayed start routines, the lowering step here is a fixed constant. `delay`
     * becomes `SceneLocation.sharedInt`, the amount the rising branch adds per update.
     */
    static void startTimedTrack(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, long timeMs, int delay) {
        state = -558827139;
        ChatManager.chatArchive = archive;
        ClientUtils.countB = -1674485325 * volume;
        FileOpener.repeatCount = loopCount * 1703248513;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 881237823 * loopArg;
        looping = loop;
        LoginManager.loginFailures = -435124656;
        startTime = -6049498221010598305L * timeMs;
        SceneLocation.sharedInt = delay * 980447975;
    }

    /**
     * Returns true for every state other than idle, including paused and rising.
     */
    static public boolean isPlaying() {
        if (state * -754579499 != STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * Forwards to `BufferNodeIterator.initSessionState`, with 0 and a fixed constant after the
     * caller's priority. The two siblings below make the identical call.
     */
    static void queueTrackFirst(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, long priority) {
        BufferNodeIterator.initSessionState(archive, volume, loopCount, loopArg, loop, priority, 0, -1010415820);
    }

    static void queueTrackSecond(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, long priority) {
        BufferNodeIterator.initSessionState(archive, volume, loopCount, loopArg, loop, priority, 0, -1010415820);
    }

    static void queueTrackThird(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, long priority) {
        BufferNodeIterator.initSessionState(archive, volume, loopCount, loopArg, loop, priority, 0, -1010415820);
    }

    /**
     * Same logic as `updateTrackState`; only the pass-through arguments to the stream and cache
     * calls differ.
     */
    static public void updateTrackStateB() {
        try {
            if (STATE_PLAYING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                if (pos > 0 && stream.hasRemaining(465013282)) {
                    pos -= -1777900771 * LoginManager.loginFailures;
                    if (pos < 0) {
                        pos = 0;
                    }
                    stream.setVolume(pos, (byte) 16);
                    return;
                }

                stream.stop(-2117824417);
                stream.release(1688760719);

                if (ChatManager.chatArchive != null) {
                    state = -1117654278;
                } else {
                    state = STATE_IDLE;
                }
                MusicLoader.pendingTrack = null;
                InstrumentState.pendingLoader = null;
            }

            if (STATE_FADING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                if (pos < -220933953 * StatusKind.counter && stream.hasRemaining(-1156826294)) {
                    pos += -1786478377 * SceneLocation.sharedInt;
                    if (pos > StatusKind.counter * -220933953) {
                        pos = -220933953 * StatusKind.counter;
                    }
                    stream.setVolume(pos, (byte) 76);
                } else {
                    SceneLocation.sharedInt = 0;
                    state = STATE_IDLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stream.stop(-2128158243);
            ArchiveCache.resetStaticCaches((byte) 15);
        }
    }

    /**
     * Same logic as `updateTrackState`; only the pass-through arguments differ.
     */
    static public void updateTrackStateC() {
        try {
            if (STATE_PLAYING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                if (pos > 0 && stream.hasRemaining(274972158)) {
                    pos -= -1777900771 * LoginManager.loginFailures;
                    if (pos < 0) {
                        pos = 0;
                    }
                    stream.setVolume(pos, (byte) 69);
                    return;
                }

                stream.stop(-2134635489);
                stream.release(1688760719);

                if (ChatManager.chatArchive != null) {
                    state = -1117654278;
                } else {
                    state = STATE_IDLE;
                }
                MusicLoader.pendingTrack = null;
                InstrumentState.pendingLoader = null;
            }

            if (STATE_FADING == state * -754579499) {
                int pos = stream.getVolume(1575751613);
                if (pos < -220933953 * StatusKind.counter && stream.hasRemaining(-646480584)) {
                    pos += -1786478377 * SceneLocation.sharedInt;
                    if (pos > StatusKind.counter * -220933953) {
                        pos = -220933953 * StatusKind.counter;
                    }
                    stream.setVolume(pos, (byte) 55);
                } else {
                    SceneLocation.sharedInt = 0;
                    state = STATE_IDLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stream.stop(-2114308684);
            ArchiveCache.resetStaticCaches((byte) 20);
        }
    }

    /**
     * Makes the same assignments as `startTrackImmediate`.
     */
    static public void startTrackAlt(int delay, ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop) {
        state = -558827139;
        ChatManager.chatArchive = archive;
        ClientUtils.countB = -1674485325 * volume;
        FileOpener.repeatCount = 1703248513 * loopCount;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 881237823 * loopArg;
        looping = loop;
        LoginManager.loginFailures = delay * 874411829;
        listener = null;
    }

    /**
     * Same effect as `stopTrack`.
     */
    static public void stopTrackNow() {
        stream.stop(-2118905090);
        state = -558827139;
        ChatManager.chatArchive = null;
        CameraFlagC.queuedStream = null;
    }

    /**
     * The current stream is stopped before the next one is requested. If `bodyModel` returns null,
     * that stopped stream remains the active `stream` and nothing else changes.
     */
    static public void switchTrackFromQueue(BodyModelB bodyModel, int volume) {
        stream.stop(-2136743170);
        final MusicStream nextStream = bodyModel.nextStream(274434849);
        if (nextStream != null) {
            // The constants are reset before the swap and pointed at the new stream after `play`.
            // This way they are never left attached to the stream that was just stopped.
            if (AudioSettings.constants != null) {
                AudioSettings.constants.reset();
            }
            stream = nextStream;
            // Plays without looping, then applies the caller's volume. The static caches are reset
            // only when a new stream was actually installed.
            stream.play(bodyModel.streamId(-1935332422), false, 1760893892);
            stream.setVolume(volume, (byte) 27);
            if (AudioSettings.constants != null) {
                AudioSettings.constants.setSource(stream);
            }
            ArchiveCache.resetStaticCaches((byte) 111);
        }
    }

    /**
     * Same as `queueTrackFirst` with a priority of 0.
     */
    static public void startTrackWithDefaults(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop) {
        queueTrackFirst(archive, volume, loopCount, loopArg, loop, 0L);
    }

    /**
     * Returns straight to idle and clears every pending item. Unlike the stop routines, it never
     * calls `stop` on the stream.
     */
    static void clearTrackState() {
        state = STATE_IDLE;
        MusicLoader.pendingTrack = null;
        InstrumentState.pendingLoader = null;
        ChatManager.chatArchive = null;
        CameraFlagC.queuedStream = null;
    }

    /**
     * Same assignments as `startTrackImmediate`; `fadingTime` becomes the per-update lowering
     * step.
     */
    static public void startTrackWithOffset(int fadingTime, ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop) {
        state = -558827139;
        ChatManager.chatArchive = archive;
        ClientUtils.countB = -1674485325 * volume;
        FileOpener.repeatCount = 1703248513 * loopCount;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 881237823 * loopArg;
        looping = loop;
        LoginManager.loginFailures = fadingTime * 874411829;
        listener = null;
    }

    /**
     * The queued stream is assigned after the start call. So when this returns,
     * `CameraFlagC.queuedStream` holds the stream given here, not whatever the start path left
     * there.
     */
    static public void playTrackWithStream(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, MusicStream stream) {
        AudioManager.startTrackWithDefaults(archive, volume, loopCount, loopArg, loop);
        CameraFlagC.queuedStream = stream;
    }

    /**
     * Same effect as `stopTrack`.
     */
    static public void stopTrackSilent() {
        stream.stop(-2131940104);
        state = -558827139;
        ChatManager.chatArchive = null;
        CameraFlagC.queuedStream = null;
    }

    /**
     * Same assignments as `startTimedTrack`.
     */
    static void startTimedTrackB(ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, long timeMs, int delay) {
        state = -558827139;
        ChatManager.chatArchive = archive;
        ClientUtils.countB = -1674485325 * volume;
        FileOpener.repeatCount = loopCount * 1703248513;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 881237823 * loopArg;
        looping = loop;
        LoginManager.loginFailures = -435124656;
        startTime = -6049498221010598305L * timeMs;
        SceneLocation.sharedInt = delay * 980447975;
    }

    /**
     * Same logic as `startTrackOrFallback`, including the step clamped to at least 1. Only the
     * value passed to the listener differs.
     */
    static public void startTrackOrFallbackB(int delay, ArchiveCache archive, int volume, int loopCount, int loopArg, boolean loop, SongListener canvasListener) {
        if (delay > 0) {
            state = -558827139;
            ChatManager.chatArchive = archive;
            ClientUtils.countB = -1674485325 * volume;
            FileOpener.repeatCount = 1703248513 * loopCount;
            CameraFlagC.queuedStream = null;
            StatusKind.counter = 881237823 * loopArg;
            looping = loop;
            LoginManager.loginFailures = (stream.getVolume(1575751613) / delay) * 874411829;
            if (-1777900771 * LoginManager.loginFailures < 1) {
                LoginManager.loginFailures = 874411829;
            }
            listener = canvasListener;
        } else {
            if (canvasListener != null) {
                canvasListener.onSongChange(1579131239);
            }
            AudioManager.startTrackWithDefaults(archive, volume, loopCount, loopArg, loop);
        }
    }

    /**
     * Returns the current stream, which may be null before `initTrackSet` runs.
     */
    static public MusicStream getActiveStream() {
        return stream;
    }

    static public MusicStream getActiveStreamCopy() {
        return stream;
    }

    /**
     * Same test as `isPlaying`.
     */
    static public boolean isStreaming() {
        if (-754579499 * state != STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * Same test as `isPlaying`.
     */
    static public boolean isLoaded() {
        if (-754579499 * state != STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * Always throws, so the class is never instantiated and all of its state lives in static
     * fields.
     */
    AudioManager() throws Throwable {
        throw new Error();
    }

    public static AbstractCanvas canvas;

    /**
     * Sends the no-argument call only when `client.audioEnabled` is set; otherwise it does
     * nothing.
     */
    static final void flushAudioIfEnabled(ScriptStack stack, byte dummy) {
        if (client.audioEnabled) {
            AppletMethodType.sendMethod.trySendNoArgsWithCode(1232653684);
        }
    }

    static final void pushWidgetState(ScriptStack stack, short dummy) {
        // Pops a widget index from the int stack. The same constant is subtracted here and added
        // back on the next line, so the pointer ends where it started and the widget's value is
        // written in place of the popped index.
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.widgets[index].getValue(-1454668584);
    }

    /**
     * Adds right-click menu entries for a player, up to eight option entries or one entry with the
     * cancel flag set, and does nothing once `menuCount` reaches 403. The local player gets a
     * single entry, and only when private chat is shown and bit 16 of the chat settings is set.
     */
    static final void addPlayerChatMessage(Player player, boolean cancelFlag, byte dummy) {
        if (1213365523 * CameraState.menuCount < 403) {
            if (ClientUtils.localPlayer == player) {
                if (client.showPrivateChat && (301622153 * ChatSettings.chatSettings & 16) != 0) {
                    ShapeFactory.queueRequest(client.playerName, client.playerTitle + " " + MarkupUtils.arrow + " " + FileChooserThread.toColorTag(16777215, 811863256) + FontLoader.levelLabel.translate(IcmpHolder.language, -588802873), CacheHolder.chatIndex * -1184479121, 16, -1, 0L, 0, 0, true, false, player.slot * -1970953597, false, (short) 13290);
                }
            } else {
                String text;
                // A `skullIconId` of 0 builds the name with a level colour and label. The value -1
                // gives the bare name, and any other value appends a skull label and the id.
                if (player.skullIconId * 1299406375 == 0) {
                    boolean inRange = true;
                    // A heightTiles of -1 on either player turns the range check off, so the level
                    // shows with a delta colour.
                    if (ClientUtils.localPlayer.heightTiles * -935682061 != -1 && player.heightTiles * -935682061 != -1) {
                        // The allowed level gap is the smaller of the two heightTiles. For example,
                        // ranges 10 and 15 with levels 60 and 72 give a gap of 12 > 10, so the
                        // player is out of range.
                        int maxDifference = -935682061 * ClientUtils.localPlayer.heightTiles < player.heightTiles * -935682061 ? ClientUtils.localPlayer.heightTiles * -935682061 : player.heightTiles * -935682061;
                        // Absolute difference of the two players' `size` values. It is compared
                        // with the smaller `heightTiles` above.
                        int difference = 160740129 * ClientUtils.localPlayer.size - player.size * 160740129;
                        if (difference < 0) {
                            difference = -difference;
                        }

                        if (difference > maxDifference) {
                            inRange = false;
                        }
                    }

                    // The label text depends only on whether `sceneLoadStage` is `stateFirst`.
                    String levelLabel = client.sceneLoadStage == ClientState2.stateFirst ? FontLoader.loggedInLabel.translate(IcmpHolder.language, -588802873) : FontLoader.guestLabel.translate(IcmpHolder.language, -588802873);
                    StringBuilder builder = new StringBuilder();
                    // When size is below widthTiles, the label shows "size+rest". For example,
                    // size 70 and widthTiles 85 give "70+15".
                    if (player.size * 160740129 >= player.widthTiles * -1447686857) {
                        builder.append(player.getNameWithTags(true, 1868898544));
                        if (inRange) {
                            builder.append(DateFormatCache.getDeltaColorTag(player.size * 160740129, 160740129 * ClientUtils.localPlayer.size, -1798825045));
                        } else {
                            builder.append(FileChooserThread.toColorTag(16777215, 811863256));
                        }

                        builder.append(MarkupUtils.openParenthesis);
                        builder.append(levelLabel);
                        builder.append(160740129 * player.size);
                        builder.append(MarkupUtils.closeParenthesis);
                    } else {
                        builder.append(player.getNameWithTags(true, 1510974364));
                        if (inRange) {
                            builder.append(DateFormatCache.getDeltaColorTag(160740129 * player.size, 160740129 * ClientUtils.localPlayer.size, -1798825045));
                        } else {
                            builder.append(FileChooserThread.toColorTag(16777215, 811863256));
                        }

                        builder.append(MarkupUtils.openParenthesis);
                        builder.append(levelLabel);
                        builder.append(player.size * 160740129 + "+" + (-1447686857 * player.widthTiles - 160740129 * player.size));
                        builder.append(MarkupUtils.closeParenthesis);
                    }

                    text = builder.toString();
                } else if (1299406375 * player.skullIconId == -1) {
                    text = player.getNameWithTags(true, 2009847605);
                } else {
                    text = player.getNameWithTags(true, 463035449) + MarkupUtils.openParenthesis + FontLoader.skullLabel.translate(IcmpHolder.language, -588802873) + player.skullIconId * 1299406375 + MarkupUtils.closeParenthesis;
                }

                // Adds the line to private chat only when private chat is shown, the cancel flag
                // is off and bit 8 of the chat settings is set.
                if (client.showPrivateChat && !cancelFlag && (301622153 * ChatSettings.chatSettings & 8) != 0) {
                    ShapeFactory.queueRequest(client.playerName, client.playerTitle + " " + MarkupUtils.arrow + " " + FileChooserThread.toColorTag(16777215, 811863256) + text, -1184479121 * CacheHolder.chatIndex, 15, -1, player.slot * -1970953597, 0, 0, true, false, player.slot * -1970953597, false, (short) 30012);
                }

                if (!cancelFlag) {
                    // Walks the eight option slots from 7 down to 0 and skips empty ones. Each
                    // filled slot becomes its own entry carrying the built text.
                    for (int slot = 7; slot >= 0; --slot) {
                        if (client.menuOptions[slot] != null) {
                            short priority = 0;
                            // The attack rule applies only in `stateSecond`, and only when the
                            // option matches the translated attack label, ignoring case.
                            if (ClientState2.stateSecond == client.sceneLoadStage && client.menuOptions[slot].equalsIgnoreCase(FontLoader.attackLabel.translate(IcmpHolder.language, -588802873))) {
                                if (client.higherLevelPriority && 160740129 * player.size > 160740129 * ClientUtils.localPlayer.size) {
                                    priority = 2000;
                                }

                                // When both players have a nonzero overhead icon, this replaces
                                // the higher-level boost. Matching icons give 2000; different
                                // icons give 0, even if the player's greater `size` had already
                                // set 2000. `highPriority` is consulted only when at least one
                                // icon is zero.
                                if (ClientUtils.localPlayer.overheadIcon * 1846989359 != 0 && 1846989359 * player.overheadIcon != 0) {
                                    if (1846989359 * ClientUtils.localPlayer.overheadIcon == 1846989359 * player.overheadIcon) {
                                        priority = 2000;
                                    } else {
                                        priority = 0;
                                    }
                                } else if (player.highPriority) {
                                    priority = 2000;
                                }
                            } else if (client.menuPriorityFlags[slot]) {
                                priority = 2000;
                            }

                            // For example, a `menuOrder` of 10 with a 2000 boost gives an order of
                            // 2010.
                            short order = (short) (client.menuOrder[slot] + priority);
                            // A slot id of -1 falls back to the client's default menu id.
                            int menuId = client.menuSlotIds[slot] != -1 ? client.menuSlotIds[slot] : -1922496415 * client.defaultMenuId;
                            ShapeFactory.queueRequest(client.menuOptions[slot], FileChooserThread.toColorTag(16777215, 811863256) + text, menuId, order, -1, player.slot * -1970953597, 0, 0, true, false, -1970953597 * player.slot, false, (short) 22275);
                        }
                    }
                } else {
                    // With the cancel flag set, the option loop is skipped and a single entry is
                    // added in a different colour, with the built text as its option and an empty
                    // target.
                    ShapeFactory.queueRequest(FileChooserThread.toColorTag(13421772, 811863256) + text, "", -1, -1, 0, 0L, 0, 0, false, true, player.slot * -1970953597, false, (short) 2911);
                }

                if (!cancelFlag) {
                    // Retitles only the first existing menu entry whose action reads back as 23,
                    // then stops scanning.
                    for (MenuEntry overlay = (MenuEntry) CameraState.menuList.first((byte) 88); overlay != null; overlay = (MenuEntry) CameraState.menuList.next((byte) -45)) {
                        if (23 == overlay.action * -810816209) {
                            overlay.text = FileChooserThread.toColorTag(16777215, 811863256) + text;
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks a location by plane, x, y and type, reusing the first existing entry that matches all
     * four fields. Either way the entry ends up with the new secondary fields, `active` set and
     * `expired` cleared.
     */
    static public void markMapDestination(int plane, int x, int y, int type, int secondaryId, int secondaryOrientation, int secondaryOffset, int dummy) {
        LocationEntry existing = null;
        for (LocationEntry entry = (LocationEntry) LocationEntry.locations.first((byte) 28); entry != null; entry = (LocationEntry) LocationEntry.locations.next((byte) 97)) {
            if (1269600441 * entry.plane == plane && x == entry.x * 1115046379 && y == entry.y * 179455299 && entry.type * -1620629393 == type) {
                existing = entry;
                break;
            }
        }

        LocationEntry targetEntry;
        if (existing == null) {
            targetEntry = new LocationEntry();
            targetEntry.plane = 1636988297 * plane;
            targetEntry.type = type * 758593167;
            targetEntry.x = x * -976822589;
            targetEntry.y = -1796771989 * y;
            // Location info is filled in only for coordinates inside the world, from 0 up to one
            // below each size. A new entry outside those bounds is still added, just without that
            // update.
            if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 47) && y < client.world.getSizeY((byte) 32)) {
                LoginManager.updateLocationInfo(targetEntry, 2065207367);
            }

            LocationEntry.locations.add(targetEntry, (byte) 19);
        } else {
            targetEntry = existing;
        }

        targetEntry.secondaryId = -624729053 * secondaryId;
        targetEntry.secondaryOrientation = -468514981 * secondaryOrientation;
        targetEntry.secondaryOffset = 1719936249 * secondaryOffset;
        targetEntry.active = true;
        targetEntry.expired = false;
    }

    /**
     * Maps the exact zoom values 3, 4, 6 and 8 to 37, 50, 75 and 100. Any other value, such as 5.0
     * or 3.5, gives 200, because the comparisons are exact double equality.
     */
    public static int getCameraScale(int dummy) {
        if (MapViewState.zoomScale == 3.0D) {
            return 37;
        } else if (4.0D == MapViewState.zoomScale) {
            return 50;
        } else if (MapViewState.zoomScale == 6.0D) {
            return 75;
        } else {
            return 8.0D == MapViewState.zoomScale ? 100 : 200;
        }
    }

    static public int getGraphicsTier(int dummy) {
        boolean checkCpu = true;
        boolean checkDirect = false;
        boolean checkGl = false;
        // Less than 512 of maximum memory disables the CPU test, but a reading of 0 leaves it
        // enabled.
        if (GameShell.maxMemoryMb * -903116983 < 512 && -903116983 * GameShell.maxMemoryMb != 0) {
            checkCpu = false;
        }

        // Windows tests both the GL and direct tiers; every other system tests only the direct
        // tier. The skip flags below can then turn any test off.
        if (OsInfo.osNameLower.startsWith("win")) {
            checkGl = true;
            checkDirect = true;
        } else {
            checkDirect = true;
        }

        if (StartupUtil.skipCpuCheck) {
            checkCpu = false;
        }

        if (StartupUtil.skipDirectCheck) {
            checkDirect = false;
        }

        if (StartupUtil.skipGlCheck) {
            checkGl = false;
        }

        // With every test disabled, the tier comes from `chooseQualityLevel`, which uses no
        // scores.
        if (!checkCpu && !checkDirect && !checkGl) {
            return TileRotation.chooseQualityLevel(1255057302);
        } else {
            int cpuScore = -1;
            int directScore = -1;
            int glScore = -1;
            if (checkCpu) {
                try {
                    // A failed read is swallowed and leaves the score at -1, which counts as "not
                    // measured" below.
                    cpuScore = ConditionTable.readScore(2, 1000, (byte) -107);
                } catch (Exception e) {
                }
            }

            if (checkGl) {
                try {
                    glScore = ConditionTable.readScore(3, 1000, (byte) -65);
                    if (ClientState.preferences.enabledState.getValueIndexed(681768959) == 3) {
                        CacheEntry device = UrlCodec.toolkit.getInfo();
                        // Only the low 48 bits of the device timestamp are compared. For the two
                        // listed source ids, a version below the minimum turns off the direct
                        // test; other ids leave it as it was.
                        long version = -1649716056081237001L * device.timestamp & 0xffffffffffffL;
                        // Vendor-specific minimum version required before the direct tier is tested
                        switch (device.sourceId * 1725166155) {
                            case 4098:
                                checkDirect &= version >= 60129613779L;
                                break;
                            case 4318:
                                checkDirect &= version >= 64425238954L;
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (checkDirect) {
                try {
                    directScore = ConditionTable.readScore(1, 1000, (byte) -16);
                } catch (Exception e) {
                }
            }

            // If no test produced a score, the tier falls back to `chooseQualityLevel` as above.
            if (-1 == cpuScore && directScore == -1 && -1 == glScore) {
                return TileRotation.chooseQualityLevel(10096652);
            } else {
                // GL and direct scores get a 10% bonus before comparison. A CPU score of 1000
                // against a GL score of 950 becomes 1000 against 1045, so GL wins. An unmeasured
                // -1 becomes -1.1, which truncates back to -1.
                glScore = (int) ((float) glScore * 1.1F);
                directScore = (int) ((float) directScore * 1.1F);
                // The CPU tier wins only when its score is strictly greater than both boosted
                // scores.
                if (cpuScore > glScore && cpuScore > directScore) {
                    return AbstractRequestQueue.chooseLevelFromScore(cpuScore, (byte) -52);
                } else {
                    // Between GL and direct, a tie goes to direct. For example, both at 500 become
                    // 550 each, and direct is chosen.
                    return glScore > directScore ? TierLookup.selectQualityLevel(3, glScore, -1968350750) : TierLookup.selectQualityLevel(1, directScore, -1267406833);
                }
            }
        }
    }
}
