/**
 * One sounding note of the music player: its channel, instrument patch and key, the sample stream
 * playing it, how many output samples remain before its next envelope event, its release
 * countdown (negative while the key is held) and its vibrato/retrigger phase. Int fields are kept
 * scrambled like the mixer's reads.
 */
public class Voice extends RSBitsBuffer {
	/**
	 * Every int field here must be read through the mixer's factor, never as stored; the envelope,
	 * sample, stream and instrument fields are plain references.
	 */
	int channel;
	InstrumentPatch instrument;
	int noteIndex;
	FloatSoundSample sample;
	SampleStream stream;
	int samplesUntilEvent;
	int releaseCounter;
	int phase;
	int velocity;
	/** The key's envelope, or null for a constant level. */
	Envelope envelope;
	/** Whether the key was let go while the sustain pedal held it. */
	boolean sustained;
	/** Envelope steps since the note started. */
	int age;
	/**
	 * Two phase counters apart from phase, one for vibrato and one for tremolo.
	 */
	int vibratoPhase;
	int tremoloPhase;
}
