/*
 * Stand-in update server: answers the client's update-server requests from a StandInCache.
 * Reads the request queue's 10-byte messages (setup 6, logged-in state 2/3, XOR key 4, urgent 1
 * and background 0 requests with the index and archive) and sends each container back with the
 * 10-byte header, in 512-byte blocks, XORed with the key once one is given.
 */
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

final class StandInUpdateServer {
	static final int MESSAGE_SIZE = 10;
	static final int BACKGROUND_REQUEST = 0;
	static final int URGENT_REQUEST = 1;
	static final int XOR_KEY = 4;
	/** Set in the reply's settings byte for a background request. */
	static final int BACKGROUND_FLAG = 0x80;
	static final int BLOCK_SIZE = AbstractRequestQueue.BUFFER_SIZE;
	static final int BLOCK_MARKER = 0xff;
	/** The container's compression byte and length, which the reply header carries. */
	static final int CONTAINER_HEADER = 5;

	final ServerSocket socket;
	final StandInCache cache;

	StandInUpdateServer(ServerSocket socket, StandInCache cache) {
		this.socket = socket;
		this.cache = cache;
	}

	void start() {
		Thread acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket connection = socket.accept();
					Thread session = new Thread(() -> serve(connection), "update-server session");
					session.setDaemon(true);
					session.start();
				} catch (IOException exception) {
					StandInServer.log("update server: " + exception);
				}
			}
		}, "update-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	void serve(Socket connection) {
		StandInServer.log("update server: connection from " + connection.getRemoteSocketAddress());
		try (Socket open = connection) {
			DataInputStream in = new DataInputStream(open.getInputStream());
			OutputStream out = new BufferedOutputStream(open.getOutputStream());
			byte[] message = new byte[MESSAGE_SIZE];
			int xorKey = 0;
			for (;;) {
				in.readFully(message);
				RSByteBuffer buffer = new RSByteBuffer(message);
				int opcode = buffer.readUnsignedByte();
				// Only opcodes 0, 1 and 4 are acted on; the setup and logged-in state messages are
				// logged and dropped with no reply, and a new XOR key holds for this connection
				// only, from the next reply on.
				if (opcode == URGENT_REQUEST || opcode == BACKGROUND_REQUEST) {
					int index = buffer.readInt((byte) 2);
					int archive = buffer.readInt((byte) 2);
					reply(out, index, archive, opcode == BACKGROUND_REQUEST, xorKey);
				} else if (opcode == XOR_KEY) {
					xorKey = buffer.readUnsignedByte();
					StandInServer.log("update server: XOR key " + xorKey);
				} else {
					StandInServer.log("update server: message " + opcode);
				}
			}
		} catch (EOFException exception) {
			StandInServer.log("update server: connection closed");
		} catch (IOException exception) {
			StandInServer.log("update server: connection lost: " + exception);
		}
	}

	void reply(OutputStream out, int index, int archive, boolean background, int xorKey) throws IOException {
		byte[] container = cache.container(index, archive);
		String kind = background ? "background" : "urgent";
		if (container == null) {
			// Nothing is sent for a file that isn't there; the client waits for it.
			StandInServer.log("update server: " + kind + " " + index + "/" + archive + ": no such file");
			return;
		}
		RSByteBuffer header = new RSByteBuffer(1 + 4 + 1);
		header.writeByte(index, 0);
		header.writeInt(archive, 0);
		header.writeByte((container[0] & 0xff) | (background ? BACKGROUND_FLAG : 0), 0);
		// Index, archive and settings, then the container from its length on: the 10-byte header
		// and the data in one stream.
		byte[] stream = new byte[header.data.length + container.length - 1];
		System.arraycopy(header.data, 0, stream, 0, header.data.length);
		System.arraycopy(container, 1, stream, header.data.length, container.length - 1);
		RSByteBuffer blocks = new RSByteBuffer(stream.length + (stream.length - 1) / (BLOCK_SIZE - 1));
		// The first block is 512 bytes with the header; each later one is the marker and 511.
		int offset = 0;
		int length = Math.min(BLOCK_SIZE, stream.length);
		while (offset < stream.length) {
			if (offset > 0)
				blocks.writeByte(BLOCK_MARKER, 0);
			blocks.writeBytes(stream, offset, length, 0);
			offset += length;
			length = Math.min(BLOCK_SIZE - 1, stream.length - offset);
		}
		int sent = blocks.position * -463893485;
		byte[] data = blocks.data;
		if (xorKey != 0) {
			for (int i = 0; i < sent; i++)
				data[i] ^= xorKey;
		}
		out.write(data, 0, sent);
		out.flush();
		StandInServer.log("update server: " + kind + " " + index + "/" + archive + ", " + (container.length - CONTAINER_HEADER) + " bytes");
	}
}
