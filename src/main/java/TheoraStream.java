/*
 * Feeds Ogg packets to a Theora decoder made of three objects built in the constructor.
 * decodePacket hands the first three packets to setup.decodeHeader together with info and comment,
 * and after each one takes the frame rate from info's fps fraction. Every later packet only counts
 * a frame and stamps the time. The getters read that state, and releaseResources disposes all
 * three objects, so no packet may follow it.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

/**
 * The video stream of an Ogg file. Its three header packets set up the native Theora decoder;
 * each later packet is one frame, which moves the stream's position on by one frame interval.
 */
public class TheoraStream extends OggStream implements MediaRenderable {
	TheoraInfo info;
	TheoraComment comment;
	SetupInfo setup;
	double frameRate;
	int frameCount;
	long lastFrameTime;
	// The decoded picture. Only the native decoder could fill it; the stand-in library has none.
	pridalix.theora.Frame frame;

	TheoraStream(OggStreamState streamState) {
		super(streamState);
		info = new TheoraInfo();
		comment = new TheoraComment();
		setup = new SetupInfo();
	}

	@Override
	void decodePacket(OggPacket packet) {
		// isReady uses the same three-packet test, so the two must change together.
		if (packetCount * -1936302219 < 3) {
			int result = setup.decodeHeader(info, comment, packet);
			// A negative code such as -1 ends decoding, with "-1" as the message.
			if (result < 0)
				throw new IllegalStateException("" + result);
			// A 0 denominator leaves frameRate as it was (0 at first), so getPosition then gives
			// 0.
			if (info.fpsDenominator != 0)
				frameRate = (double) info.fpsNumerator / info.fpsDenominator;
		} else {
			frameCount++;
			lastFrameTime = Clock2.currentTime(1548097735);
		}
	}

	/**
	 * The current picture as a sprite. Pictures come from the native Theora decoder, which the
	 * stand-in library lacks, so no frame is ever held and this gives null.
	 */
	@Override
	public Object createCanvas(ImageFactory factory, int dummy) {
		if (frame == null) {
			return null;
		}
		return factory.renderPixels(frame.pixels, 0, 0, frame.width * 43805019, frame.height * 1213844573, false);
	}

	/** Whether the headers are in and frames can be shown. */
	boolean isReady(int unused) {
		return packetCount * -1936302219 >= 3;
	}

	double getFrameRate(int unused) {
		return frameRate;
	}

	/** When the last frame was decoded, in milliseconds. */
	long getLastTime(int unused) {
		return lastFrameTime;
	}

	/** The time of the last decoded frame, in seconds. */
	double getPosition(byte unused) {
		// For example, 50 frames at 25 fps gives 2.0 seconds.
		return frameRate == 0.0 ? 0.0 : frameCount / frameRate;
	}

	@Override
	void releaseResources(int unused) {
		setup.dispose();
		comment.dispose();
		info.dispose();
	}
}
