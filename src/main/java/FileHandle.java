/*
 * Wraps a RandomAccessFile with a length cap and keeps a running position. seek sets both the file
 * pointer and position, write checks position plus length against the cap before writing, and read
 * advances position by the bytes actually read. close sets the file to null, so after it only
 * close and flush may still be called.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A random-access file that refuses to grow past a length limit.
 */
public final class FileHandle {
	RandomAccessFile file;
	long maxLength;
	long position;
	File path;

	public FileHandle(File path, String mode, long maxLength) throws IOException {
		// -1 stands for no limit.
		if (maxLength == -1L) {
			maxLength = Long.MAX_VALUE;
		}
		// A file already longer than the limit is cut back to nothing.
		if (path.length() > maxLength) {
			path.delete();
		}
		this.file = new RandomAccessFile(path, mode);
		this.path = path;
		this.maxLength = maxLength;
		this.position = 0L;
	}

	public final void seek(long offset) throws IOException {
		this.file.seek(offset);
		this.position = offset;
	}

	public final void write(byte[] data, int offset, int length, byte dummy) throws IOException {
		// With a cap of 100 and a position of 90, writing 20 bytes fails and writing 10 is
		// allowed.
		if (this.position + (long) length > this.maxLength) {
			this.file.seek(this.maxLength);
			this.file.write(1);
			throw new EOFException();
		}
		this.file.write(data, offset, length);
		this.position += (long) length;
	}

	public final void close(int dummy) throws IOException {
		if (this.file != null) {
			this.file.close();
			this.file = null;
		}
	}

	public final void flush(int dummy) throws IOException {
		if (this.file != null) {
			// sync forces the written bytes out to the device; once the file is closed, flush does
			// nothing.
			this.file.getFD().sync();
		}
	}

	public final long length(int dummy) throws IOException {
		return this.file.length();
	}

	public final long getLength(int dummy) throws IOException {
		return this.file.length();
	}

	public final int read(byte[] data, int offset, int length, int dummy) throws IOException {
		int read = this.file.read(data, offset, length);
		// A -1 at end of file leaves position unchanged.
		if (read > 0) {
			this.position += (long) read;
		}
		return read;
	}

	/**
	 * Starts a login from the session bytes handed over (client.loginPayload) rather than a name
	 * and password: the same step as a session-key login, with no key and no credentials.
	 */
	static boolean resumeFromBytes(int dummy) {
		AppFlags.lastState = client.currentState;
		return MultiStateSetting.setLoginCredentials(true, true, "", "", -1L);
	}
}
