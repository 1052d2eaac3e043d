/*
 * Creates audio outputs and keeps them fed. configure sets the shared rate and stereo flag and
 * must run first; create builds a device output, falling back to this one, and puts it in one of
 * two slots of a single daemon worker. Each tick from the worker mixes and writes blocks until the
 * target is buffered, and stop clears the slot and shuts the worker down once both slots are
 * empty.
 */
import java.awt.Component;

/**
 * An audio output. The audio thread (ClockStateWorker) ticks each output: the output mixes its
 * source stream, 256 frames at a time, into 16.8 fixed-point samples and writes them to the device
 * until the device holds at least bufferSize frames. This base output has no device: it runs the
 * source at the device's pace and drops the samples, which is what the client gets when no sound
 * device can be opened.
 */
public class AudioConstants {
	static final int BLOCK = 256;

	SoundStream source;
	int[] samples;
	int bufferSize;
	int capacity;
	long lastTickTime;
	boolean paused;
	int framesOwed;

	/** Sets the output format for every output made afterwards. */
	static void configure(int rate, boolean stereo, int unused) {
		// Rates outside 8000 to 48000 are refused before anything is changed.
		if (rate < 8000 || rate > 48000)
			throw new IllegalArgumentException();
		AudioSystem.sampleRate = rate;
		AudioSystem.stereo = stereo;
	}

	/**
	 * Makes the output in the audio thread's slot index: one on the sound device when it opens,
	 * otherwise one without a device.
	 */
	static AudioConstants create(Component component, int index, int bufferSize) {
		if (AudioSystem.sampleRate == 0)
			throw new IllegalStateException();
		if (index < 0 || index >= 2)
			throw new IllegalArgumentException();
		// Smaller requests are raised to one block, so tick always aims for at least 256 frames.
		if (bufferSize < BLOCK)
			bufferSize = BLOCK;
		AudioConstants output;
		// Any failure of the device output, even an Error, falls back to the output without a
		// device.
		try {
			output = new OutputStreamImpl();
			output.init(component, bufferSize);
		} catch (Throwable throwable) {
			output = new AudioConstants();
			try {
				// The output without a device opens nothing, so this never throws.
				output.init(component, bufferSize);
			} catch (Exception exception) {
				throw new IllegalStateException(exception);
			}
		}
		// One worker serves both slots; it is started once, as a daemon so it never keeps the JVM
		// running, at the highest thread priority.
		if (IsaacCipher.worker == null) {
			IsaacCipher.worker = new ClockStateWorker();
			Thread thread = new Thread(IsaacCipher.worker);
			thread.setDaemon(true);
			thread.setPriority(10);
			thread.start();
		}
		// A second create for the same index replaces the output in that slot without stopping the
		// one already there.
		IsaacCipher.worker.audioSlots[index] = output;
		return output;
	}

	static AudioConstants createOutput(Component component, int index, int bufferSize) {
		return create(component, index, bufferSize);
	}

	static AudioConstants createPlayer(Component component, int index, int bufferSize) {
		return create(component, index, bufferSize);
	}

	void init(Component component, int bufferSize) throws Exception {
		this.bufferSize = bufferSize;
		samples = new int[AudioSystem.stereo ? BLOCK * 2 : BLOCK];
		// bufferSize rounded down to a multiple of 1024, plus 1024, at most 16384: 2000 gives 1024
		// + 1024 = 2048.
		capacity = Math.min(16384, (bufferSize & ~1023) + 1024);
		open(capacity);
		lastTickTime = System.currentTimeMillis();
	}

	/** Opens the device with room for the given number of frames. */
	void open(int frames) throws Exception {
	}

	/** Frames written and not yet played. */
	int getBufferedFrames() throws Exception {
		long now = System.currentTimeMillis();
		// Frames played since the last call at the sample rate are subtracted: 100 ms at 22050
		// gives 2205.
		framesOwed -= (int) ((now - lastTickTime) * AudioSystem.sampleRate / 1000L);
		lastTickTime = now;
		if (framesOwed < 0)
			framesOwed = 0;
		return framesOwed;
	}

	/** Writes one block of samples to the device. */
	void write(int[] block) throws Exception {
		// Nothing is played; only the count rises, so getBufferedFrames paces mixing as a real
		// device would.
		framesOwed += BLOCK;
	}

	/** Drops what the device still holds. */
	void flush() {
		framesOwed = 0;
	}

	void close() {
	}

	public final synchronized void setSource(SoundStream stream) {
		source = stream;
	}

	/** Drops the samples already sent, so a new source is heard at once. */
	public final synchronized void reset() {
		flush();
	}

	/** Asks the output to drop what the device still holds, as after a stall of the game loop. */
	public final synchronized void pause() {
		// Only sets the flag; the flush happens on the next tick, under the same lock.
		paused = true;
	}

	/** Takes the output out of the audio thread and closes its device. */
	public final synchronized void stop() {
		if (IsaacCipher.worker != null) {
			boolean others = false;
			for (int index = 0; index < 2; index++) {
				if (IsaacCipher.worker.audioSlots[index] == this)
					IsaacCipher.worker.audioSlots[index] = null;
				if (IsaacCipher.worker.audioSlots[index] != null)
					others = true;
			}
			// The last output to stop shuts the worker down and clears it, so a later create
			// starts a new one.
			if (!others) {
				IsaacCipher.worker.shutdown(0);
				IsaacCipher.worker = null;
			}
		}
		close();
		samples = null;
	}

	/** Keeps the device fed: mixes and writes blocks until bufferSize frames are queued. */
	public final synchronized void tick() {
		if (samples == null)
			return;
		// After a pause the stale device buffer is dropped and mixing starts afresh next tick.
		if (paused) {
			paused = false;
			flush();
			return;
		}
		try {
			// The device never holds more than its capacity, so the target stays a block below it.
			int target = Math.min(bufferSize, capacity - BLOCK);
			int buffered = getBufferedFrames();
			while (buffered < target) {
				mixBlock();
				write(samples);
				buffered += BLOCK;
			}
		} catch (Exception exception) {
			// A failure closes the output for good; with samples null every later tick returns at
			// once.
			close();
			samples = null;
		}
	}

	final void mixBlock() {
		int length = AudioSystem.stereo ? BLOCK * 2 : BLOCK;
		// Cleared every block, so with no source the block written is silence.
		for (int index = 0; index < length; index++)
			samples[index] = 0;
		if (source != null)
			source.mix(samples, 0, BLOCK);
	}
}
