/*
 * Discards everything written: both write overloads are empty, so bytes are never stored, counted
 * or checked, and nothing is thrown.
 */
import java.io.OutputStream;

/**
 * The target a closed output buffer writes to: every byte is dropped.
 */
public class NullOutputStream extends OutputStream {
	@Override
	public void write(int value) {
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
	}
}
