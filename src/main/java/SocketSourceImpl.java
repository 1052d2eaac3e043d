/*
 * Hands out plain TCP sockets to the inherited host, with the port unscrambled by a multiply. The
 * primary and numbered routes build identical sockets, and the secondary route delegates to the
 * primary, so no route changes the destination.
 */
import java.io.IOException;
import java.net.Socket;

/**
 * Opens plain TCP connections to the host and port it was made for (port kept scrambled).
 */
public class SocketSourceImpl extends SocketSource {
	@Override
	public Socket openSocket(int unused) throws IOException {
		return new Socket(host, port * -374030037);
	}

	@Override
	public Socket openPrimarySocket() throws IOException {
		return new Socket(host, port * -374030037);
	}

	/** The fallback route; without a proxy it is the same direct connection. */
	@Override
	public Socket openSecondarySocket() throws IOException {
		return openPrimarySocket();
	}
}
