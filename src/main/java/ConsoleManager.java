/*
 * Runs an in-game text console made of three parts: a 500-slot log in logLines, kept newest first;
 * an editable input line with a cursor; and a dispatcher for numeric debug codes. Text reaches the
 * log through the appendLogText family, which stamps each line with the time, shifts older lines
 * down and copies the line to LogFileHolder.logStream when that stream is open. updateConsole is
 * the repeated update step: it resumes a paused multi-line script, applies the client's scroll
 * delta, then consumes the queued key events to edit, copy, paste, recall or submit input.
 * Submitted input is logged with a "--> " prefix, and restoreHistoryEntry searches for that prefix
 * to recall earlier commands. All state is static and shared by these methods, and the methods
 * with suffixed names repeat the same steps as their unsuffixed counterparts.
 */
import java.awt.Canvas;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class ConsoleManager {

	// Most int fields here are stored encoded; every read multiplies by the matching decoding constant.
	static int historyIndex;

	/**
	 * Derived from the render font's ascent and descent in resetLayout; nothing else in the shown
	 * code writes it.
	 */
	static int consoleX;

	static final String successText = "Success";

	/**
	 * Index 0 holds the newest line. Every append shifts the used slots up by one, so larger
	 * indices hold older text.
	 */
	static String[] logLines;

	/**
	 * Derived from the other font context's ascent and descent in resetLayout, in the same way as
	 * consoleX.
	 */
	static int consoleY;

	/**
	 * Number of filled log slots. It is capped so that it never passes logLines.length - 1, which
	 * keeps the shift loop in the append methods inside the array.
	 */
	static int logCount;

	/**
	 * The current input line. Every edit builds a new string with substring, and the cursor field
	 * marks the insertion point inside it.
	 */
	static String inputText;

	static final String failureText = "Failure";

	/**
	 * Encoded insertion point in inputText. Each edit branch in updateConsole checks its decoded
	 * value against 0 or inputText.length() before using it in substring.
	 */
	static int cursorPos;

	/**
	 * showConsole resets it to 0. updateConsole counts it on each update only while its decoded
	 * value is below 102.
	 */
	static int blinkCounter;

	static boolean consoleEnabled;

	/**
	 * How far the view is scrolled back into older lines; 0 means the newest line. The append
	 * methods bump it when it is positive, and updateConsole clamps it against logCount.
	 */
	static int scrollPosition;

	/**
	 * Encoded index of the next line of ScriptRunner.pendingCommands to run once
	 * ObjectDefinitionCache.pauseUntil has passed. updateConsole stores the static block's
	 * constant back here when a script finishes.
	 */
	static int pauseIndex;

	/**
	 * Punctuation accepted as typed input in addition to whatever CameraState.isTypingChar allows.
	 */
	static final String allowedChars = "\\/.:, _-+[]~@";

	static final int consoleHeight = 350;

	/**
	 * Moved by debug codes 1 and 29 in handleDebugCommand.
	 */
	public static Canvas canvas;

	public static ConsoleElement[] consoleElements;

	/** Sprites for the icons text may embed (rank crowns and the like). */
	static AbstractCanvas[] nameIconSprites;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ConsoleManager() throws Throwable {
		throw new Error();
	}

	static boolean isInputAllowed() {
		// Input is refused whenever ClientSettings.isIdle reports true for the decoded game state.
		// showConsole and showConsoleIndexed depend on this check.
		if (ClientSettings.isIdle(client.gameState * 1342406391, (byte) 1)) {
			return false;
		}

		return true;
	}

	public static void appendLogText(String text) {
		// The shift loop below indexes logLines directly, so VarBitCache.initStrings is called
		// first if the array does not exist yet.
		if (logLines == null) {
			VarBitCache.initStrings(-1587045955);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(1800287094)));

		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);

		// Each field is split into its tens and units digits so that it is always two characters
		// long; for example 9:05:07 becomes "09:05:07".
		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + (minutes / 10) + minutes % 10 + ":" + (seconds / 10) + seconds % 10;
		// A multi-line message becomes several log entries, and each one gets the same timestamp.
		String[] lines = StringSplitter.split(text, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			// Moves slots 0 to logCount-1 up by one to free slot 0. With a full log (logCount 499
			// of 500), slot 499 is overwritten by slot 498, so the oldest line is dropped.
			for (int shift = logCount * 1672969577; shift > 0; shift--) {
				logLines[shift] = logLines[shift - 1];
			}

			logLines[0] = timestamp + ": " + lines[lineIndex];

			// The file copy is encoded as CP1252. Write failures are ignored, so logging to the
			// screen keeps working when the file does not.
			if (LogFileHolder.logStream != null) {
				try {
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(logLines[0] + "\n", -548544266));
				} catch (IOException exception) {
					/* empty */
				}
			}

			// The count only grows while below length - 1, so for 500 slots it stops at 499 and
			// the shift loop above never writes past the last index.
			if (logCount * 1672969577 < logLines.length - 1) {
				logCount += 1052828377;
				// A view that is scrolled back moves along with the inserted line, so the user
				// keeps looking at the same text. A view at 0 keeps following the newest line.
				if (scrollPosition * 1411480567 > 0) {
					scrollPosition += 713405895;
				}
			}
		}

	}

	/**
	 * Gives the same result as isInputAllowed.
	 */
	static boolean isInputAllowedCheck() {
		if (ClientSettings.isIdle(client.gameState * 1342406391, (byte) 1)) {
			return false;
		}

		return true;
	}

	/**
	 * Takes effect only once loading is over (isInputAllowed); also restarts the blink counter.
	 */
	static void showConsole() {
		// Only the flags change here. Opening the console has no effect while isInputAllowed is
		// false.
		if (isInputAllowed()) {
			if (logLines == null) {
				VarBitCache.initStrings(-960747573);
			}

			// isConsoleEnabled and isConsoleEnabledAlt report this flag.
			consoleEnabled = true;
			blinkCounter = 0;
		}
	}

	static void resetLayout() {
		// Both coordinates depend only on font metrics, so this method must run after those font
		// contexts exist.
		consoleX = (-379095539 * VarBitCache.renderContext.ascent + VarBitCache.renderContext.descent * -1800262083) - 417411946;
		consoleY = 909678285 * FontLoader.fontContext.descent + (-537811043 * FontLoader.fontContext.ascent) + 449349750;
		// Creates a fresh 500-slot log, which throws away all earlier lines. logCount is not reset
		// here.
		logLines = new String[500];

		// Every slot holds "" rather than null. restoreHistoryEntry calls indexOf on every slot
		// without a null check, and this fill keeps that call valid.
		for (int index = 0; index < logLines.length; index++) {
			logLines[index] = "";
		}

		// The first entry is the localized header text for IcmpHolder.language, passed through
		// RequestQueue.appendLog.
		RequestQueue.appendLog(FontLoader.logHeaderText.getText(IcmpHolder.language, -588802873), (byte) -78);
	}

	static void resetLayoutAlt() {
		// Same layout and log reset as resetLayout; only the byte passed to RequestQueue.appendLog
		// differs.
		consoleX = (-379095539 * VarBitCache.renderContext.ascent + VarBitCache.renderContext.descent * -1800262083) - 417411946;
		consoleY = 909678285 * FontLoader.fontContext.descent + (-537811043 * FontLoader.fontContext.ascent) + 449349750;
		logLines = new String[500];

		for (int index = 0; index < logLines.length; index++) {
			logLines[index] = "";
		}

		RequestQueue.appendLog(FontLoader.logHeaderText.getText(IcmpHolder.language, -588802873), (byte) 41);
	}

	/**
	 * Runs the same timestamp, shift, file-copy and count steps as appendLogText.
	 */
	public static void appendLogTextCopy(String text) {
		if (logLines == null) {
			VarBitCache.initStrings(-771574630);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(1230850271)));

		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);

		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + (minutes / 10) + minutes % 10 + ":" + (seconds / 10) + seconds % 10;
		String[] lines = StringSplitter.split(text, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			for (int shift = logCount * 1672969577; shift > 0; shift--) {
				logLines[shift] = logLines[shift - 1];
			}

			logLines[0] = timestamp + ": " + lines[lineIndex];

			if (LogFileHolder.logStream != null) {
				try {
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(logLines[0] + "\n", -548544266));
				} catch (IOException exception) {
					/* empty */
				}
			}

			if (logCount * 1672969577 < logLines.length - 1) {
				logCount += 1052828377;
				if (scrollPosition * 1411480567 > 0) {
					scrollPosition += 713405895;
				}
			}
		}
	}

	static void closeLogFile() {
		// Close failures are ignored. The stream is set to null in every case, so the append
		// methods stop writing to the file afterwards.
		if (LogFileHolder.logStream != null) {
			try {
				LogFileHolder.logStream.close();
			} catch (IOException exception) {
				/* empty */
			}
		}

		LogFileHolder.logStream = null;
	}

	static boolean isConsoleEnabled() {
		return consoleEnabled;
	}

	/**
	 * Takes a block of lines, for example from a paste. With more than one line, each line is
	 * placed in inputText and handed to ObjectDefinition6.sendPendingMessage until a line starting
	 * with "pause" is reached. A single line is only added to the input.
	 */
	static void runStartupCommands(String[] commands) {
		if (commands.length > 1) {
			for (int i = 0; i < commands.length; i++) {
				// The seconds value is read from index 6 onward, after "pause" and one separator.
				// "pause 3" gives 3, while a bare "pause" or a non-number fails to parse and
				// leaves the default of 5.
				if (commands[i].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						pauseSeconds = Integer.parseInt(commands[i].substring(6));
					} catch (Exception exception) {
						/* empty */
					}

					RequestQueue.appendLog("Pausing for " + pauseSeconds + " seconds...", (byte) -46);

					// Saves the whole array and the index after the pause line. The return below
					// stops this loop, and updateConsole continues from that index once the
					// deadline has passed.
					ScriptRunner.pendingCommands = commands;
					pauseIndex = 876160901 * (1 + i);
					// Deadline in milliseconds, current time plus seconds times 1000, stored in
					// encoded form. For example, "pause 2" at time T waits until T + 2000.
					ObjectDefinitionCache.pauseUntil = 8432388858657467247L * (pauseSeconds * 1000 + Clock2.currentTime(1410653869));

					return;
				}

				inputText = commands[i];

				ObjectDefinition6.sendPendingMessage(false, -2108517964);
			}
		} else {
			// One-line input is appended at the end of the current text, and the cursor is
			// advanced by the length of the pasted text.
			inputText = inputText + commands[0];
			cursorPos = cursorPos + (commands[0].length() * 1229156721);
		}
	}

	static void updateConsole() {
		// The counter only changes while its decoded value is below 102.
		if (238093511 * blinkCounter < 102) {
			blinkCounter -= 2098532918;
		}

		// Resumes a paused script only when a resume index is set and the stored deadline is
		// earlier than the current time.
		if (-1 != pauseIndex * 1816181069 && (-882155221195402353L * ObjectDefinitionCache.pauseUntil < Clock2.currentTime(2098281460))) {
			for (int i = pauseIndex * 1816181069; i < ScriptRunner.pendingCommands.length; i++) {
				// Another pause inside the resumed script saves a new index and deadline and stops
				// here. It does not replace ScriptRunner.pendingCommands, so the same array keeps
				// being used.
				if (ScriptRunner.pendingCommands[i].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						pauseSeconds = Integer.parseInt(ScriptRunner.pendingCommands[i].substring(6));
					} catch (Exception exception) {
						/* empty */
					}

					RequestQueue.appendLog("Pausing for " + pauseSeconds + " seconds...", (byte) -12);

					pauseIndex = 876160901 * (1 + i);
					ObjectDefinitionCache.pauseUntil = 8432388858657467247L * (pauseSeconds * 1000 + Clock2.currentTime(1823784474));

					return;
				}

				inputText = ScriptRunner.pendingCommands[i];

				ObjectDefinition6.sendPendingMessage(false, -1356459738);
			}

			// The script has run to its end, so the field gets the same constant the static block
			// gives it. The resume check above then stops firing.
			pauseIndex = -876160901;
		}

		// Applies the client's scroll delta once and then zeroes it, so the same delta is not
		// applied again on the next update.
		if (client.scrollDelta * 410024619 != 0) {
			scrollPosition -= client.scrollDelta * -1962522207;

			// Scrolling cannot pass the filled part of the log: at or beyond logCount it is reset
			// from logCount. Values below 0 are set to 0 by the next check.
			if (scrollPosition * 1411480567 >= logCount * 1672969577) {
				scrollPosition = logCount * -1596278369 - 713405895;
			}

			if (scrollPosition * 1411480567 < 0) {
				scrollPosition = 0;
			}

			client.scrollDelta = 0;
		}

		for (int i = 0; i < client.keyEventCount * 179381005; i++) {
			KeyEventRecord keyEvent = client.keyEvents[i];
			// The keyboard hands out a key as its first press (type 0), each press (type 2, repeated
			// while held) and its release (type 1); the console acts on the presses and the typed
			// characters (type 3).
			int type = ((QueuedKeyEvent) keyEvent).type * 1627173341;
			// Events of types 0 and 1 are skipped before any key code is read.
			if (type == 0 || type == 1)
				continue;
			int keyCode = keyEvent.getKeyCode(420856606);
			char c = keyEvent.getKeyChar(346268498);
			int modifiers = keyEvent.getModifiers(1430262913);

			// This code is checked on its own, outside the else-if chain below. It sends the
			// input, and then the same event still goes through the chain.
			if (84 == keyCode) {
				ObjectDefinition6.sendPendingMessage(false, -2105026900);
			}

			if (80 == keyCode) {
				ObjectDefinition6.sendPendingMessage(true, -1483720961);
			} else if (keyCode == 66 && (modifiers & 4) != 0) {
				if (ObjectDefinition6.clipboard != null) {
					String text = "";

					for (int lineIndex = logLines.length - 1; lineIndex >= 0; lineIndex--) {
						if (logLines[lineIndex] != null && logLines[lineIndex].length() > 0) {
							text = text + logLines[lineIndex] + '\n';
						}
					}

					ObjectDefinition6.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (67 == keyCode && (modifiers & 4) != 0) {
				if (ObjectDefinition6.clipboard != null) {
					try {
						Transferable transferable = ObjectDefinition6.clipboard.getContents(null);
						if (transferable != null) {
							String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (text != null) {
								String[] lines = StringSplitter.split(text, '\n', 54986759);
								ConsoleManager.runStartupCommands(lines);
							}
						}
					} catch (Exception exception) {
						/* empty */
					}
				}
			} else if (keyCode == 85 && cursorPos * 1107898257 > 0) {
				inputText = (inputText.substring(0, (cursorPos * 1107898257) - 1) + inputText.substring(cursorPos * 1107898257));
				cursorPos -= 1229156721;
			} else if (keyCode == 101 && cursorPos * 1107898257 < inputText.length()) {
				inputText = (inputText.substring(0, cursorPos * 1107898257) + inputText.substring((1107898257 * cursorPos) + 1));
			} else if (keyCode == 96 && cursorPos * 1107898257 > 0) {
				cursorPos -= 1229156721;
			} else if (keyCode == 97 && cursorPos * 1107898257 < inputText.length()) {
				cursorPos += 1229156721;
			} else if (102 == keyCode) {
				cursorPos = 0;
			} else if (keyCode == 103) {
				cursorPos = inputText.length() * 1229156721;
			} else if (104 == keyCode && -1286591149 * historyIndex < logLines.length) {
				historyIndex += 701538011;
				ScriptEvent.selectChatLine(1001541180);
				cursorPos = inputText.length() * 1229156721;
			} else if (keyCode == 105 && historyIndex * -1286591149 > 0) {
				historyIndex -= 701538011;
				ScriptEvent.selectChatLine(1001541180);
				cursorPos = inputText.length() * 1229156721;
			} else if (CameraState.isTypingChar(c, (byte) 24) || allowedChars.indexOf(c) != -1) {
				inputText = inputText.substring(0, cursorPos * 1107898257) + client.keyEvents[i].getKeyChar(-141075944) + inputText.substring(cursorPos * 1107898257);
				cursorPos += 1229156721;
			}
		}

		// Clears the shared key queues after the loop, so the events used by the console are not
		// handled again on the next update.
		client.keyEventCount = 0;
		client.pendingKeyCount = 0;
		SizedMapObjectSpawn.resetClientFlags(-329969657);
	}

	/**
	 * Same script and single-line handling as runStartupCommands.
	 */
	static void runStartupCommandsB(String[] commands) {
		if (commands.length > 1) {
			for (int i = 0; i < commands.length; i++) {
				if (commands[i].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						pauseSeconds = Integer.parseInt(commands[i].substring(6));
					} catch (Exception exception) {
						/* empty */
					}

					RequestQueue.appendLog("Pausing for " + pauseSeconds + " seconds...", (byte) -4);

					ScriptRunner.pendingCommands = commands;
					pauseIndex = 876160901 * (1 + i);
					ObjectDefinitionCache.pauseUntil = 8432388858657467247L * (pauseSeconds * 1000 + Clock2.currentTime(1983516858));

					return;
				}

				inputText = commands[i];

				ObjectDefinition6.sendPendingMessage(false, -2070298506);
			}
		} else {
			inputText = inputText + commands[0];
			cursorPos = cursorPos + (commands[0].length() * 1229156721);
		}
	}

	/**
	 * Same close and null steps as closeLogFile.
	 */
	static void closeLogFileAlt() {
		if (LogFileHolder.logStream != null) {
			try {
				LogFileHolder.logStream.close();
			} catch (IOException exception) {
				/* empty */
			}
		}

		LogFileHolder.logStream = null;
	}

	/**
	 * Same steps as updateConsole, with one difference: every queued key event is handled whatever
	 * its type field, because no events are skipped by type.
	 */
	static void updateConsoleAlt() {
		if (238093511 * blinkCounter < 102) {
			blinkCounter -= 2098532918;
		}

		if (-1 != pauseIndex * 1816181069 && (-882155221195402353L * ObjectDefinitionCache.pauseUntil < Clock2.currentTime(2083857974))) {
			for (int i = pauseIndex * 1816181069; i < ScriptRunner.pendingCommands.length; i++) {
				if (ScriptRunner.pendingCommands[i].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						pauseSeconds = Integer.parseInt(ScriptRunner.pendingCommands[i].substring(6));
					} catch (Exception exception) {
						/* empty */
					}

					RequestQueue.appendLog("Pausing for " + pauseSeconds + " seconds...", (byte) -3);

					pauseIndex = 876160901 * (1 + i);
					ObjectDefinitionCache.pauseUntil = 8432388858657467247L * (pauseSeconds * 1000 + Clock2.currentTime(1876176400));

					return;
				}

				inputText = ScriptRunner.pendingCommands[i];

				ObjectDefinition6.sendPendingMessage(false, -1318657360);
			}

			pauseIndex = -876160901;
		}

		if (client.scrollDelta * 410024619 != 0) {
			scrollPosition -= client.scrollDelta * -1962522207;

			if (scrollPosition * 1411480567 >= logCount * 1672969577) {
				scrollPosition = logCount * -1596278369 - 713405895;
			}

			if (scrollPosition * 1411480567 < 0) {
				scrollPosition = 0;
			}

			client.scrollDelta = 0;
		}

		for (int i = 0; i < client.keyEventCount * 179381005; i++) {
			KeyEventRecord keyEvent = client.keyEvents[i];
			int keyCode = keyEvent.getKeyCode(420856606);
			char c = keyEvent.getKeyChar(-370203032);
			int modifiers = keyEvent.getModifiers(1430262913);

			if (84 == keyCode) {
				ObjectDefinition6.sendPendingMessage(false, -2029128691);
			}

			if (80 == keyCode) {
				ObjectDefinition6.sendPendingMessage(true, -1665077903);
			} else if (keyCode == 66 && (modifiers & 4) != 0) {
				if (ObjectDefinition6.clipboard != null) {
					String text = "";

					for (int lineIndex = logLines.length - 1; lineIndex >= 0; lineIndex--) {
						if (logLines[lineIndex] != null && logLines[lineIndex].length() > 0) {
							text = text + logLines[lineIndex] + '\n';
						}
					}

					ObjectDefinition6.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (67 == keyCode && (modifiers & 4) != 0) {
				if (ObjectDefinition6.clipboard != null) {
					try {
						Transferable transferable = ObjectDefinition6.clipboard.getContents(null);
						if (transferable != null) {
							String text = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (text != null) {
								String[] lines = StringSplitter.split(text, '\n', 54986759);
								ConsoleManager.runStartupCommands(lines);
							}
						}
					} catch (Exception exception) {
						/* empty */
					}
				}
			} else if (keyCode == 85 && cursorPos * 1107898257 > 0) {
				inputText = (inputText.substring(0, (cursorPos * 1107898257) - 1) + inputText.substring(cursorPos * 1107898257));
				cursorPos -= 1229156721;
			} else if (keyCode == 101 && cursorPos * 1107898257 < inputText.length()) {
				inputText = (inputText.substring(0, cursorPos * 1107898257) + inputText.substring((1107898257 * cursorPos) + 1));
			} else if (keyCode == 96 && cursorPos * 1107898257 > 0) {
				cursorPos -= 1229156721;
			} else if (keyCode == 97 && cursorPos * 1107898257 < inputText.length()) {
				cursorPos += 1229156721;
			} else if (102 == keyCode) {
				cursorPos = 0;
			} else if (keyCode == 103) {
				cursorPos = inputText.length() * 1229156721;
			} else if (104 == keyCode && -1286591149 * historyIndex < logLines.length) {
				historyIndex += 701538011;
				ScriptEvent.selectChatLine(1001541180);
				cursorPos = inputText.length() * 1229156721;
			} else if (keyCode == 105 && historyIndex * -1286591149 > 0) {
				historyIndex -= 701538011;
				ScriptEvent.selectChatLine(1001541180);
				cursorPos = inputText.length() * 1229156721;
			} else if (CameraState.isTypingChar(c, (byte) 49) || allowedChars.indexOf(c) != -1) {
				inputText = inputText.substring(0, cursorPos * 1107898257) + client.keyEvents[i].getKeyChar(-1337406571) + inputText.substring(cursorPos * 1107898257);
				cursorPos += 1229156721;
			}
		}

		client.keyEventCount = 0;
		client.pendingKeyCount = 0;
		SizedMapObjectSpawn.resetClientFlags(-678215598);
	}

	static void restoreHistoryEntry() {
		// Counts lines containing "--> " from the newest slot toward the oldest, so a historyIndex
		// of 1 recalls the most recent submitted command.
		if (historyIndex * -1286591149 > 0) {
			int count = 0;

			for (int lineIndex = 0; lineIndex < logLines.length; lineIndex++) {
				if (logLines[lineIndex].indexOf("--> ") != -1) {
					count++;
					if (count == -1286591149 * historyIndex) {
						// Takes the text two characters after the first '>', which skips "> ". For
						// example, "12:00:01: --> help" gives "help". If fewer than historyIndex
						// matching lines exist, inputText keeps its old value.
						inputText = logLines[lineIndex].substring(logLines[lineIndex].indexOf('>') + 2);
						return;
					}
				}
			}
		} else {
			// Recall at index 0 or below means no history is selected, so the input is cleared.
			inputText = "";
		}
	}

	public static void setInputText(String text) {
		inputText = text;
		// Places the cursor at the end of the new text. The text must not be null, because
		// length() is called on it.
		cursorPos = inputText.length() * 1229156721;
	}

	/**
	 * Same steps as setInputText.
	 */
	public static void setInputTextAlt(String text) {
		inputText = text;
		cursorPos = inputText.length() * 1229156721;
	}

	static void submitInput(boolean keepInput) {
		// Empty input is ignored: nothing is logged or run, and historyIndex is not reset.
		if (inputText.length() != 0) {
			// The "--> " prefix is the marker that restoreHistoryEntry looks for when recalling
			// commands.
			RequestQueue.appendLog("--> " + inputText, (byte) 22);
			ClientDebugConsole.runConsoleCommand(inputText, false, keepInput, 2105753671);
			// Submitting ends any history browsing, so the next recall starts again from the
			// newest command.
			historyIndex = 0;
			// With keepInput set, the text and cursor stay as they are so the same command can be
			// edited or sent again.
			if (!keepInput) {
				cursorPos = 0;
				inputText = "";
			}
		}
	}

	/**
	 * Same as submitInput apart from the byte passed to RequestQueue.appendLog.
	 */
	static void submitInputB(boolean keepInput) {
		if (inputText.length() != 0) {
			RequestQueue.appendLog("--> " + inputText, (byte) -27);
			ClientDebugConsole.runConsoleCommand(inputText, false, keepInput, 2105753671);
			historyIndex = 0;
			if (!keepInput) {
				cursorPos = 0;
				inputText = "";
			}
		}
	}

	/**
	 * Same as submitInput apart from the byte passed to RequestQueue.appendLog.
	 */
	static void submitInputC(boolean keepInput) {
		if (inputText.length() != 0) {
			RequestQueue.appendLog("--> " + inputText, (byte) -22);
			ClientDebugConsole.runConsoleCommand(inputText, false, keepInput, 2105753671);
			historyIndex = 0;
			if (!keepInput) {
				cursorPos = 0;
				inputText = "";
			}
		}
	}

	/**
	 * Same script and single-line handling as runStartupCommands.
	 */
	static void runStartupCommandsC(String[] commands) {
		if (commands.length > 1) {
			for (int i = 0; i < commands.length; i++) {
				if (commands[i].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						pauseSeconds = Integer.parseInt(commands[i].substring(6));
					} catch (Exception exception) {
						/* empty */
					}

					RequestQueue.appendLog("Pausing for " + pauseSeconds + " seconds...", (byte) 44);

					ScriptRunner.pendingCommands = commands;
					pauseIndex = 876160901 * (1 + i);
					ObjectDefinitionCache.pauseUntil = 8432388858657467247L * (pauseSeconds * 1000 + Clock2.currentTime(1336759169));

					return;
				}

				inputText = commands[i];

				ObjectDefinition6.sendPendingMessage(false, -2049927565);
			}
		} else {
			inputText = inputText + commands[0];
			cursorPos = cursorPos + (commands[0].length() * 1229156721);
		}
	}

	static boolean isConsoleEnabledAlt() {
		return consoleEnabled;
	}

	/**
	 * Same steps as appendLogText.
	 */
	public static void appendLogTextB(String text) {
		if (logLines == null) {
			VarBitCache.initStrings(-1307031705);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(1542861080)));

		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);

		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + (minutes / 10) + minutes % 10 + ":" + (seconds / 10) + seconds % 10;
		String[] lines = StringSplitter.split(text, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			for (int shift = logCount * 1672969577; shift > 0; shift--) {
				logLines[shift] = logLines[shift - 1];
			}

			logLines[0] = timestamp + ": " + lines[lineIndex];

			if (LogFileHolder.logStream != null) {
				try {
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(logLines[0] + "\n", -548544266));
				} catch (IOException exception) {
					/* empty */
				}
			}

			if (logCount * 1672969577 < logLines.length - 1) {
				logCount += 1052828377;
				if (scrollPosition * 1411480567 > 0) {
					scrollPosition += 713405895;
				}
			}
		}
	}

	/**
	 * Same steps as appendLogText.
	 */
	public static void appendLogTextC(String text) {
		if (logLines == null) {
			VarBitCache.initStrings(-129992422);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(1444958547)));

		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);

		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + (minutes / 10) + minutes % 10 + ":" + (seconds / 10) + seconds % 10;
		String[] lines = StringSplitter.split(text, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			for (int shift = logCount * 1672969577; shift > 0; shift--) {
				logLines[shift] = logLines[shift - 1];
			}

			logLines[0] = timestamp + ": " + lines[lineIndex];

			if (LogFileHolder.logStream != null) {
				try {
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(logLines[0] + "\n", -548544266));
				} catch (IOException exception) {
					/* empty */
				}
			}

			if (logCount * 1672969577 < logLines.length - 1) {
				logCount += 1052828377;
				if (scrollPosition * 1411480567 > 0) {
					scrollPosition += 713405895;
				}
			}
		}
	}

	/**
	 * Runs one numbered debug action, and unknown codes do nothing. Codes 19 and 20 are handled
	 * before the try block and throw Error subclasses, which the catch for Exception below cannot
	 * catch. Any Exception thrown by the other actions is caught and logged as the localized error
	 * text.
	 */
	static void handleDebugCommand(int code) {
		if (19 == code) {
			throw new Error();
		}

		if (code == 20) {
			throw new OutOfMemoryError();
		}

		try {
			if (code == 17) {
				NumberFormatter.resetLoginState(-1680284062);
			} else if (code == 8) {
				RequestQueue.appendLog("" + GameShell.measuredFrameRate * -661633915, (byte) 11);
			} else if (code == 3) {
				// Code 3 switches wireframe on or off for the scene renderer of the current world.
				SceneRenderer sceneRenderer = client.world.getScene(-1120190392).sceneRenderer;

				sceneRenderer.wireframe = !sceneRenderer.wireframe;
			} else if (11 == code) {
				client.debugOverlay = true;
			} else if (21 == code) {
				client.debugOverlay = false;
			} else if (code == 23) {
				client.uiManager.refresh(-1293424641);
			} else if (22 == code) {
				// Code 22 clears caches and calls System.gc ten times, then logs the used heap in
				// KB as (total - free) / 1024. For example, 256 MiB total with 56 MiB free logs
				// 204800.
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -70);
			} else if (14 == code) {
				// Code 14 logs the heap twice, before and after MapLoader.ensureMapLoadedHook,
				// with the same cache clearing and collection each time, so the two figures can be
				// compared.
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -66);

				MapLoader.ensureMapLoadedHook(1810535897);

				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) 41);
			} else if (4 == code) {
				// Code 4 logs the fixed Success or Failure text depending on the boolean returned
				// by SystemHooks.handler.run.
				RequestQueue.appendLog(SystemHooks.handler.run((byte) -55) ? successText : failureText, (byte) -4);
			} else if (26 == code) {
				EntryList.entryTable.clear(484612230);
			} else if (24 == code) {
				ContextMenu.menuHandler.showMenu(1537012851);
			} else if (6 == code) {
				ContextMenu.menuHandler.hideMenu(-1078826987);
			} else if (code == 1) {
				canvas.setLocation(50, 50);
			} else if (29 == code) {
				canvas.setLocation(-698923789 * GameShell.canvasX, -350825029 * GameShell.canvasY);
			} else if (9 == code) {
				Node.handleConnectionState(-1710876253);
			} else if (28 == code) {
				// Code 28 stamps the world's activity time in encoded form, marks it for reset,
				// and then runs the same connection-state step as code 9.
				client.world.lastActivity = -206808117598460141L * Clock2.currentTime(1172107805);
				client.world.pendingReset = true;
				Node.handleConnectionState(-64371405);
			} else if (15 == code) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				// Shifting right by 9 divides by 512 to turn world position into tile coordinates.
				// For example, x = 2560 becomes tile 5.
				RequestQueue.appendLog(((int) position.x >> 9) + " " + ((int) position.z >> 9), (byte) -37);
			} else if (code == 7) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				// Code 7 logs the tile-grid sample at the player's tile on the player's current
				// plane.
				RequestQueue.appendLog("" + client.world.getScene(-1120190392).tileGrids[ClientUtils.localPlayer.plane].getSampleIgnoringThird((int) position.x >> 9, (int) position.z >> 9, 691677022), (byte) -5);
			} else if (code == 27) {
				// Code 27 logs usage and maximum size for the two location caches, then the
				// current and maximum memory statistics.
				RequestQueue.appendLog(LocationDefinition.firstCache.getUsage((byte) 14) + " " + LocationDefinition.firstCache.getMaxSize(-1890307435), (byte) 46);
				RequestQueue.appendLog(LocationDefinition.secondCache.getUsage((byte) 14) + " " + LocationDefinition.secondCache.getMaxSize(-1241995253), (byte) -7);
				RequestQueue.appendLog(DebugStats.statsHolder.memoryStats.getCurrent() + " " + DebugStats.statsHolder.memoryStats.getMax(), (byte) -26);
			} else if (code == 25) {
				Definition2.clearDefinitions(false, -1803460880);
			} else if (13 == code) {
				// Code 13 flips the overlay flag and passes the new value to the renderer, so the
				// two stay in step.
				client.overlayVisible = !client.overlayVisible;
				UrlCodec.renderer.setDebug(client.overlayVisible);

				SceneLocationExt.emptyHook((short) 4725);
			} else if (16 == code) {
				// Codes 16, 5 and 10 each set a different debug-mode constant and then rebuild the
				// world, so the new mode takes effect.
				client.debugMode = 0;
				client.world.rebuild(1739573074);
			} else if (5 == code) {
				client.debugMode = 49972049;
				client.world.rebuild(1763046913);
			} else if (code == 10) {
				client.debugMode = 99944098;
				client.world.rebuild(1505410329);
			}
		} catch (Exception exception) {
			RequestQueue.appendLog(FontLoader.errorText.getText(IcmpHolder.language, -588802873), (byte) -63);
		}
	}

	/**
	 * Has no body and does nothing.
	 */
	static void doNothing() {
	}

	/**
	 * Same as submitInput apart from the byte passed to RequestQueue.appendLog.
	 */
	static void submitInputD(boolean keepInput) {
		if (inputText.length() != 0) {
			RequestQueue.appendLog("--> " + inputText, (byte) -6);
			ClientDebugConsole.runConsoleCommand(inputText, false, keepInput, 2105753671);
			historyIndex = 0;
			if (!keepInput) {
				cursorPos = 0;
				inputText = "";
			}
		}
	}

	/**
	 * Same code table, throws and error handling as handleDebugCommand.
	 */
	static void handleDebugCommandB(int code) {
		if (19 == code) {
			throw new Error();
		}

		if (code == 20) {
			throw new OutOfMemoryError();
		}

		try {
			if (code == 17) {
				NumberFormatter.resetLoginState(-586916164);
			} else if (code == 8) {
				RequestQueue.appendLog("" + GameShell.measuredFrameRate * -661633915, (byte) 2);
			} else if (code == 3) {
				SceneRenderer sceneRenderer = client.world.getScene(-1120190392).sceneRenderer;

				sceneRenderer.wireframe = !sceneRenderer.wireframe;
			} else if (11 == code) {
				client.debugOverlay = true;
			} else if (21 == code) {
				client.debugOverlay = false;
			} else if (code == 23) {
				client.uiManager.refresh(-1181166607);
			} else if (22 == code) {
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -22);
			} else if (14 == code) {
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -64);

				MapLoader.ensureMapLoadedHook(1792039392);

				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -43);
			} else if (4 == code) {
				RequestQueue.appendLog(SystemHooks.handler.run((byte) -87) ? successText : failureText, (byte) -101);
			} else if (26 == code) {
				EntryList.entryTable.clear(-112725450);
			} else if (24 == code) {
				ContextMenu.menuHandler.showMenu(761415888);
			} else if (6 == code) {
				ContextMenu.menuHandler.hideMenu(-235208645);
			} else if (code == 1) {
				canvas.setLocation(50, 50);
			} else if (29 == code) {
				canvas.setLocation(-698923789 * GameShell.canvasX, -350825029 * GameShell.canvasY);
			} else if (9 == code) {
				Node.handleConnectionState(843335437);
			} else if (28 == code) {
				client.world.lastActivity = -206808117598460141L * Clock2.currentTime(1982920297);
				client.world.pendingReset = true;
				Node.handleConnectionState(60828664);
			} else if (15 == code) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				RequestQueue.appendLog(((int) position.x >> 9) + " " + ((int) position.z >> 9), (byte) -47);
			} else if (code == 7) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				RequestQueue.appendLog("" + client.world.getScene(-1120190392).tileGrids[ClientUtils.localPlayer.plane].getSampleIgnoringThird((int) position.x >> 9, (int) position.z >> 9, 1780505453), (byte) 114);
			} else if (code == 27) {
				RequestQueue.appendLog(LocationDefinition.firstCache.getUsage((byte) 14) + " " + LocationDefinition.firstCache.getMaxSize(-1455481768), (byte) -26);
				RequestQueue.appendLog(LocationDefinition.secondCache.getUsage((byte) 14) + " " + LocationDefinition.secondCache.getMaxSize(-1854981562), (byte) -121);
				RequestQueue.appendLog(DebugStats.statsHolder.memoryStats.getCurrent() + " " + DebugStats.statsHolder.memoryStats.getMax(), (byte) -38);
			} else if (code == 25) {
				Definition2.clearDefinitions(false, -831299600);
			} else if (13 == code) {
				client.overlayVisible = !client.overlayVisible;
				UrlCodec.renderer.setDebug(client.overlayVisible);

				SceneLocationExt.emptyHook((short) -10090);
			} else if (16 == code) {
				client.debugMode = 0;
				client.world.rebuild(1594299762);
			} else if (5 == code) {
				client.debugMode = 49972049;
				client.world.rebuild(2053732902);
			} else if (code == 10) {
				client.debugMode = 99944098;
				client.world.rebuild(1478823988);
			}
		} catch (Exception exception) {
			RequestQueue.appendLog(FontLoader.errorText.getText(IcmpHolder.language, -588802873), (byte) -23);
		}
	}

	/**
	 * Same steps as appendLogText.
	 */
	public static void appendLogTextD(String text) {
		if (logLines == null) {
			VarBitCache.initStrings(-1363633523);
		}

		client.calendar.setTime(new Date(Clock2.currentTime(2024892039)));

		int hours = client.calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = client.calendar.get(Calendar.MINUTE);
		int seconds = client.calendar.get(Calendar.SECOND);

		String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + (minutes / 10) + minutes % 10 + ":" + (seconds / 10) + seconds % 10;
		String[] lines = StringSplitter.split(text, '\n', 54986759);

		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			for (int shift = logCount * 1672969577; shift > 0; shift--) {
				logLines[shift] = logLines[shift - 1];
			}

			logLines[0] = timestamp + ": " + lines[lineIndex];

			if (LogFileHolder.logStream != null) {
				try {
					LogFileHolder.logStream.write(BrowserLauncher.encodeCp1252(logLines[0] + "\n", -548544266));
				} catch (IOException exception) {
					/* empty */
				}
			}

			if (logCount * 1672969577 < logLines.length - 1) {
				logCount += 1052828377;
				if (scrollPosition * 1411480567 > 0) {
					scrollPosition += 713405895;
				}
			}
		}
	}

	/**
	 * Same code table, throws and error handling as handleDebugCommand.
	 */
	static void handleDebugCommandC(int code) {
		if (19 == code) {
			throw new Error();
		}

		if (code == 20) {
			throw new OutOfMemoryError();
		}

		try {
			if (code == 17) {
				NumberFormatter.resetLoginState(-58799272);
			} else if (code == 8) {
				RequestQueue.appendLog("" + GameShell.measuredFrameRate * -661633915, (byte) -9);
			} else if (code == 3) {
				SceneRenderer sceneRenderer = client.world.getScene(-1120190392).sceneRenderer;

				sceneRenderer.wireframe = !sceneRenderer.wireframe;
			} else if (11 == code) {
				client.debugOverlay = true;
			} else if (21 == code) {
				client.debugOverlay = false;
			} else if (code == 23) {
				client.uiManager.refresh(-2106518629);
			} else if (22 == code) {
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) 29);
			} else if (14 == code) {
				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -2);

				MapLoader.ensureMapLoadedHook(1606025723);

				EffectRenderer2.clearCachesAndCollect(95);

				for (int i = 0; i < 10; i++) {
					System.gc();
				}

				usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				RequestQueue.appendLog("" + usedKb, (byte) -41);
			} else if (4 == code) {
				RequestQueue.appendLog(SystemHooks.handler.run((byte) -110) ? successText : failureText, (byte) 64);
			} else if (26 == code) {
				EntryList.entryTable.clear(-332639680);
			} else if (24 == code) {
				ContextMenu.menuHandler.showMenu(743078736);
			} else if (6 == code) {
				ContextMenu.menuHandler.hideMenu(-1136749305);
			} else if (code == 1) {
				canvas.setLocation(50, 50);
			} else if (29 == code) {
				canvas.setLocation(-698923789 * GameShell.canvasX, -350825029 * GameShell.canvasY);
			} else if (9 == code) {
				Node.handleConnectionState(-767456577);
			} else if (28 == code) {
				client.world.lastActivity = -206808117598460141L * Clock2.currentTime(1922176358);
				client.world.pendingReset = true;
				Node.handleConnectionState(-877269621);
			} else if (15 == code) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				RequestQueue.appendLog(((int) position.x >> 9) + " " + ((int) position.z >> 9), (byte) -83);
			} else if (code == 7) {
				Vector3 position = ClientUtils.localPlayer.getEntity().position;

				RequestQueue.appendLog("" + client.world.getScene(-1120190392).tileGrids[ClientUtils.localPlayer.plane].getSampleIgnoringThird((int) position.x >> 9, (int) position.z >> 9, 1346885943), (byte) 67);
			} else if (code == 27) {
				RequestQueue.appendLog(LocationDefinition.firstCache.getUsage((byte) 14) + " " + LocationDefinition.firstCache.getMaxSize(-1091784724), (byte) -6);
				RequestQueue.appendLog(LocationDefinition.secondCache.getUsage((byte) 14) + " " + LocationDefinition.secondCache.getMaxSize(-78288398), (byte) -3);
				RequestQueue.appendLog(DebugStats.statsHolder.memoryStats.getCurrent() + " " + DebugStats.statsHolder.memoryStats.getMax(), (byte) 24);
			} else if (code == 25) {
				Definition2.clearDefinitions(false, -1048326786);
			} else if (13 == code) {
				client.overlayVisible = !client.overlayVisible;
				UrlCodec.renderer.setDebug(client.overlayVisible);

				SceneLocationExt.emptyHook((short) 21299);
			} else if (16 == code) {
				client.debugMode = 0;
				client.world.rebuild(1482628981);
			} else if (5 == code) {
				client.debugMode = 49972049;
				client.world.rebuild(2123570832);
			} else if (code == 10) {
				client.debugMode = 99944098;
				client.world.rebuild(1492263809);
			}
		} catch (Exception exception) {
			RequestQueue.appendLog(FontLoader.errorText.getText(IcmpHolder.language, -588802873), (byte) -45);
		}
	}

	static void returnToLogin() {
		// A preference value of 1 queues a CursorState for the login layer through the request
		// worker. Any other value rebuilds the world and calls ScreenMode.resetLoginState
		// directly.
		if (ClientState.preferences.levelValueState.getLevelValueWithArg((byte) -89) == 1) {
			LocationDefinition.requestWorker.enqueue(new CursorState(LayerStatus.loginLayer, null), -1495077741);
		} else {
			client.world.rebuild(2000808695);
			ScreenMode.resetLoginState(1);
		}
	}

	/**
	 * Same branches as returnToLogin.
	 */
	static void returnToLoginB() {
		if (ClientState.preferences.levelValueState.getLevelValueWithArg((byte) -60) == 1) {
			LocationDefinition.requestWorker.enqueue(new CursorState(LayerStatus.loginLayer, null), -1495077741);
		} else {
			client.world.rebuild(1439810761);
			ScreenMode.resetLoginState(1);
		}
	}

	/**
	 * Same branches as returnToLogin.
	 */
	static void returnToLoginC() {
		if (ClientState.preferences.levelValueState.getLevelValueWithArg((byte) -2) == 1) {
			LocationDefinition.requestWorker.enqueue(new CursorState(LayerStatus.loginLayer, null), -1495077741);
		} else {
			client.world.rebuild(2088698871);
			ScreenMode.resetLoginState(1);
		}
	}

	/**
	 * The index argument is never read. Otherwise the method behaves like showConsole.
	 */
	static void showConsoleIndexed(int index) {
		if (isInputAllowed()) {
			if (logLines == null) {
				VarBitCache.initStrings(-446021727);
			}

			consoleEnabled = true;
			blinkCounter = 0;
		}
	}

	static final void runScriptCommand(ScriptStack stack, byte unused) {
		// Pops one int: the stack pointer is lowered by the encoded step before the read, so the
		// top value is consumed.
		int packed = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(packed, (byte) 18);
		// The upper 16 bits of the popped value choose the widget-entries group. For example,
		// 0x00050003 selects group 5, while the whole value is used for the cached location
		// lookup.
		WidgetEntries entries = ScriptTable.widgetEntries[packed >> 16];

		ScriptParamSettings.setStringOperand(location, entries, stack, 1646924364);
	}

	public static void resetCaches(int id, int unused) {
		// Calls updateExpiry with the same id on all four location caches in turn.
		LocationDefinition.firstCache.updateExpiry(id, -1513201238);
		LocationDefinition.secondCache.updateExpiry(id, -1513201238);
		LocationDefinition.thirdCache.updateExpiry(id, -1513201238);
		LocationDefinition.fourthCache.updateExpiry(id, -1513201238);
	}

	static String formatNumberWithSuffix(int value, Language language, int unused) {
		// Picks one of three bands, each with its own color tag. Values below 100000 are shown in
		// full, and negative values also fall into this band.
		if (value < 100000) {
			return "<col=ffff00>" + value + "</col>";
		}

		if (value < 10000000) {
			// From 100000 up to 9,999,999 the value is shown in thousands with integer division,
			// so 2,345,678 shows as 2345 followed by the localized kilo suffix.
			return "<col=ffffff>" + value / 1000 + FontLoader.kiloSuffix.getText(language, -588802873) + "</col>";
		}

		// From ten million up the value is shown in whole millions, so 12,999,999 shows as 12
		// followed by the localized mega suffix.
		return "<col=00ff80>" + value / 1000000 + FontLoader.megaSuffix.getText(language, -588802873) + "</col>";
	}

	static void configureEntry(int id, int x, int y, int z, int unused) {
		// Gets or creates the entry under type 10 and id, and resets it before storing the three
		// values in encoded form.
		TypedCacheEntry entry = UrlCodec.getOrCreateEntry(10, id);

		entry.reset((byte) -73);

		entry.value = 1991606505 * x;
		entry.valueB = y * -1609256159;
		entry.valueC = z * 2020402201;
	}

	static void setGammaTable(double gamma) {
		// The table is only rebuilt when the gamma value differs from the stored one, compared by
		// exact double equality.
		if (GammaTable.currentGamma != gamma) {
			for (int i = 0; i < 256; i++) {
				// Maps each 0 to 255 level through the power curve and truncates the result. For
				// example, with gamma 2.0, level 128 gives (128/255)^2 × 255 ≈ 64.25, which
				// becomes 64.
				int value = (int) (Math.pow((double) i / 255.0, gamma) * 255.0);

				// Values above 255 are capped at 255, so every table entry stays within 0 to 255.
				GammaTable.gammaTable[i] = value > 255 ? 255 : value;
			}

			GammaTable.currentGamma = gamma;
		}
	}

	static {
		// Starts with empty input, the cursor and history at zero, the console disabled and an
		// empty, unscrolled log.
		inputText = "";
		historyIndex = 0;
		cursorPos = 0;
		blinkCounter = 0;
		consoleEnabled = false;
		scrollPosition = 0;
		// The same constant that updateConsole stores after a script ends, so the resume check
		// does not fire before any script has been paused.
		pauseIndex = -876160901;
		logCount = 0;
	}
}
