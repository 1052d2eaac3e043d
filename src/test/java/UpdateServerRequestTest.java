/*
 * Checks one full file request against an update server on this machine, with a loopback server
 * socket playing the server. The test queues a request, hands the queue a socket to that server,
 * reads the setup bytes and the request the queue writes, then answers with a file split across
 * two blocks. It keeps calling isAvailable while it waits, until the request's buffer holds the
 * whole reply, and then compares that buffer byte by byte.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/** A file asked of the update server on this machine comes back through the request queue. */
class UpdateServerRequestTest {
	@Test
	void requestIsSentAndItsReplyFillsTheRequestAcrossBlocks() throws Exception {
		// Port 0 takes any free port, and a backlog of 1 holds the client's connection until
		// accept is called further down.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetworkRequestQueue queue = new NetworkRequestQueue();
			// The request is queued before the queue has a socket; the index and group given here,
			// 255 and 7, come back in the request bytes read below.
			QueuedRequest request = queue.queueRequest(255, 7, (byte) 0, true, 0);
			queue.write(ChooserFileFilter.openSocket(new Socket(server.getInetAddress(), server.getLocalPort()), 5000, 0), false, 0);
			try (Socket peer = server.accept()) {
				DataInputStream in = new DataInputStream(peer.getInputStream());
				DataOutputStream out = new DataOutputStream(peer.getOutputStream());
				byte[] setup = new byte[20];
				// readFully blocks until all 20 setup bytes have arrived; of these, only the first
				// byte is checked.
				in.readFully(setup);
				assertEquals(6, setup[0]);
				assertTrue(queue.isAvailable((byte) 0));
				byte[] sent = new byte[10];
				in.readFully(sent);
				assertEquals(1, sent[0]);
				// The request is a byte, 1, then a long of the index and group: (255 << 32) + 7 =
				// 1095216660487.
				assertEquals((255L << 32) + 7, new DataInputStream(new java.io.ByteArrayInputStream(sent, 1, 8)).readLong());
				// Header (key, settings, length), then 600 bytes: the 10-byte header and 502 bytes
				// fill the first 512-byte block, a 0xff marker goes before the rest.
				byte[] file = new byte[600];
				for (int i = 0; i < file.length; i++)
					file[i] = (byte) (i * 7);
				// Ten bytes of header come first: 1 + 4 + 1 + 4.
				out.writeByte(255);
				out.writeInt(7);
				out.writeByte(0);
				out.writeInt(file.length);
				out.write(file, 0, 502);
				out.writeByte(0xff);
				// The 98 bytes after the marker make a second block of only 99 bytes, so no second
				// marker is needed.
				out.write(file, 502, file.length - 502);
				out.flush();
				// Waits at most 200 × 10 ms for the buffer's position to reach 605, which is 5
				// kept header bytes plus the 600 file bytes.
				for (int i = 0; i < 200 && (request.buffer == null || request.buffer.position * -463893485 < 605); i++) {
					assertTrue(queue.isAvailable((byte) 0));
					Thread.sleep(10);
				}
				// The buffer keeps the settings byte and the length, then the file from byte 5. If
				// the marker were kept, data[507] would read 0xff instead of file[502], which is
				// (byte) 3514 = 0xba.
				byte[] data = request.buffer.data;
				assertEquals(0, data[0]);
				assertEquals(file.length, new DataInputStream(new java.io.ByteArrayInputStream(data, 1, 4)).readInt());
				for (int i = 0; i < file.length; i++)
					assertEquals(file[i], data[5 + i], "byte " + i);
			}
		}
	}
}
