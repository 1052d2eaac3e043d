/*
 * Drives the console with AWT key events through AwtKeyboard and client.tickCycle, then checks the
 * command's output in ConsoleManager.logLines. A second test feeds editing keys to
 * ConsoleManager.updateConsole directly. The third sends a REFLECTION_CHECK packet through a
 * LoopbackServer and lets the client read it. It then has AtmosphereSettings.writeReflectionData
 * write the answer and decodes that answer field by field, down to its CRC.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

/**
 * The console driven by key events through the keyboard and the client's tick, and a reflection
 * check read from its packet by the client's packet reader and answered.
 */
class ConsoleAndReflectionTest {

	/**
	 * Sends one key in AWT's order of press, typed and release. Keys with no character, such as
	 * Backspace or the arrows, get no typed event.
	 */
	static void key(AwtKeyboard keyboard, Canvas canvas, int code, char c) {
		keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, c));
		if (c != KeyEvent.CHAR_UNDEFINED)
			keyboard.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		keyboard.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, code, c));
	}

	@Test
	void theConsoleKeyOpensTheConsoleAndATypedCommandRuns() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		client game = new client();
		client.keyboard = keyboard;
		client.calendar = Calendar.getInstance();
		client.gameState = 9 * 881894087; // past loading, no state work
		// A fresh 500-line log of empty strings, so after one command index 0 and index 1 hold the
		// two newest lines.
		ConsoleManager.logLines = new String[500];
		Arrays.fill(ConsoleManager.logLines, "");
		ConsoleManager.logCount = 0;
		try {
			key(keyboard, canvas, KeyEvent.VK_BACK_QUOTE, '`');
			// One tick passes the queued key events to the console.
			game.tickCycle((byte) 0);
			assertTrue(ConsoleManager.consoleEnabled, "the console key opens the console");
			for (char c : "heap".toCharArray())
				key(keyboard, canvas, KeyEvent.getExtendedKeyCodeForChar(c), c);
			key(keyboard, canvas, KeyEvent.VK_ENTER, '\n');
			game.tickCycle((byte) 0);
			// The newest line sits at index 0: the echo of the command is logged first, so the
			// heap line pushes it to 1.
			assertTrue(ConsoleManager.logLines[1].endsWith("--> heap"), ConsoleManager.logLines[1]);
			assertTrue(ConsoleManager.logLines[0].endsWith("Heap: " + GameShell.maxMemoryMb * -903116983 + "MB"), ConsoleManager.logLines[0]);
			assertEquals("", ConsoleManager.inputText);
			assertEquals(0, client.keyEventCount, "the open console takes every key");
			key(keyboard, canvas, KeyEvent.VK_BACK_QUOTE, '`');
			game.tickCycle((byte) 0);
			assertFalse(ConsoleManager.consoleEnabled, "the console key closes it again");
			assertEquals(0, client.keyEventCount, "the keys that close the console go nowhere else");
		} finally {
			ConsoleManager.consoleEnabled = false;
			client.keyboard = null;
			client.gameState = 0;
		}
	}

	@Test
	void anEditingKeyActsOncePerPress() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		client.keyboard = keyboard;
		ConsoleManager.inputText = "";
		ConsoleManager.cursorPos = 0;
		ConsoleManager.consoleEnabled = true;
		try {
			for (char c : "heapx".toCharArray())
				key(keyboard, canvas, KeyEvent.getExtendedKeyCodeForChar(c), c);
			key(keyboard, canvas, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			key(keyboard, canvas, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
			// The text goes heapx, then heap after Backspace. Left puts the cursor before p, and
			// Delete removes p, leaving hea.
			key(keyboard, canvas, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
			// Events are moved into the keyboard's queue, then copied by hand into
			// client.keyEvents, where updateConsole reads them; the count steps through its
			// factor.
			keyboard.processEvents(0);
			client.keyEventCount = 0;
			for (KeyEventRecord event; (event = keyboard.nextEvent((byte) 0)) != null; client.keyEventCount += 1495950277)
				client.keyEvents[client.keyEventCount * 179381005] = event;
			ConsoleManager.updateConsole();
			// press, first press and release are three events of one key
			assertEquals("hea", ConsoleManager.inputText);
		} finally {
			ConsoleManager.inputText = "";
			ConsoleManager.cursorPos = 0;
			ConsoleManager.consoleEnabled = false;
			client.keyboard = null;
		}
	}

	/**
	 * Writes the text's default-charset bytes followed by a 0 terminator, the form readString
	 * reads.
	 */
	static void string(ByteArrayOutputStream out, String text) {
		out.writeBytes(text.getBytes());
		out.write(0);
	}

	@Test
	void aReflectionCheckIsAnsweredWithTheFieldsValueAndTheMethodsResult() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(3); // entries
		out.write(new byte[] { 0, 0, 0x30, 0x39 }); // query id 12345
		out.write(0); // read a field
		string(out, "ConsoleManager");
		string(out, "consoleHeight");
		out.write(3); // call a method
		string(out, "ClientDebugConsole");
		string(out, "base37ToString");
		// One parameter, of type J (long), and the return type java.lang.String; then the
		// argument, serialized behind a 4-byte big-endian length.
		out.write(1);
		string(out, "J");
		string(out, "java.lang.String");
		ByteArrayOutputStream argument = new ByteArrayOutputStream();
		try (ObjectOutputStream stream = new ObjectOutputStream(argument)) {
			stream.writeObject(Long.valueOf(38L));
		}
		byte[] serialized = argument.toByteArray();
		// Only the low byte of the length can be non-zero here, which holds while the serialized
		// Long stays under 256 bytes.
		out.write(new byte[] { 0, 0, 0, (byte) serialized.length });
		out.write(serialized);
		out.write(2); // a field of a class that is not there
		string(out, "NoSuchClass");
		string(out, "value");
		byte[] request = out.toByteArray();
		try (LoopbackServer loopback = new LoopbackServer()) {
			GameConnectionTest.writeOpcode(loopback.out, Arrays.asList(IncomingPacket.values()).indexOf(IncomingPacket.REFLECTION_CHECK), loopback.serverOut);
			// The packet's length goes as two big-endian bytes ahead of its body.
			loopback.out.write(new byte[] { (byte) (request.length >> 8), (byte) request.length });
			loopback.out.write(request);
			loopback.out.flush();
			// One packet is processed. The position check shows every entry was read, the missing
			// class included.
			assertTrue(GameConnectionTest.process(loopback.connection));
			assertEquals(request.length, loopback.connection.inBuffer.position * -463893485, "the check is read to its end");
		}

		PacketBuffer reply = new PacketBuffer(100);
		// A first byte is written, so the answer starts at offset 1, where the reads below begin.
		reply.writeByte(0, 0);
		AtmosphereSettings.writeReflectionData(reply, 0);
		int end = reply.position * -463893485;
		assertNull(ReflectionCacheHolder.reflectionCache.first((byte) 0), "an answered check leaves the queue");
		reply.position = 1 * -1614012901;
		assertEquals(12345, reply.readInt((byte) 2));
		// Each entry answers with a status byte and then its value: 0 with the field's int, 2 with
		// the method's returned string, and -1 alone for the missing class.
		assertEquals(0, reply.readUnsignedByte());
		assertEquals(ConsoleManager.consoleHeight, reply.readInt((byte) 2));
		assertEquals(2, reply.readUnsignedByte());
		assertEquals(ClientDebugConsole.base37ToString(38L), reply.readString(0));
		assertEquals(-1, reply.data[reply.position * -463893485], "class not found");
		// Steps past the -1 byte, so the int left before end is the CRC.
		reply.position += -1614012901;
		assertEquals(LabelNode.crc32(reply.data, 1, end - 4, 0), reply.readInt((byte) 2), "the reply ends with its CRC");
		assertEquals(end, reply.position * -463893485);
	}
}
