/*
 * Plays a MIDI song against the output clock. fill and skip cut each request at the next due
 * event, mix or skip that many samples through the SoundMixer, then dispatchEvents applies every
 * due event to the per-channel arrays. Each note becomes a Voice, held both in notes[channel][key]
 * and in the VoiceMixStream of its program, which is made on first use and added to the mixer.
 * processVoiceEvent, isVoiceStopped and restartVoice are the per-voice hooks; they recompute rate,
 * level and pan from channel state through playbackRate, level, pan and envelopeLevel. prepare
 * must have loaded a song's patches first, because noteOn plays nothing for a key with no loaded
 * sample.
 */
import java.util.HashMap;

/**
 * The music player: plays a MIDI song through instrument patches. Each sounding note is a Voice
 * playing its key's sample inside the VoiceMixStream of its patch; the player sends the song's
 * events at their times and steps every voice's envelope, vibrato and tremolo at a fixed interval.
 * Channels follow MIDI: bank and program, volume, expression, pan, pitch bend, modulation and
 * sustain. Voice fields are kept scrambled as the voice mixer reads them.
 */
public class MusicStream extends AudioStream {
	/**
	 * Channels 0 to 15, matching the low four bits of a channel event's status byte.
	 */
	static final int CHANNELS = 16;
	/** Envelope steps per second. */
	static final int STEPS_PER_SECOND = 100;
	/** The level at which a voice's envelope leaves the sample at full volume. */
	static final int UNITY_LEVEL = 64;

	/** Per channel; the voice mixer restarts a held voice's sample each cycle when bit 4 is set. */
	int[] channelFlags = new int[CHANNELS];
	/** Per channel; 0 restarts a retriggered sample where the old one started. */
	int[] channelModes = new int[CHANNELS];
	/** Per channel: the retrigger frequency times the output rate. */
	int[] channelRates = new int[CHANNELS];

	/**
	 * Banks are kept already shifted by 7, so a program is bank plus program number: bank MSB
	 * (controller 0) fills bits 14 to 20 and LSB (32) fills bits 7 to 13. For example, LSB 1 gives
	 * 128, the bank set on channel 9.
	 */
	int[] banks = new int[CHANNELS];
	/**
	 * The key into patches and patchStreams: the bank plus a program number from 0 to 127.
	 */
	int[] programs = new int[CHANNELS];
	/**
	 * Volumes, expressions, pans and modulations are 14-bit values, with the MSB controller in
	 * bits 7 to 13 and the LSB in bits 0 to 6.
	 */
	int[] channelVolumes = new int[CHANNELS];
	int[] channelExpressions = new int[CHANNELS];
	int[] channelPans = new int[CHANNELS];
	int[] pitchBends = new int[CHANNELS];
	int[] modulations = new int[CHANNELS];
	boolean[] sustains = new boolean[CHANNELS];
	/** The levels set from outside (0 to 255), one per channel. */
	int[] channelLevels = new int[CHANNELS];
	/**
	 * The voice each channel and key is playing, or null; a voice held by sustain stays here until
	 * the pedal is released.
	 */
	Voice[][] notes = new Voice[CHANNELS][128];

	/**
	 * Kept across songs; only release empties it.
	 */
	HashMap<Integer, InstrumentPatch> patches = new HashMap<Integer, InstrumentPatch>();
	/**
	 * One stream per program. It is kept after stop, which only empties its voices.
	 */
	HashMap<Integer, VoiceMixStream> patchStreams = new HashMap<Integer, VoiceMixStream>();
	SoundMixer mixer = new SoundMixer();

	/** The master volume, 0 to 256. */
	int volume = 256;
	MidiSong song;
	MidiTrack midi;
	boolean looping;
	boolean playing;
	/** Output samples played since the song started. */
	long playedSamples;

	public MusicStream() {
		// Levels start at 255 only here; resetChannels leaves them alone, so a level set from
		// outside survives a reset or a new song.
		for (int channel = 0; channel < CHANNELS; channel++)
			channelLevels[channel] = 255;
		resetChannels();
	}

