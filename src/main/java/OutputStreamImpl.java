/*
 * Plays the client's mixed sound through a javax.sound SourceDataLine. open sizes the device
 * buffer in frames and must succeed before write or getBufferedFrames is called. write turns one
 * block of int samples into clamped 16-bit little-endian bytes. flush and close do nothing when no
 * line is held.
 */
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * An audio output on the sound device, through javax.sound: 16-bit signed little-endian PCM at
 * the configured rate, mono or stereo.
 */
public class OutputStreamImpl extends AudioConstants {
	/** The bottom-left corner piece of the window frame the client draws. */
	static AbstractCanvas frameBottomLeftCorner;

	AudioFormat format;
	SourceDataLine line;
	int lineFrames;
	byte[] bytes;

	@Override
	void open(int frames) throws Exception {
		int channels = AudioSystem.stereo ? 2 : 1;
		format = new AudioFormat(AudioSystem.sampleRate, 16, channels, true, false);
		bytes = new byte[BLOCK * 2 * channels];
		try {
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, format, frames * 2 * channels);
			// javax.sound.sampled.AudioSystem is written out in full because the plain AudioSystem
			// here is the client's own class, which holds stereo and sampleRate.
			line = (SourceDataLine) javax.sound.sampled.AudioSystem.getLine(info);
			line.open(format, frames * 2 * channels);
			line.start();
			lineFrames = frames;
		} catch (LineUnavailableException exception) {
			// A smaller device buffer may open where this one did not.
			if (Integer.bitCount(frames) != 1)
				open(Integer.highestOneBit(frames));
			else
				throw exception;
		}
	}

	@Override
	int getBufferedFrames() {
		// available() counts free bytes, four per stereo frame and two per mono frame. For
		// example, 4096 free stereo bytes on a 2048-frame line leave 1024 frames queued.
		return lineFrames - (line.available() >> (AudioSystem.stereo ? 2 : 1));
	}

	@Override
	void write(int[] block) {
		int length = AudioSystem.stereo ? BLOCK * 2 : BLOCK;
		for (int index = 0; index < length; index++) {
			int value = block[index] >> 8;
			// When a value is outside the 16-bit range, value >> 31 ^ 0x7fff gives 32767 for
			// positive values and -32768 for negative ones. For example, 40000 becomes 32767.
			if ((value + 32768 & ~0xffff) != 0)
				value = value >> 31 ^ 0x7fff;
			bytes[index * 2] = (byte) value;
			bytes[index * 2 + 1] = (byte) (value >> 8);
		}
		line.write(bytes, 0, length * 2);
	}

	@Override
	void flush() {
		if (line != null)
			line.flush();
	}

	@Override
	void close() {
		if (line != null) {
			line.close();
			line = null;
		}
	}
}
