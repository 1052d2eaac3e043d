/*
 * Decodes one Ogg Vorbis logical stream into queued 16-bit audio. Each packet goes to one of the
 * decodePacket variants, which branch on packetCount scaled by a constant. Below 3, the packet is
 * parsed as a header into info and comment, and when the scaled count reads 2 the decoder objects
 * and output sink are built. From then on, each packet is synthesized to float PCM, scaled to
 * shorts, resampled per channel to AudioSystem.sampleRate, and queued in the sink with a
 * timestamp. The release methods dispose the decoder objects, and the position getters read the
 * sink's clock.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

public class VorbisStream extends OggStream {

	/**
	 * Created in the constructor and filled by headerIn; its channels and rate drive every audio
	 * step.
	 */
	VorbisInfo info;

	VorbisComment comment;

	BufferedAudioStream audioSink;

	AudioResampler resampler;

	/**
	 * dspState, block, resampler and audioSink stay null until the last header is parsed, so audio
	 * packets must not arrive before that.
	 */
	DSPState dspState;

	VorbisBlock block;

	/**
	 * Kept scaled by a constant and only read back through the matching constant; it serves as a
	 * fallback clock.
	 */
	int sampleCount;

	/**
	 * Time stamped on each queued buffer, and the fallback for the position getters.
	 */
	double playbackTime;

	@Override
	void decodePacketAlt(pridalix.ogg.OggPacket oggPacket) {
		// the first three packets are Vorbis headers, everything after that is audio data
		if (packetCount * -1936302219 >= 3) {
			// Only a block that synthesizes with result 0 is fed in; pcmOut still runs either way
			// and may return output already pending.
			if (this.block.synthesis(oggPacket) == 0)
				this.dspState.blockIn(this.block);
			float[][] pcm = this.dspState.pcmOut(this.info.channels);
			this.playbackTime = this.dspState.granuleTime();
			if (this.playbackTime == -1.0)
				this.playbackTime = (float) (this.sampleCount * -1529383483) / this.info.rate;
			this.dspState.read(pcm[0].length);
			this.sampleCount += 638075149 * pcm[0].length;
			// The buffer holds pcm[0].length frames per channel and takes the time worked out
			// before read.
			AudioBuffer buffer = this.audioSink.obtainBuffer(pcm[0].length, this.playbackTime);
			convertToShorts(pcm, buffer.samples);
			// Channels are resampled one at a time, each row replaced by the resampler's output.
			for (int i = 0; i < this.info.channels; i++)
				buffer.samples[i] = this.resampler.resampleShortsWithFlag(buffer.samples[i], (byte) 62);
			this.audioSink.offerSample(buffer, -478145373);
		} else {
			int i = this.info.headerIn(this.comment, oggPacket);
			// A negative result rejects the packet, and the exception message is that code.
			if (i < 0)
				throw new IllegalStateException("" + i);
			// the last header has been read, so the decoder can be set up
			if (2 == -1936302219 * this.packetCount) {
				// Only mono or stereo is accepted; the message is the channel count.
				if (this.info.channels > 2 || this.info.channels < 1)
					throw new RuntimeException("" + this.info.channels);
				// Order matters: the block is built from dspState, which is built from the parsed
				// info.
				this.dspState = new DSPState(this.info);
				this.block = new VorbisBlock(this.dspState);
				this.resampler = new AudioResampler(this.info.rate, AudioSystem.sampleRate);
				this.audioSink = new BufferedAudioStream(this.info.channels);
			}
		}
	}

	/**
	 * Returns null until the last header has been parsed.
	 */
	public BufferedAudioStream getAudioSink(int ignored) {
		return audioSink;
	}

	@Override
	void closeResources() {
		if (this.block != null)
			this.block.dispose();
		if (this.dspState != null)
			this.dspState.dispose();
		this.comment.dispose();
		this.info.dispose();
		if (this.audioSink != null)
			this.audioSink.finish(1500188312);
	}

	/**
	 * Scales by 16383 and truncates toward zero: 0.5 gives 8191 and -1.0 gives -16383. The target
	 * array is filled and also returned.
	 */
	static short[][] convertToShorts(float[][] pcm, short[][] samples) {
		for (int i = 0; i < pcm.length; i++) {
			// The inner bound comes from samples, so each samples row must be no longer than its
			// pcm row.
			for (int j = 0; j < samples[i].length; j++)
				samples[i][j] = (short) (int) (16383.0F * pcm[i][j]);
		}
		return samples;
	}

	/**
	 * Runs the same steps as decodePacketAlt; only the byte passed to the resampler and the int
	 * passed to offerSample differ.
	 */
	@Override
	void decodePacketFiltered(pridalix.ogg.OggPacket oggPacket, byte ignored) {
		if (packetCount * -1936302219 >= 3) {
			if (this.block.synthesis(oggPacket) == 0)
				this.dspState.blockIn(this.block);
			float[][] pcm = this.dspState.pcmOut(this.info.channels);
			this.playbackTime = this.dspState.granuleTime();
			if (this.playbackTime == -1.0)
				this.playbackTime = (float) (this.sampleCount * -1529383483) / this.info.rate;
			this.dspState.read(pcm[0].length);
			this.sampleCount += 638075149 * pcm[0].length;
			AudioBuffer buffer = this.audioSink.obtainBuffer(pcm[0].length, this.playbackTime);
			convertToShorts(pcm, buffer.samples);
			for (int i = 0; i < this.info.channels; i++)
				buffer.samples[i] = this.resampler.resampleShortsWithFlag(buffer.samples[i], (byte) 101);
			this.audioSink.offerSample(buffer, -1301865876);
		} else {
			int i = this.info.headerIn(this.comment, oggPacket);
			if (i < 0)
				throw new IllegalStateException("" + i);
			if (2 == -1936302219 * this.packetCount) {
				if (this.info.channels > 2 || this.info.channels < 1)
					throw new RuntimeException("" + this.info.channels);
				this.dspState = new DSPState(this.info);
				this.block = new VorbisBlock(this.dspState);
				this.resampler = new AudioResampler(this.info.rate, AudioSystem.sampleRate);
				this.audioSink = new BufferedAudioStream(this.info.channels);
			}
		}
	}

	/**
	 * Gives 0 before the sink exists.
	 */
	int getPendingSamples(int ignored) {
		return audioSink == null ? 0 : audioSink.getQueuedCount(2112628010);
	}

	/**
	 * Same steps as decodePacketAlt, with different constant arguments.
	 */
	@Override
	void decodePacketCopy(pridalix.ogg.OggPacket oggPacket) {
		if (packetCount * -1936302219 >= 3) {
			if (this.block.synthesis(oggPacket) == 0)
				this.dspState.blockIn(this.block);
			float[][] pcm = this.dspState.pcmOut(this.info.channels);
			this.playbackTime = this.dspState.granuleTime();
			if (this.playbackTime == -1.0)
				this.playbackTime = (float) (this.sampleCount * -1529383483) / this.info.rate;
			this.dspState.read(pcm[0].length);
			this.sampleCount += 638075149 * pcm[0].length;
			AudioBuffer buffer = this.audioSink.obtainBuffer(pcm[0].length, this.playbackTime);
			convertToShorts(pcm, buffer.samples);
			for (int i = 0; i < this.info.channels; i++)
				buffer.samples[i] = this.resampler.resampleShortsWithFlag(buffer.samples[i], (byte) 36);
			this.audioSink.offerSample(buffer, 884841979);
		} else {
			int i = this.info.headerIn(this.comment, oggPacket);
			if (i < 0)
				throw new IllegalStateException("" + i);
			if (2 == -1936302219 * this.packetCount) {
				if (this.info.channels > 2 || this.info.channels < 1)
					throw new RuntimeException("" + this.info.channels);
				this.dspState = new DSPState(this.info);
				this.block = new VorbisBlock(this.dspState);
				this.resampler = new AudioResampler(this.info.rate, AudioSystem.sampleRate);
				this.audioSink = new BufferedAudioStream(this.info.channels);
			}
		}
	}

	int getQueuedSamples() {
		return audioSink == null ? 0 : audioSink.getQueuedCount(-1642134877);
	}

	@Override
	void releaseAll() {
		if (this.block != null)
			this.block.dispose();
		if (this.dspState != null)
			this.dspState.dispose();
		this.comment.dispose();
		this.info.dispose();
		if (this.audioSink != null)
			this.audioSink.finish(392476301);
	}

	@Override
	void freeResources() {
		if (this.block != null)
			this.block.dispose();
		if (this.dspState != null)
			this.dspState.dispose();
		this.comment.dispose();
		this.info.dispose();
		if (this.audioSink != null)
			this.audioSink.finish(888583012);
	}

	@Override
	void releaseResources(int ignored) {
		if (this.block != null)
			this.block.dispose();
		if (this.dspState != null)
			this.dspState.dispose();
		this.comment.dispose();
		this.info.dispose();
		if (this.audioSink != null)
			this.audioSink.finish(1558335844);
	}

	@Override
	void disposeResources() {
		if (this.block != null)
			this.block.dispose();
		if (this.dspState != null)
			this.dspState.dispose();
		this.comment.dispose();
		this.info.dispose();
		if (this.audioSink != null)
			this.audioSink.finish(185503218);
	}

	/**
	 * Header parsing needs info and comment at once, so they are made here; everything else waits
	 * for the headers.
	 */
	VorbisStream(OggStreamState streamState) {
		super(streamState);
		this.info = new VorbisInfo();
		this.comment = new VorbisComment();
	}

	int getBufferedSamples() {
		return audioSink == null ? 0 : audioSink.getQueuedCount(1571451715);
	}

	@Override
	void decodePacket(pridalix.ogg.OggPacket oggPacket) {
		if (packetCount * -1936302219 >= 3) {
			if (this.block.synthesis(oggPacket) == 0)
				this.dspState.blockIn(this.block);
			float[][] pcm = this.dspState.pcmOut(this.info.channels);
			this.playbackTime = this.dspState.granuleTime();
			if (this.playbackTime == -1.0)
				this.playbackTime = (float) (this.sampleCount * -1529383483) / this.info.rate;
			this.dspState.read(pcm[0].length);
			this.sampleCount += 638075149 * pcm[0].length;
			AudioBuffer buffer = this.audioSink.obtainBuffer(pcm[0].length, this.playbackTime);
			convertToShorts(pcm, buffer.samples);
			for (int i = 0; i < this.info.channels; i++)
				buffer.samples[i] = this.resampler.resampleShortsWithFlag(buffer.samples[i], (byte) 9);
			this.audioSink.offerSample(buffer, 1558869580);
		} else {
			int i = this.info.headerIn(this.comment, oggPacket);
			if (i < 0)
				throw new IllegalStateException("" + i);
			if (2 == -1936302219 * this.packetCount) {
				if (this.info.channels > 2 || this.info.channels < 1)
					throw new RuntimeException("" + this.info.channels);
				this.dspState = new DSPState(this.info);
				this.block = new VorbisBlock(this.dspState);
				this.resampler = new AudioResampler(this.info.rate, AudioSystem.sampleRate);
				this.audioSink = new BufferedAudioStream(this.info.channels);
			}
		}
	}

	/**
	 * Prefers the sink's getRemainingTime result and falls back to playbackTime when that is
	 * negative or there is no sink.
	 */
	double getPlaybackPosition() {
		double position = this.playbackTime;
		if (this.audioSink != null) {
			position = this.audioSink.getRemainingTime(1366968201);
			if (position < 0.0)
				position = this.playbackTime;
		}
		// Subtracts 256 output samples' worth of time; at a 22050 Hz sample rate that is about
		// 0.0116 seconds.
		return position - 256.0F / AudioSystem.sampleRate;
	}

	public BufferedAudioStream getAudioSinkRef() {
		return audioSink;
	}

	public BufferedAudioStream getAudioSinkAlt() {
		return audioSink;
	}

	/**
	 * Same computation as getPlaybackPosition, with a different argument to getRemainingTime.
	 */
	double getPlaybackPositionAlt() {
		double position = this.playbackTime;
		if (this.audioSink != null) {
			position = this.audioSink.getRemainingTime(-990973595);
			if (position < 0.0)
				position = this.playbackTime;
		}
		return position - 256.0F / AudioSystem.sampleRate;
	}

	double getPlaybackPositionAtOffset(int ignored) {
		double position = this.playbackTime;
		if (this.audioSink != null) {
			position = this.audioSink.getRemainingTime(1016882501);
			if (position < 0.0)
				position = this.playbackTime;
		}
		return position - 256.0F / AudioSystem.sampleRate;
	}

	double getPlaybackPositionCopy() {
		double position = this.playbackTime;
		if (this.audioSink != null) {
			position = this.audioSink.getRemainingTime(1363669110);
			if (position < 0.0)
				position = this.playbackTime;
		}
		return position - 256.0F / AudioSystem.sampleRate;
	}

	/**
	 * Same scaling as convertToShorts, so the same row-length rule applies.
	 */
	static short[][] convertToShortsInto(float[][] pcm, short[][] samples) {
		for (int i = 0; i < pcm.length; i++) {
			for (int j = 0; j < samples[i].length; j++)
				samples[i][j] = (short) (int) (16383.0F * pcm[i][j]);
		}
		return samples;
	}
}
