/**
 * Something the mixer runs at an exact sample of its output, queued by time. fire returns how many
 * samples later it wants to run again, or a negative value when it is done.
 */
public abstract class MixerEvent extends RSBitsBuffer {
	/** Samples from the mixer's current position until this event is due. */
	int time;

	/**
	 * Each subclass computes the delay from its own state and from the mixer passed in, which is
	 * the only link to the mixer shown here.
	 */
	abstract int fire(SoundMixer mixer);

	/** Runs when the mixer drops the event. */
	abstract void onRemoved();
}