	/** A player with the same instruments and channel banks as another. */
	public MusicStream(MusicStream other) {
		this();
		// The patch objects are shared with the other player; its mix streams and voices are not
		// carried over.
		patches.putAll(other.patches);
		// Copied after this() has reset the channels, so these banks and programs replace the
		// defaults while volume, pan and the rest keep theirs.
		System.arraycopy(other.banks, 0, banks, 0, CHANNELS);
		System.arraycopy(other.programs, 0, programs, 0, CHANNELS);
	}

	/** Puts the channel on a bank, as channel 9 is put on the percussion bank 128. */
	void setParameters(int channel, int bank, int unused) {
		banks[channel] = bank;
		// The low 7 bits keep the program number under the new bank; e.g. program 133 (bank 128,
		// number 5) moved to bank 0 becomes 5.
		programs[channel] = bank + (programs[channel] & 127);
	}

	/**
	 * Loads the patches and samples of every instrument the song plays. False while some are not
	 * loaded yet; a later call goes on where this one stopped.
	 */
	boolean prepare(MidiSong song, ArchiveCache patchArchive, LocModelCache samples, int budget, byte unused) {
		song.buildNoteMap();
		boolean ready = true;
		// Every patch gets the same one-element array, so a change one loadKeySamples call makes
		// to it is seen by the next; a budget of zero or less passes null instead.
		int[] remaining = budget > 0 ? new int[] { budget } : null;
		for (ObjectNode node = (ObjectNode) song.noteMap.firstNode(0); node != null; node = (ObjectNode) song.noteMap.nextNode(0)) {
			// The note map's key is the program, bank included, as patches is keyed.
			int program = (int) node.key;
			InstrumentPatch patch = patches.get(program);
			if (patch == null) {
				patch = InstrumentPatch.loadPatch(patchArchive, program);
				// A patch still on its way holds the song back like a sample.
				if (patch == null) {
					ready = false;
					continue;
				}
				// Only a loaded patch is kept, so a later prepare asks for the missing ones again.
				patches.put(program, patch);
			}
			// A patch short of samples makes the result false, but the loop goes on so the other
			// patches still load in this call.
			if (!patch.loadKeySamples(samples, (byte[]) node.object, remaining))
				ready = false;
		}
		// The note map is reset only once every patch and sample is in; until then it is kept for
		// the next call.
		if (ready)
			song.resetNoteMap();
		return ready;
	}

	synchronized void play(MidiSong song, boolean looping, int unused) {
		playFrom(song, looping, true, 0L);
	}

	/** Starts the song; offset, in microseconds, skips its opening with no notes sounding. */
	synchronized void playFrom(MidiSong song, boolean looping, boolean resetChannels, long offset) {
		// Old voices are silenced first, so no note of the previous song carries into this one.
		stop(0);
		// With false, banks and programs set beforehand, such as through setParameters, stay in
		// force.
		if (resetChannels)
			resetChannels();
		this.song = song;
		this.looping = looping;
		midi = new MidiTrack(song.trackData);
		midi.seekToTime(0L);
		// playedSamples is the song clock: event times are compared against it after conversion
		// from samples.
		playedSamples = 0L;
		playing = true;
		if (offset > 0L) {
			// e.g. an offset of 2,000,000 at 44100 samples per second gives 88200 samples.
			playedSamples = offset * AudioSystem.sampleRate / 1000000L;
			// Events up to the offset run with audible false: programs, controllers, bends and
			// note-offs take effect, so the song resumes in the right state, but noteOn is
			// skipped.
			dispatchEvents(false);
		}
	}

	/** Silences every note at once and drops the song. */
	synchronized void stop(int unused) {
		// Emptying each stream's voice list stops the sound and clearing notes drops the key
		// lookup; the streams stay in the mixer for reuse.
		for (VoiceMixStream stream : patchStreams.values())
			stream.voices.clear((byte) 0);
		for (int channel = 0; channel < CHANNELS; channel++)
			for (int key = 0; key < 128; key++)
				notes[channel][key] = null;
		song = null;
		midi = null;
		playing = false;
	}

