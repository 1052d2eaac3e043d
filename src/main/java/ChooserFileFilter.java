/*
 * A Swing FileFilter that asks a FileChooserThread for two flags: a directory passes when the
 * first flag is set, and any file passes when the second flag is clear; the description getters
 * return null, and openSocket wraps a socket in SocketStreamImpl.
 */
import java.io.File;
import java.io.IOException;
import java.net.Socket;

import javax.swing.filechooser.FileFilter;

public class ChooserFileFilter extends FileFilter {

	FileChooserThread chooser;
	FileChooserThread outer;

	public boolean isAcceptable(File file) {
		if (chooser.isEnabled(1931830473) && file.isDirectory())
			return true;
		if (!chooser.isEnabled(1985158271))
			return true;
		return false;
	}

	ChooserFileFilter(FileChooserThread outer_, FileChooserThread thread) {
		this.outer = outer_;
		this.chooser = thread;

	}

	@Override
	public String getDescription() {
		return null;
	}

	public String getExtensions() {
		return null;
	}

	public String getMimeType() {
		return null;
	}

	public String getLabel() {
		return null;
	}

	@Override
	public boolean accept(File file) {
		if (chooser.isEnabled(1642029460) && file.isDirectory())
			return true;
		if (!chooser.isEnabled(1741418562))
			return true;
		return false;
	}

	public static SocketStream openSocket(Socket socket, int i,
			int ignored) throws IOException {
		return new SocketStreamImpl(socket, i);
	}
}
