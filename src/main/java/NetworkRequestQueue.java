/*
 * Runs a request and reply file transfer over a SocketStream for AbstractRequestQueue. Requests
 * wait in pending high or low lists; a poll writes each one to the socket as a type byte plus its
 * key and puts it on the matching sent list. Replies are read back into each request's own buffer:
 * first a 10-byte header with the key, a settings byte and a length, then payload in blocks of up
 * to 512 bytes split by one marker byte, with every byte XORed by xorKey when it is nonzero. write
 * and sendObject attach a new socket and move sent requests back to pending, and the disconnect
 * methods pick a new xorKey for the next connection. All writes share outBuffer and rewind its
 * position first.
 */
import java.io.IOException;

public class NetworkRequestQueue extends AbstractRequestQueue {
	/**
	 * Null whenever there is no connection; every sender checks it first, and each failure path
	 * sets it to null so the poll methods fall back to reporting from the queue sizes.
	 */
	SocketStream socket;
	// The base queue's lists: new requests wait in the A lists and move to the B lists once sent.
	CircularNodeList pendingHigh = highQueueA;
	CircularNodeList sentHigh = highQueueB;
	CircularNodeList pendingLow = lowQueueA;
	CircularNodeList sentLow = lowQueueB;
	/**
	 * The request whose reply is being read; null between files.
	 */
	QueuedRequest currentRequest;
	/**
	 * Set when a socket is attached and again on each poll; the poll methods take the time passed
	 * since it to feed the idle counter.
	 */
	long lastTick;
	/**
	 * Zero means no XOR; otherwise every received header, marker and payload byte is XORed with it
	 * before use. The disconnect methods set a new nonzero value, and the next write or sendObject
	 * announces it with a type-4 message.
	 */
	byte xorKey;