	/** Frees the loaded instruments. */
	synchronized void release(int unused) {
		// Voices already sounding keep the patches they hold; new notes play nothing until prepare
		// loads the patches again.
		patches.clear();
	}

	/** Puts every channel back to its MIDI defaults. */
	synchronized void reset(byte unused) {
		resetChannels();
	}

	void resetChannels() {
		for (int channel = 0; channel < CHANNELS; channel++) {
			banks[channel] = 0;
			programs[channel] = 0;
			// 100 << 7 is 12800, volume 100 in the upper 7 bits; 16383 is full expression and 8192
			// is centre pan and centre bend.
			channelVolumes[channel] = 100 << 7;
			channelExpressions[channel] = 16383;
			channelPans[channel] = 8192;
			pitchBends[channel] = 8192;
			modulations[channel] = 0;
			sustains[channel] = false;
			channelFlags[channel] = 0;
			channelModes[channel] = 0;
			channelRates[channel] = 0;
		}
		// Run after the loop, so channel 9 always ends up on bank 128, whatever the loop set.
		setParameters(9, 128, 0);
	}

	synchronized void setVolume(int volume, byte unused) {
		this.volume = volume;
	}

	synchronized int getVolume(int unused) {
		return volume;
	}

	synchronized void setChannelVolume(int channel, int level, int unused) {
		channelLevels[channel] = level;
	}

	/** Whether a song is playing. */
	synchronized boolean hasRemaining(int unused) {
		return playing && song != null;
	}

	/**
	 * A chunk never passes the next due event, so each event takes effect at its own sample. A
	 * chunk of 0 means an event is due now: nothing is mixed and dispatchEvents runs it. The next
	 * event then lies at least one sample ahead, so the loop moves on. Once playing is false the
	 * mixer fills the rest freely, so released voices can fade out.
	 */
	@Override
	synchronized void fill(int[] samples, int offset, int length) {
		int end = offset + length;
		while (offset < end) {
			int chunk = end - offset;
			if (playing) {
				long untilEvent = samplesUntilNextEvent();
				if (untilEvent < chunk)
					chunk = (int) Math.max(untilEvent, 0L);
			}
			if (chunk > 0) {
				mixer.fill(samples, offset, chunk);
				offset += chunk;
				playedSamples += chunk;
			}
			if (playing)
				dispatchEvents(true);
		}
	}

	/**
	 * Works like fill but advances the mixer without output; events still run, so song state and
	 * voices stay in step with the clock.
	 */
	@Override
	synchronized void skip(int length) {
		while (length > 0) {
			int chunk = length;
			if (playing) {
				long untilEvent = samplesUntilNextEvent();
				if (untilEvent < chunk)
					chunk = (int) Math.max(untilEvent, 0L);
			}
			if (chunk > 0) {
				mixer.skip(chunk);
				length -= chunk;
				playedSamples += chunk;
			}
			if (playing)
				dispatchEvents(true);
		}
	}

	/**
	 * 1 while the song plays and 0 once it has ended, even if released voices are still fading in
	 * the mixer.
	 */
	@Override
	int getChannelCount() {
		return playing ? 1 : 0;
	}

	/** Output samples until the song's next event is due. */
	long samplesUntilNextEvent() {
		// With no event left, 0 is returned so that fill dispatches at once, and dispatchEvents
		// then ends or loops the song.
		int track = midi.findNextTrack();
		if (track < 0)
			return 0L;
		// Rounded up: at that sample the event is due, so the player never waits a zero-length step.
		long scale = 1000000L * midi.ticksPerBeat;
		// e.g. a time of 1 with ticksPerBeat 1 at 44100 gives (44100 + 999999) / 1000000 = 1, not
		// 0.
		long due = (midi.getTimeMicros(midi.trackDelays[track]) * AudioSystem.sampleRate + scale - 1) / scale;
		return due - playedSamples;
	}

