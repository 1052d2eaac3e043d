import java.io.InputStream;

/**
 * Every read enqueues 30000L with ComponentList and then reports end of stream, so no data is ever
 * returned.
 */
public class StallingInputStream extends InputStream {

	@Override
	public int read() {
		ComponentList.enqueueTimestamp(30000L);
		return -1;
	}

	StallingInputStream() {
	}
}