	/**
	 * Sends a type-6 message (byte 6, medium 3, short 0); the bytes are the same as those of
	 * sendClientSetup, sendRegionSetup and sendSceneReset. The whole outBuffer.data array is
	 * written, so its length, not the few bytes just put in, sets how much goes out.
	 */
	void sendWindowSetup() {
		if (socket != null) {
			try {
				// Rewinding to 0 lets this message overwrite whatever the previous sender left in
				// the shared buffer.
				outBuffer.position = 0;
				outBuffer.writeByte(6, -1101069878);
				outBuffer.writeMedium(3, -1705292198);
				outBuffer.writeShort(0, 1316848909);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					// A failure while flushing is swallowed, so socket is cleared whatever happens
					// here.
					socket.flushWriteBuffer((byte) 53);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				// closeState is bumped and openState set to the value used for a failed write,
				// which differs from the value the disconnect methods store.
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	void disconnect() {
		try {
			socket.flushWriteBuffer((byte) 0);
		} catch (Exception exception) {
			/* empty */
		}
		socket = null;
		closeState += 2080360089;
		openState = 17682537;
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
	}

	@Override
	public void write(Object object, boolean bool, int i) {
		if (socket != null) {
			try {
				socket.flushWriteBuffer((byte) 2);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
		}
		socket = (SocketStream) object;
		// Setup and enabled go out before any request, because requests are only written by the
		// next poll.
		sendClientSetup(1825289351);
		setEnabled(bool, -1936044841);
		// A half-read header or reply from the old socket is dropped; the request being filled is
		// still on a sent list and goes back to pending below, so it is asked for again and its
		// buffer is rebuilt when its new header arrives.
		inBuffer.position = 0;
		currentRequest = null;
		// requests already sent on the old connection are queued again
		for (;;) {
			QueuedRequest request = (QueuedRequest) sentHigh
					.popFirst((byte) 48);
			if (request == null)
				break;
			pendingHigh.enqueue(request, 1774952815);
		}
		for (;;) {
			QueuedRequest request = (QueuedRequest) sentLow
					.popFirst((byte) 17);
			if (request == null)
				break;
			pendingLow.enqueue(request, 1791838877);
		}
		// Sent as byte 4, the key byte and an int 0; from here on the poll methods undo the XOR on
		// every byte read.
		if (xorKey != 0 && socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(4, -1872884934);
				outBuffer.writeByte(xorKey, -558398943);
				outBuffer.writeInt(0, 386036627);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) 0);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
		// The idle count restarts, and lastTick takes the current time, so the first poll measures
		// from this connect rather than from an earlier one.
		counter = 0;
		lastTick = Clock2.currentTime(1489577963) * 5339802774851626919L;
	}

	/**
	 * Sends the same type-6 bytes as sendWindowSetup; write and sendObject call it right after
	 * attaching the socket. The int argument is not read.
	 */
	void sendClientSetup(int i) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(6, -677633887);
				outBuffer.writeMedium(3, -1059498108);
				outBuffer.writeShort(0, 954802231);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -48);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public boolean isAvailable(byte i) {
		if (socket != null) {
			// The time since the previous poll is capped at 200 per call and added to counter, and
			// counter is zeroed whenever bytes arrive. Once it passes 30000 with no data, the
			// socket is dropped.
			long now = Clock2.currentTime(1380756070);
			int elapsed = (int) (now - lastTick * -6148030264700235753L);
			lastTick = 5339802774851626919L * now;
			if (elapsed > 200)
				elapsed = 200;
			counter += -432814659 * elapsed;
			if (755867029 * counter > 30000) {
				try {
					socket.flushWriteBuffer((byte) -50);
				} catch (Exception exception) {
					/* empty */
				}
				// Only socket is cleared here; closeState and openState keep their values, unlike
				// on the IOException path.
				socket = null;
			}
		}
		// With no socket, true means no work is left (both queues empty) and false means requests
		// are waiting for a new connection.
		if (socket == null) {
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		try {
			// Each pending high request goes out as type byte 1 followed by its key as a long, and
			// is enqueued on sentHigh, where replies are matched; low requests below use type byte
			// 0 and sentLow.
			for (QueuedRequest request = (QueuedRequest) pendingHigh
					.first((byte) 0); request != null; request = (QueuedRequest) pendingHigh
					.nextCursorAndStep(11644645)) {
				outBuffer.position = 0;
				outBuffer.writeByte(1, -1767437864);
				outBuffer.writeLong(-8468100825878049905L * request.key);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentHigh.enqueue(request, 2080848789);
			}
			for (QueuedRequest request = (QueuedRequest) pendingLow
					.first((byte) 0); request != null; request = (QueuedRequest) pendingLow
					.nextCursorAndStep(52592409)) {
				outBuffer.position = 0;
				outBuffer.writeByte(0, -1826109179);
				outBuffer.writeLong(request.key * -8468100825878049905L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentLow.enqueue(request, 2103921109);
			}
			// At most 100 reads per call, so one poll never blocks for long even if data keeps
			// arriving.
			for (int iteration = 0; iteration < 100; iteration++) {
				// readByte gives the count of bytes ready to read: negative ends the connection
				// through the IOException path, and zero ends this poll's reading.
				int available = socket.readByte(-967808682);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				counter = 0;
				// Three states: with no current request a 10-byte header is expected; with a
				// request whose block count is zero a 1-byte marker is expected; otherwise
				// headerSize stays 0 and payload is read.
				int headerSize = 0;
				if (currentRequest == null)
					headerSize = 10;
				else if (currentRequest.blockOffset * 2125474999 == 0)
					headerSize = 1;
				if (headerSize > 0) {
					// Reads only what is still missing from the header and no more than is ready,
					// so a header split across polls is rebuilt in inBuffer over several calls.
					int toRead = headerSize - inBuffer.position * -463893485;
					if (toRead > available)
						toRead = available;
					socket.readIntoBuffer(inBuffer.data,
							-463893485 * inBuffer.position, toRead, 809401354);
					// The XOR covers only the bytes just read, starting at the old inBuffer
					// position, before that position is advanced past them.
					if (xorKey != 0) {
						for (int k = 0; k < toRead; k++)
							inBuffer.data[k + (-463893485 * inBuffer.position)] ^= xorKey;
					}
					inBuffer.position += -1614012901 * toRead;
					if (inBuffer.position * -463893485 >= headerSize) {
						if (currentRequest == null) {
							// header: key (byte + int), settings byte, length int
							inBuffer.position = 0;
							// The layout is key high byte, key low int, settings byte, then length
							// int: 1 + 4 + 1 + 4 = 10 bytes. For example, keyHigh 1 and keyLow 5
							// give key 5 + (1 << 32) = 4294967301. Settings 0x82 gives compression
							// 2 and the low lists, while 0x00 gives compression 0 and the high
							// lists.
							int keyHigh = inBuffer.readUnsignedByte();
							int keyLow = inBuffer.readInt((byte) 2);
							int settings = inBuffer.readUnsignedByte();
							int length = inBuffer.readInt((byte) 2);
							int compression = settings & 0x7f;
							boolean inLowQueue = (settings & 0x80) != 0;
							long key = (long) keyLow + ((long) keyHigh << 32);
							QueuedRequest request = null;
							// The key is compared with each candidate's stored key in the same
							// form the send loop writes it, searching only the list that the
							// settings bit names.
							if (inLowQueue) {
								for (QueuedRequest candidate = (QueuedRequest) sentLow
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentLow
										.nextCursorAndStep(1929061925)) {
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
								}
							} else {
								for (QueuedRequest candidate = (QueuedRequest) sentHigh
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentHigh
										.nextCursorAndStep(-141166202))
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
							}
							// A reply whose key matches no sent request ends the connection.
							if (request == null)
								throw new IOException();
							// The buffer starts with the compression byte and the length int (5
							// bytes); when compressed, 4 more header bytes follow that the socket
							// fills. For example, compression 1, length 100 and priority 0 give a
							// 109-byte buffer: 5 bytes written here and 104 read from the socket.
							int headerLength = compression == 0 ? 5 : 9;
							// A negative length, or one whose sum with the header length and
							// request.priority would exceed Integer.MAX_VALUE, is rejected before
							// the allocation.
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength - request.priority)
								throw new IOException();
							currentRequest = request;
							// request.priority extra bytes are left at the end of the buffer and
							// are never filled from the socket, since dataLength below subtracts
							// them.
							currentRequest.buffer = new RSByteBuffer(currentRequest.priority
									+ (length + headerLength));
							currentRequest.buffer.writeByte(compression, -1488116950);
							currentRequest.buffer.writeInt(length, 111873969);
							// Gives the block count a start value that the payload branch adds to
							// until it reaches 512; inBuffer is then rewound for the next marker.
							currentRequest.blockOffset = 825256518;
							inBuffer.position = 0;
						} else {
							// A marker may only come right after a block count was reset to zero;
							// anything else ends the connection.
							if (currentRequest.blockOffset * 2125474999 != 0)
								throw new IOException();
							// a 0xFF marker continues the current file after each 512-byte block
							if (-1 == inBuffer.data[0]) {
								// After the marker byte the block count is set to a new start
								// value and the payload reads resume.
								currentRequest.blockOffset = -1205964537;
								inBuffer.position = 0;
							} else
								currentRequest = null;
						}
					}
				} else {
					// Copies payload straight into the request's buffer: a chunk is at most what
					// is left of the 512-byte block, what is left of the file, and what is ready.
					// For example, at block count 500 with 1000 bytes left and 40 ready, the chunk
					// is 12.
					int dataLength = currentRequest.buffer.data.length - currentRequest.priority;
					int chunk = 512 - 2125474999 * currentRequest.blockOffset;
					if (chunk > dataLength - currentRequest.buffer.position * -463893485)
						chunk = dataLength - -463893485 * currentRequest.buffer.position;
					if (chunk > available)
						chunk = available;
					socket.readIntoBuffer(currentRequest.buffer.data,
							currentRequest.buffer.position * -463893485,
							chunk, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < chunk; k++) {
							currentRequest.buffer.data[k
									+ (-463893485 * currentRequest.buffer.position)] ^= xorKey;
						}
					}
					currentRequest.buffer.position += -1614012901 * chunk;
					currentRequest.blockOffset += -1205964537 * chunk;
					// When the buffer holds all dataLength bytes, unlink2 is called on the
					// request, done is set to false and currentRequest is cleared, so the next
					// byte starts a new 10-byte header.
					if (currentRequest.buffer.position * -463893485 == dataLength) {
						currentRequest.unlink2(1671097770);
						currentRequest.done = false;
						currentRequest = null;
					} else if (2125474999 * currentRequest.blockOffset == 512)
						currentRequest.blockOffset = 0;
				}
			}
		} catch (IOException ioexception) {
			try {
				socket.flushWriteBuffer((byte) 73);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
			closeState += 2080360089;
			openState = 35365074;
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		return true;
	}

	@Override
	public void setTimeout(int i) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(7, -1384394838);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) 79);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void flushSocket(int i) {
		if (socket != null)
			socket.flushWriteBuffer((byte) 21);
	}

	@Override
	public void flushBuffer(byte i) {
		if (socket != null && i > 1)
			socket.setTimeout(729822583);
	}

	@Override
	public void waitForIdle() {
		if (socket != null)
			socket.setTimeout(1509779658);
	}

	@Override
	void dropConnection() {
		try {
			socket.flushWriteBuffer((byte) 11);
		} catch (Exception exception) {
			/* empty */
		}
		socket = null;
		closeState += 2080360089;
		openState = 17682537;
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
	}

	@Override
	public boolean isReady() {
		if (socket != null) {
			long now = Clock2.currentTime(1405709456);
			int elapsed = (int) (now - lastTick * -6148030264700235753L);
			lastTick = 5339802774851626919L * now;
			if (elapsed > 200)
				elapsed = 200;
			counter += -432814659 * elapsed;
			if (755867029 * counter > 30000) {
				try {
					socket.flushWriteBuffer((byte) -36);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
			}
		}
		if (socket == null) {
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		try {
			for (QueuedRequest request = (QueuedRequest) pendingHigh
					.first((byte) 0); request != null; request = (QueuedRequest) pendingHigh
					.nextCursorAndStep(712973951)) {
				outBuffer.position = 0;
				outBuffer.writeByte(1, -749625676);
				outBuffer.writeLong(-8468100825878049905L * request.key);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentHigh.enqueue(request, 1747430559);
			}
			for (QueuedRequest request = (QueuedRequest) pendingLow
					.first((byte) 0); request != null; request = (QueuedRequest) pendingLow
					.nextCursorAndStep(-15875084)) {
				outBuffer.position = 0;
				outBuffer.writeByte(0, -1301801650);
				outBuffer.writeLong(request.key * -8468100825878049905L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentLow.enqueue(request, 2052385959);
			}
			// As in isAvailable, the loop stops early when nothing is ready, and any received byte
			// resets the idle counter.
			for (int iteration = 0; iteration < 100; iteration++) {
				int available = socket.readByte(-967808682);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				counter = 0;
				int headerSize = 0;
				if (currentRequest == null)
					headerSize = 10;
				else if (currentRequest.blockOffset * 2125474999 == 0)
					headerSize = 1;
				if (headerSize > 0) {
					int toRead = headerSize - inBuffer.position * -463893485;
					if (toRead > available)
						toRead = available;
					socket.readIntoBuffer(inBuffer.data,
							-463893485 * inBuffer.position, toRead, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < toRead; k++)
							inBuffer.data[k + (-463893485 * inBuffer.position)] ^= xorKey;
					}
					inBuffer.position += -1614012901 * toRead;
					if (inBuffer.position * -463893485 >= headerSize) {
						if (currentRequest == null) {
							// header: key (byte + int), settings byte, length int
							inBuffer.position = 0;
							int keyHigh = inBuffer.readUnsignedByte();
							int keyLow = inBuffer.readInt((byte) 2);
							int settings = inBuffer.readUnsignedByte();
							int length = inBuffer.readInt((byte) 2);
							int compression = settings & 0x7f;
							boolean inLowQueue = (settings & 0x80) != 0;
							long key = (long) keyLow + ((long) keyHigh << 32);
							QueuedRequest request = null;
							if (inLowQueue) {
								for (QueuedRequest candidate = (QueuedRequest) sentLow
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentLow
										.nextCursorAndStep(1332011673)) {
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
								}
							} else {
								for (QueuedRequest candidate = (QueuedRequest) sentHigh
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentHigh
										.nextCursorAndStep(1171500472))
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
							}
							if (request == null)
								throw new IOException();
							// As in isAvailable, compressed replies reserve 9 header bytes in the
							// buffer instead of 5.
							int headerLength = compression == 0 ? 5 : 9;
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength - request.priority)
								throw new IOException();
							currentRequest = request;
							currentRequest.buffer = new RSByteBuffer(currentRequest.priority
									+ (length + headerLength));
							currentRequest.buffer.writeByte(compression, -53386622);
							currentRequest.buffer.writeInt(length, 253528609);
							currentRequest.blockOffset = 825256518;
							inBuffer.position = 0;
						} else {
							if (currentRequest.blockOffset * 2125474999 != 0)
								throw new IOException();
							// a 0xFF marker continues the current file after each 512-byte block
							if (-1 == inBuffer.data[0]) {
								currentRequest.blockOffset = -1205964537;
								inBuffer.position = 0;
							} else
								currentRequest = null;
						}
					}
				} else {
					int dataLength = currentRequest.buffer.data.length - currentRequest.priority;
					int chunk = 512 - 2125474999 * currentRequest.blockOffset;
					if (chunk > dataLength - currentRequest.buffer.position * -463893485)
						chunk = dataLength - -463893485 * currentRequest.buffer.position;
					if (chunk > available)
						chunk = available;
					socket.readIntoBuffer(currentRequest.buffer.data,
							currentRequest.buffer.position * -463893485,
							chunk, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < chunk; k++) {
							currentRequest.buffer.data[k
									+ (-463893485 * currentRequest.buffer.position)] ^= xorKey;
						}
					}
					currentRequest.buffer.position += -1614012901 * chunk;
					currentRequest.blockOffset += -1205964537 * chunk;
					if (currentRequest.buffer.position * -463893485 == dataLength) {
						currentRequest.unlink2(-363796958);
						currentRequest.done = false;
						currentRequest = null;
					} else if (2125474999 * currentRequest.blockOffset == 512)
						currentRequest.blockOffset = 0;
				}
			}
		} catch (IOException ioexception) {
			try {
				socket.flushWriteBuffer((byte) 87);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
			closeState += 2080360089;
			openState = 35365074;
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		return true;
	}

	@Override
	public boolean pollConnection() {
		if (socket != null) {
			long now = Clock2.currentTime(1054162691);
			int elapsed = (int) (now - lastTick * -6148030264700235753L);
			lastTick = 5339802774851626919L * now;
			if (elapsed > 200)
				elapsed = 200;
			counter += -432814659 * elapsed;
			if (755867029 * counter > 30000) {
				try {
					socket.flushWriteBuffer((byte) -26);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
			}
		}
		if (socket == null) {
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		try {
			for (QueuedRequest request = (QueuedRequest) pendingHigh
					.first((byte) 0); request != null; request = (QueuedRequest) pendingHigh
					.nextCursorAndStep(-90763015)) {
				outBuffer.position = 0;
				outBuffer.writeByte(1, -753111648);
				outBuffer.writeLong(-8468100825878049905L * request.key);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentHigh.enqueue(request, 2108610256);
			}
			for (QueuedRequest request = (QueuedRequest) pendingLow
					.first((byte) 0); request != null; request = (QueuedRequest) pendingLow
					.nextCursorAndStep(1316113819)) {
				outBuffer.position = 0;
				outBuffer.writeByte(0, -1858945381);
				outBuffer.writeLong(request.key * -8468100825878049905L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentLow.enqueue(request, 1791036691);
			}
			// Each pass reads exactly one of three things: part of a header, the marker byte, or
			// one payload chunk.
			for (int iteration = 0; iteration < 100; iteration++) {
				int available = socket.readByte(-967808682);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				counter = 0;
				int headerSize = 0;
				if (currentRequest == null)
					headerSize = 10;
				else if (currentRequest.blockOffset * 2125474999 == 0)
					headerSize = 1;
				if (headerSize > 0) {
					int toRead = headerSize - inBuffer.position * -463893485;
					if (toRead > available)
						toRead = available;
					socket.readIntoBuffer(inBuffer.data,
							-463893485 * inBuffer.position, toRead, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < toRead; k++)
							inBuffer.data[k + (-463893485 * inBuffer.position)] ^= xorKey;
					}
					inBuffer.position += -1614012901 * toRead;
					if (inBuffer.position * -463893485 >= headerSize) {
						if (currentRequest == null) {
							// header: key (byte + int), settings byte, length int
							inBuffer.position = 0;
							int keyHigh = inBuffer.readUnsignedByte();
							int keyLow = inBuffer.readInt((byte) 2);
							int settings = inBuffer.readUnsignedByte();
							int length = inBuffer.readInt((byte) 2);
							int compression = settings & 0x7f;
							boolean inLowQueue = (settings & 0x80) != 0;
							long key = (long) keyLow + ((long) keyHigh << 32);
							QueuedRequest request = null;
							if (inLowQueue) {
								for (QueuedRequest candidate = (QueuedRequest) sentLow
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentLow
										.nextCursorAndStep(1135368093)) {
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
								}
							} else {
								for (QueuedRequest candidate = (QueuedRequest) sentHigh
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentHigh
										.nextCursorAndStep(1154002541))
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
							}
							if (request == null)
								throw new IOException();
							int headerLength = compression == 0 ? 5 : 9;
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength - request.priority)
								throw new IOException();
							currentRequest = request;
							currentRequest.buffer = new RSByteBuffer(currentRequest.priority
									+ (length + headerLength));
							currentRequest.buffer.writeByte(compression, -1268062939);
							currentRequest.buffer.writeInt(length, 475631873);
							currentRequest.blockOffset = 825256518;
							inBuffer.position = 0;
						} else {
							if (currentRequest.blockOffset * 2125474999 != 0)
								throw new IOException();
							// a 0xFF marker continues the current file after each 512-byte block
							if (-1 == inBuffer.data[0]) {
								currentRequest.blockOffset = -1205964537;
								inBuffer.position = 0;
							} else
								currentRequest = null;
						}
					}
				} else {
					int dataLength = currentRequest.buffer.data.length - currentRequest.priority;
					// The chunk cannot cross a block end, so the 512-byte count never overshoots
					// and the marker check stays aligned.
					int chunk = 512 - 2125474999 * currentRequest.blockOffset;
					if (chunk > dataLength - currentRequest.buffer.position * -463893485)
						chunk = dataLength - -463893485 * currentRequest.buffer.position;
					if (chunk > available)
						chunk = available;
					socket.readIntoBuffer(currentRequest.buffer.data,
							currentRequest.buffer.position * -463893485,
							chunk, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < chunk; k++) {
							currentRequest.buffer.data[k
									+ (-463893485 * currentRequest.buffer.position)] ^= xorKey;
						}
					}
					currentRequest.buffer.position += -1614012901 * chunk;
					currentRequest.blockOffset += -1205964537 * chunk;
					if (currentRequest.buffer.position * -463893485 == dataLength) {
						currentRequest.unlink2(753195320);
						currentRequest.done = false;
						currentRequest = null;
					} else if (2125474999 * currentRequest.blockOffset == 512)
						currentRequest.blockOffset = 0;
				}
			}
		} catch (IOException ioexception) {
			try {
				socket.flushWriteBuffer((byte) 22);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
			closeState += 2080360089;
			openState = 35365074;
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		return true;
	}

	@Override
	public void sendDisconnect() {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(7, -876112527);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -4);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	void dispatch(byte i) {
		try {
			socket.flushWriteBuffer((byte) 60);
		} catch (Exception exception) {
			/* empty */
		}
		socket = null;
		closeState += 2080360089;
		openState = 17682537;
		xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
	}

	@Override
	public void sendObject(Object object, boolean bool) {
		if (socket != null) {
			try {
				socket.flushWriteBuffer((byte) 10);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
		}
		socket = (SocketStream) object;
		sendClientSetup(885406021);
		setEnabled(bool, 1141592276);
		inBuffer.position = 0;
		currentRequest = null;
		// requests already sent on the old connection are queued again
		for (;;) {
			QueuedRequest request = (QueuedRequest) sentHigh
					.popFirst((byte) 71);
			if (request == null)
				break;
			pendingHigh.enqueue(request, 2027752536);
		}
		for (;;) {
			QueuedRequest request = (QueuedRequest) sentLow
					.popFirst((byte) 97);
			if (request == null)
				break;
			pendingLow.enqueue(request, 1727485709);
		}
		if (xorKey != 0 && socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(4, -45616213);
				outBuffer.writeByte(xorKey, -500845307);
				outBuffer.writeInt(0, -132811237);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -98);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
		counter = 0;
		lastTick = Clock2.currentTime(1289253083) * 5339802774851626919L;
	}

	@Override
	public void setCompressed(boolean bool) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3, -1301834601);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -28);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void setBlocking(boolean bool) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3,
						-1446175030);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) 89);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void setShutdown(boolean bool) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3, -1016379762);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) 82);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void setPaused(boolean bool) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3, -883842582);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -100);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void setEnabled(boolean bool, int i) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3, -1726639846);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -67);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void processQueue() {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(7, -2099451014);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -64);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public void clearBuffers() {
		if (socket != null)
			socket.flushWriteBuffer((byte) 25);
	}

	@Override
	public void close() {
		if (socket != null)
			socket.flushWriteBuffer((byte) -81);
	}

	@Override
	public void setNoDelay(boolean bool) {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(bool ? 2 : 3,
						-2001514866);
				outBuffer.writeLong(0L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -4);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	/**
	 * Same type-6 bytes as sendWindowSetup and sendClientSetup, with the same failure handling.
	 */
	void sendRegionSetup() {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(6, -257518530);
				outBuffer.writeMedium(3, -1798840410);
				outBuffer.writeShort(0, 1190802800);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -25);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	/**
	 * Same type-6 bytes and failure handling as sendRegionSetup.
	 */
	void sendSceneReset() {
		if (socket != null) {
			try {
				outBuffer.position = 0;
				outBuffer.writeByte(6, -337742643);
				outBuffer.writeMedium(3, -1423066613);
				outBuffer.writeShort(0, 655547155);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
			} catch (IOException ioexception) {
				try {
					socket.flushWriteBuffer((byte) -24);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
				closeState += 2080360089;
				openState = 35365074;
			}
		}
	}

	@Override
	public boolean hasData() {
		if (socket != null) {
			long now = Clock2.currentTime(1243323443);
			int elapsed = (int) (now - lastTick * -6148030264700235753L);
			lastTick = 5339802774851626919L * now;
			if (elapsed > 200)
				elapsed = 200;
			counter += -432814659 * elapsed;
			if (755867029 * counter > 30000) {
				try {
					socket.flushWriteBuffer((byte) 17);
				} catch (Exception exception) {
					/* empty */
				}
				socket = null;
			}
		}
		if (socket == null) {
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		try {
			for (QueuedRequest request = (QueuedRequest) pendingHigh
					.first((byte) 0); request != null; request = (QueuedRequest) pendingHigh
					.nextCursorAndStep(-253583578)) {
				outBuffer.position = 0;
				outBuffer.writeByte(1, -29965239);
				outBuffer.writeLong(-8468100825878049905L * request.key);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentHigh.enqueue(request, 2144844769);
			}
			for (QueuedRequest request = (QueuedRequest) pendingLow
					.first((byte) 0); request != null; request = (QueuedRequest) pendingLow
					.nextCursorAndStep(-12259712)) {
				outBuffer.position = 0;
				outBuffer.writeByte(0, -1548750077);
				outBuffer.writeLong(request.key * -8468100825878049905L);
				socket.writeBytes(outBuffer.data, 0,
						outBuffer.data.length, -564632620);
				sentLow.enqueue(request, 2044488295);
			}
			// Reading here moves data into the current request's buffer exactly as in isAvailable.
			for (int iteration = 0; iteration < 100; iteration++) {
				int available = socket.readByte(-967808682);
				if (available < 0)
					throw new IOException();
				if (available == 0)
					break;
				counter = 0;
				int headerSize = 0;
				if (currentRequest == null)
					headerSize = 10;
				else if (currentRequest.blockOffset * 2125474999 == 0)
					headerSize = 1;
				if (headerSize > 0) {
					int toRead = headerSize - inBuffer.position * -463893485;
					if (toRead > available)
						toRead = available;
					socket.readIntoBuffer(inBuffer.data,
							-463893485 * inBuffer.position, toRead, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < toRead; k++)
							inBuffer.data[k + (-463893485 * inBuffer.position)] ^= xorKey;
					}
					inBuffer.position += -1614012901 * toRead;
					if (inBuffer.position * -463893485 >= headerSize) {
						if (currentRequest == null) {
							// header: key (byte + int), settings byte, length int
							inBuffer.position = 0;
							int keyHigh = inBuffer.readUnsignedByte();
							int keyLow = inBuffer.readInt((byte) 2);
							int settings = inBuffer.readUnsignedByte();
							int length = inBuffer.readInt((byte) 2);
							int compression = settings & 0x7f;
							boolean inLowQueue = (settings & 0x80) != 0;
							long key = (long) keyLow + ((long) keyHigh << 32);
							QueuedRequest request = null;
							if (inLowQueue) {
								for (QueuedRequest candidate = (QueuedRequest) sentLow
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentLow
										.nextCursorAndStep(-44339449)) {
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
								}
							} else {
								for (QueuedRequest candidate = (QueuedRequest) sentHigh
										.first((byte) 0); candidate != null; candidate = (QueuedRequest) sentHigh
										.nextCursorAndStep(1608697184))
									if (key == -8468100825878049905L * candidate.key) {
										request = candidate;
										break;
									}
							}
							if (request == null)
								throw new IOException();
							int headerLength = compression == 0 ? 5 : 9;
							if (length < 0
									|| length > Integer.MAX_VALUE - headerLength - request.priority)
								throw new IOException();
							currentRequest = request;
							currentRequest.buffer = new RSByteBuffer(currentRequest.priority
									+ (length + headerLength));
							currentRequest.buffer.writeByte(compression, -122201442);
							currentRequest.buffer.writeInt(length, 548317191);
							currentRequest.blockOffset = 825256518;
							inBuffer.position = 0;
						} else {
							if (currentRequest.blockOffset * 2125474999 != 0)
								throw new IOException();
							// a 0xFF marker continues the current file after each 512-byte block
							if (-1 == inBuffer.data[0]) {
								currentRequest.blockOffset = -1205964537;
								inBuffer.position = 0;
							} else
								currentRequest = null;
						}
					}
				} else {
					int dataLength = currentRequest.buffer.data.length - currentRequest.priority;
					int chunk = 512 - 2125474999 * currentRequest.blockOffset;
					if (chunk > dataLength - currentRequest.buffer.position * -463893485)
						chunk = dataLength - -463893485 * currentRequest.buffer.position;
					if (chunk > available)
						chunk = available;
					socket.readIntoBuffer(currentRequest.buffer.data,
							currentRequest.buffer.position * -463893485,
							chunk, 809401354);
					if (xorKey != 0) {
						for (int k = 0; k < chunk; k++) {
							currentRequest.buffer.data[k
									+ (-463893485 * currentRequest.buffer.position)] ^= xorKey;
						}
					}
					currentRequest.buffer.position += -1614012901 * chunk;
					currentRequest.blockOffset += -1205964537 * chunk;
					if (currentRequest.buffer.position * -463893485 == dataLength) {
						currentRequest.unlink2(-1394292923);
						currentRequest.done = false;
						currentRequest = null;
					} else if (2125474999 * currentRequest.blockOffset == 512)
						currentRequest.blockOffset = 0;
				}
			}
		} catch (IOException ioexception) {
			try {
				socket.flushWriteBuffer((byte) -29);
			} catch (Exception exception) {
				/* empty */
			}
			socket = null;
			closeState += 2080360089;
			openState = 35365074;
			if (getHighQueueSize((short) 16385) == 0
					&& getLowQueueCount(-131815455) == 0)
				return true;
			return false;
		}
		return true;
	}

	/**
	 * Clears the first five entries of client.activeFlags and writes fixed values into several
	 * static fields of other classes; it uses no instance state, and the mode argument is not
	 * read.
	 */
	public static final void resetClientState(byte mode) {
		for (int i = 0; i < 5; i++)
			client.activeFlags[i] = false;
		client.cameraCoordState = -899519347;
		client.cameraAngleState = 907572471;
		RendererFactory2.counter = 0;
		ClientUtils.countA = 0;
		ClientDebugConsole.sharedCounter = 562529066;
		InstanceState.instanceCount = 50992903;
		CameraFlagC.focusX = 2122003869;
	}
}