	/** Handles every event that is due; notes only sound when audible is set. */
	void dispatchEvents(boolean audible) {
		// The clock in the same units as getTimeMicros, the inverse of the conversion in
		// samplesUntilNextEvent.
		long now = playedSamples * 1000000L * midi.ticksPerBeat / AudioSystem.sampleRate;
		while (true) {
			int track = midi.findNextTrack();
			if (track < 0) {
				// The track is seeked with the current clock and checked again; a song with no
				// events at all then stops instead of looping without end.
				if (looping) {
					midi.seekToTime(now);
					track = midi.findNextTrack();
					if (track < 0) {
						playing = false;
						return;
					}
				} else {
					playing = false;
					return;
				}
			}
			if (midi.getTimeMicros(midi.trackDelays[track]) > now)
				return;
			midi.seekTrack(track);
			int event = midi.fetchEvent(track);
			// An event of 1 is not handled and no delay is read; the loop goes straight to the
			// next track.
			if (event == 1) {
				midi.resetBuffer();
				midi.saveTrackPosition(track);
				continue;
			}
			// Only values of 128 and up are passed on as channel events; smaller ones are read
			// past with no effect.
			if (event >= 128)
				handleEvent(event, audible);
			midi.readTrackDelay(track);
			midi.saveTrackPosition(track);
		}
	}

	/** A channel event packed as status, first and second data byte. */
	void handleEvent(int event, boolean audible) {
		// e.g. 0x7F3C91 gives command 0x90, channel 1, key 60 and velocity 127.
		int command = event & 0xf0;
		int channel = event & 15;
		int first = event >> 8 & 127;
		int second = event >> 16 & 127;
		// A note-on with velocity 0 falls through to the note-off branch. Note-offs run even when
		// audible is false, so a silent seek leaves no note hanging.
		if (command == 0x90 && second > 0) {
			if (audible)
				noteOn(channel, first, second);
		} else if (command == 0x80 || command == 0x90) {
			noteOff(channel, first);
		} else if (command == 0xb0) {
			controller(channel, first, second);
		} else if (command == 0xc0) {
			// Takes the channel's current bank; a bank select changes banks only, so it applies
			// from the next program change.
			programs[channel] = banks[channel] + first;
		} else if (command == 0xe0) {
			// Builds the 14-bit bend from two 7-bit bytes; e.g. first 0 and second 64 give 8192,
			// the centre.
			pitchBends[channel] = first + (second << 7);
		}
	}

	void controller(int channel, int number, int value) {
		switch (number) {
		case 0:
			// Bank MSB: replaces bits 14 to 20 of the shifted bank and keeps the LSB bits.
			banks[channel] = (banks[channel] & ~(127 << 14)) + (value << 14);
			break;
		case 32:
			banks[channel] = (banks[channel] & ~(127 << 7)) + (value << 7);
			break;
		// MSB controllers (1, 7, 10, 11) keep the low 7 bits and replace the top ones; their LSB
		// pairs (33, 39, 42, 43) do the reverse. E.g. volume MSB 100 and then LSB 5 give 12805.
		case 1:
			modulations[channel] = (modulations[channel] & 127) + (value << 7);
			break;
		case 33:
			modulations[channel] = (modulations[channel] & ~127) + value;
			break;
		case 7:
			channelVolumes[channel] = (channelVolumes[channel] & 127) + (value << 7);
			break;
		case 39:
			channelVolumes[channel] = (channelVolumes[channel] & ~127) + value;
			break;
		case 10:
			channelPans[channel] = (channelPans[channel] & 127) + (value << 7);
			break;
		case 42:
			channelPans[channel] = (channelPans[channel] & ~127) + value;
			break;
		case 11:
			channelExpressions[channel] = (channelExpressions[channel] & 127) + (value << 7);
			break;
		case 43:
			channelExpressions[channel] = (channelExpressions[channel] & ~127) + value;
			break;
		case 64:
			// A value of 64 or more holds the pedal down; lifting it releases every note let go
			// while it was down.
			sustains[channel] = value >= 64;
			if (!sustains[channel])
				releaseSustained(channel);
			break;
		// Both run noteOff on each key, so while sustain is down the notes are only marked and
		// keep sounding.
		case 120:
		case 123:
			for (int key = 0; key < 128; key++)
				noteOff(channel, key);
			break;
		// Volume, pan and bank are left as they are.
		case 121:
			modulations[channel] = 0;
			pitchBends[channel] = 8192;
			channelExpressions[channel] = 16383;
			sustains[channel] = false;
			releaseSustained(channel);
			break;
		default:
			break;
		}
	}

