/*
 * Every read sleeps 30 seconds, less if interrupted, then returns 0, never -1. The single-byte
 * form therefore yields a zero byte, and the array form copies nothing.
 */
import java.io.InputStream;

/**
 * The source a closed input buffer reads from: it never has data and never ends, so the filler
 * thread waits here instead of reading a closed socket.
 */
public class DummyInputStream extends InputStream {
	@Override
	public int read() {
		pause();
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		pause();
		return 0;
	}

	void pause() {
		try {
			Thread.sleep(30000L);
		} catch (InterruptedException exception) {
			// An interrupt just ends the wait early.
		}
	}
}