	void noteOn(int channel, int key, int velocity) {
		// A retriggered key cuts the old voice loose: it leaves notes and, if held (counter below
		// 0), starts its release at 0. It goes on sounding in its mix stream until it is done.
		Voice old = notes[channel][key];
		if (old != null) {
			notes[channel][key] = null;
			if (old.releaseCounter * -1829254401 < 0)
				old.releaseCounter = 0;
		}
		int program = programs[channel];
		InstrumentPatch patch = patches.get(program);
		// A program with no prepared patch, or a key with no float sample, plays nothing; the old
		// voice is already released.
		if (patch == null || !(patch.keySamples[key] instanceof FloatSoundSample))
			return;
		Voice voice = new Voice();
		voice.channel = channel * 387019075;
		voice.instrument = patch;
		voice.noteIndex = key * -1313043941;
		voice.sample = (FloatSoundSample) patch.keySamples[key];
		voice.velocity = velocity;
		voice.envelope = patch.keyEnvelopes[key];
		// Starts held: envelopeLevel follows the held curve until noteOff sets the counter to 0.
		voice.releaseCounter = -1 * -1626393345;
		voice.phase = 0;
		// The stream starts with the rate, level and pan of the voice's first step, so the note
		// sounds right before any envelope step.
		voice.stream = voice.sample.createBufferAt(playbackRate(voice), level(voice), pan(voice));
		if (patch.keyShifts[key] < 0)
			voice.stream.setLoopCountWith(-1, 0);
		// The first envelope step comes one step interval after the note starts.
		voice.samplesUntilEvent = stepSamples() * 1882418637;
		VoiceMixStream stream = patchStreams.get(program);
		if (stream == null) {
			stream = new VoiceMixStream(this);
			patchStreams.put(program, stream);
			// The stream joins the mixer only once, when it is made for its program.
			mixer.addActive(stream);
		}
		stream.voices.addLast(voice, (byte) 0);
		// Replaces the earlier voice for this key, which was already released above.
		notes[channel][key] = voice;
	}

	void noteOff(int channel, int key) {
		Voice voice = notes[channel][key];
		if (voice == null)
			return;
		// With sustain down, the voice is only marked: it keeps sounding and stays in notes until
		// releaseSustained.
		if (sustains[channel]) {
			voice.sustained = true;
			return;
		}
		notes[channel][key] = null;
		// Only a held voice starts its release; a voice already releasing keeps its count.
		if (voice.releaseCounter * -1829254401 < 0)
			voice.releaseCounter = 0;
	}

	void releaseSustained(int channel) {
		for (int key = 0; key < 128; key++) {
			Voice voice = notes[channel][key];
			if (voice != null && voice.sustained) {
				// Callers clear sustains[channel] first; otherwise noteOff would only mark the
				// voice again.
				voice.sustained = false;
				noteOff(channel, key);
			}
		}
	}

	/** Output samples between two envelope steps. */
	int stepSamples() {
		// e.g. 44100 gives 441; max keeps a rate under 100 from giving a step of 0 samples.
		return Math.max(1, AudioSystem.sampleRate / STEPS_PER_SECOND);
	}

	/**
	 * The voice's sample rate in 1/256 samples per output sample: the sample's own rate, shifted
	 * by the semitones between the key played and the key the sample was taken at (keyPitch, in
	 * 1/256 semitones), plus pitch bend (two semitones each way) and vibrato.
	 */
	int playbackRate(Voice voice) {
		int channel = voice.channel * -947346581;
		int key = voice.noteIndex * -1927200749;
		int sampleRate = voice.sample.offsetY * -1497147529;
		// In 1/256 semitones: key << 8 minus the sample's keyPitch, plus bend >> 4, which turns
		// the ±8192 bend range into ±512, two semitones.
		int pitch = (key << 8) - voice.instrument.keyPitch[key] + (pitchBends[channel] - 8192 >> 4);
		Envelope envelope = voice.envelope;
		if (envelope != null && envelope.vibratoDepth * -1245084611 > 0) {
			int depth = envelope.vibratoDepth * -1245084611 + (modulations[channel] >> 7);
			// A sine with a period of 256 phase units, swinging the pitch by up to twice the depth
			// either way; modulation adds its top 7 bits to the depth.
			pitch += (int) (Math.sin(voice.vibratoPhase * Math.PI / 128.0) * depth * 2);
		}
		// 3072 is 12 × 256, so the rate doubles every 12 semitones; e.g. a pitch of 3072 gives a
		// ratio of 2.
		double ratio = Math.pow(2.0, pitch / 3072.0);
		// e.g. a 22050 Hz sample at ratio 1 played into a 44100 Hz output gives 128.
		return (int) (sampleRate * 256.0 * ratio / AudioSystem.sampleRate);
	}

	/** The voice's level on the sample stream's scale (16384 is full). */
	int level(Voice voice) {
		int channel = voice.channel * -947346581;
		int key = voice.noteIndex * -1927200749;
		// A key volume byte of 0 stands for 256, the largest.
		int keyVolume = voice.instrument.keyVolumes[key] & 0xff;
		if (keyVolume == 0)
			keyVolume = 256;
		// The divisor is 32510 in long arithmetic, so velocity 127, key volume 256 and channel
		// volume 16383 give exactly 16384; the default volume 12800 gives 12800.
		long level = (long) voice.velocity * keyVolume * channelVolumes[channel] / (127L * 256L * 16383L / 16384L);
		// Each of these scales down from full: expression 16383, level 255 and volume 256 leave
		// the value unchanged.
		level = level * channelExpressions[channel] / 16383L;
		level = level * channelLevels[channel] / 255L * volume / 256L;
		// Envelope levels above UNITY_LEVEL boost the voice; the clamp below caps the result.
		level = level * envelopeLevel(voice) / UNITY_LEVEL;
		Envelope envelope = voice.envelope;
		// Tremolo begins only after tremoloDelay steps of age. Its swing runs from 0 to 1 and back
		// over 256 phase units, cutting the level by up to depth/256.
		if (envelope != null && envelope.tremoloDepth * -1836668395 > 0 && voice.age > envelope.tremoloDelay * 85855071) {
			double swing = (1.0 - Math.cos(voice.tremoloPhase * Math.PI / 128.0)) / 2.0;
			level = (long) (level * (1.0 - swing * (envelope.tremoloDepth * -1836668395) / 256.0));
		}
		// The level is clamped to 0..16384, so a negative envelope level gives silence rather than
		// an inverted level.
		return (int) Math.max(0L, Math.min(16384L, level));
	}

	/** The stereo position, 0 (left) to 16384 (right): the channel's pan moved by the key's. */
	int pan(Voice voice) {
		int channel = voice.channel * -947346581;
		int key = voice.noteIndex * -1927200749;
		// A key pan byte of 64 is centre and each step moves 128; e.g. channel pan 8192 with key
		// pan 96 gives 12288.
		int pan = channelPans[channel] + ((voice.instrument.keyPans[key] & 0xff) - 64) * 128;
		return Math.max(0, Math.min(16384, pan));
	}

	/**
	 * Where the voice is on its envelope: the held curve while the key is down, the release curve
	 * after. Both are (position, level) pairs walked at the envelope's rates.
	 */
	int envelopeLevel(Voice voice) {
		Envelope envelope = voice.envelope;
		if (envelope == null)
			return voice.releaseCounter * -1829254401 < 0 ? UNITY_LEVEL : 0;
		// The curve position advances with age at (rate + 1) / 16 per step; e.g. rate 15 moves one
		// position per step.
		int held = curveLevel(envelope.envelopePoints, voice.age * (envelope.envelopeRate * 976031041 + 1) / 16);
		if (voice.releaseCounter * -1829254401 < 0)
			return held;
		// Without a release curve the note stops when its key is let go.
		if (envelope.releasePoints == null)
			return 0;
		int release = curveLevel(envelope.releasePoints, voice.releaseCounter * -1829254401 * (envelope.releaseRate * -670357125 + 1) / 16);
		// The release curve scales the held curve, which keeps advancing with age during the
		// release.
		return held * release / UNITY_LEVEL;
	}

	/** The level of a (position, level) curve at a position; unity with no curve, the last level past its end. */
	static int curveLevel(byte[] points, int position) {
		if (points == null)
			return UNITY_LEVEL;
		// Points come in pairs: each even byte is an unsigned position and each odd byte a signed
		// level. E.g. {0, 0, 10, 64} at position 5 gives 0 + 64 × 5 / 10 = 32; max guards against
		// two points at the same position.
		for (int index = 2; index < points.length; index += 2) {
			int endPosition = points[index] & 0xff;
			if (position < endPosition) {
				int startPosition = points[index - 2] & 0xff;
				int startLevel = points[index - 1];
				int endLevel = points[index + 1];
				return startLevel + (endLevel - startLevel) * (position - startPosition) / Math.max(1, endPosition - startPosition);
			}
		}
		// Past the last point the curve holds its final level; a curve of one pair always gives
		// that pair's level.
		return points[points.length - 1];
	}

	/** True when the voice has nothing more to play; it is then dropped. */
	boolean isVoiceStopped(Voice voice, int unused) {
		SampleStream stream = voice.stream;
		// A finished voice is unlinked and its key slot freed here, so callers need only test the
		// result.
		if (stream == null || stream.getChannelCount() == 0 || stream.isCursorOutOfRange()) {
			dropVoice(voice);
			return true;
		}
		return false;
	}

	/**
	 * Steps the voice's envelope, vibrato and tremolo at its event, setting its next event one
	 * step on. True when the release has finished and the voice is done.
	 */
	boolean processVoiceEvent(Voice voice, int[] samples, int offset, int length, int unused) {
		// Age counts steps since the start or the last restart; it drives the held curve and the
		// tremolo delay.
		voice.age++;
		voice.vibratoPhase += voice.envelope == null ? 0 : voice.envelope.vibratoRate * -1464938115;
		voice.tremoloPhase += voice.envelope == null ? 0 : voice.envelope.tremoloRate * -1072195219;
		// A held voice's counter stays below 0; once released, it advances every step.
		if (voice.releaseCounter * -1829254401 >= 0)
			voice.releaseCounter += -1626393345;
		int level = level(voice);
		// The voice ends only after its release has begun and its level reaches 0; a held voice
		// whose curve dips to silence keeps going.
		if (voice.releaseCounter * -1829254401 > 0 && level == 0) {
			voice.stream.skip(length);
			dropVoice(voice);
			return true;
		}
		// Level, pan and rate are recomputed every step, so controller changes, bends and vibrato
		// reach notes that are already sounding.
		voice.stream.seekExact(level, (byte) 0);
		voice.stream.setEnd(pan(voice), 0);
		voice.stream.setRateAbs(playbackRate(voice), 0);
		voice.samplesUntilEvent = stepSamples() * 1882418637;
		return false;
	}

	/** Starts the voice's envelope over, as when its sample is retriggered while held. */
	void restartVoice(Voice voice, boolean looping, byte unused) {
		// Age 0 puts the held curve and the tremolo delay back at their start; the release count
		// is not touched.
		voice.age = 0;
		voice.stream.seekExact(level(voice), (byte) 0);
		if (looping)
			voice.stream.setLoopCountWith(-1, 0);
	}

	void dropVoice(Voice voice) {
		voice.unlink(0);
		int channel = voice.channel * -947346581;
		int key = voice.noteIndex * -1927200749;
		// The key may by now hold a newer voice, which must stay; only this voice's slot is
		// cleared.
		if (notes[channel][key] == voice)
			notes[channel][key] = null;
	}
}
