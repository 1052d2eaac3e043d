/*
 * Opens a URL for the user through four numbered launch modes, and also holds static helpers that
 * work on a ScriptStack, an entry factory and a char-to-byte encoder. The openUrl* methods choose
 * the mode. When external opening is allowed they try the AWT Desktop browser first and then fall
 * back by operating system; otherwise they use mode 3. The tryOpenUrl* methods carry out one mode
 * and report it as a boolean. Modes 1 to 3 act through HorizontalAlignment.applet and resolve the
 * URL against its code base.
 */
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

public class BrowserLauncher
{
	/**
	 * These values match the branches of tryOpenUrl: 0 runs cmd start on Windows, 1 hands the URL
	 * to a page function through AppletBridge, 2 shows it in the _blank frame and 3 in the _top
	 * frame. The openUrl* methods pass the literal numbers instead of these names.
	 */
	static final int LAUNCH_MODE_BLANK = 2;

	public static final int LAUNCH_MODE_APPLET = 1;

	static final int LAUNCH_MODE_TOP = 3;
	static final int LAUNCH_MODE_SHELL = 0;

	/**
	 * Fixes the function name to "openjs". Only mode 1 of tryOpenUrl reads that name.
	 */
	static boolean openWithJsBridge(String url, int mode) {
		return BrowserLauncher.tryOpenUrl(url, mode, "openjs");
	}

	/**
	 * Picks a mode and ignores whether tryOpenUrl succeeded. A malformed URI or a failing browse
	 * call is swallowed, and control falls through to the OS check. Example: on Windows with
	 * skipDesktop true the first branch is skipped, the name does not start with "mac", so the URL
	 * goes to mode 2.
	 */
	public static void openUrlDesktop(String url, boolean allowExternal, boolean unusedFlag, String jsFunction, boolean skipDesktop, boolean extraFlag) {
		if(allowExternal) {
			if(!skipDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					// Returning here keeps the fallback from opening the URL a second time.
					return;
				} catch (Exception ignored) {
				}
			}

			if(OsInfo.osNameLower.startsWith("win") && !skipDesktop) {
				tryOpenUrl(url, 0, jsFunction);
			} else if(OsInfo.osNameLower.startsWith("mac")) {
				BrowserLauncher.tryOpenUrl(url, 1, jsFunction);
			} else {
				tryOpenUrl(url, 2, jsFunction);
			}
		} else {
			// Without allowExternal, both the Desktop attempt and the OS check are skipped.
			tryOpenUrl(url, 3, jsFunction);
		}

	}

	/**
	 * Always throws, so no instance can be made and the class is used only through its static
	 * members.
	 */
	BrowserLauncher() throws Throwable {
		throw new Error();
	}

	public static void openJsUrl(String url, boolean allowExternal, boolean unusedFlag, boolean skipDesktop, boolean extraFlag) {
		// Forwards the arguments to ClientHelpers.openUrl with "openjs" as the function name and a
		// fixed int as the last argument.
		ClientHelpers.openUrl(url, allowExternal, unusedFlag, "openjs", skipDesktop, extraFlag, 1738077538);
	}

	/**
	 * Same steps and fallback order as openUrlDesktop.
	 */
	public static void openUrlWithFallback(String url, boolean allowExternal, boolean unusedFlag, String jsFunction, boolean skipDesktop, boolean extraFlag) {
		if(allowExternal) {
			if(!skipDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception ignored) {
				}
			}

			if(OsInfo.osNameLower.startsWith("win") && !skipDesktop) {
				tryOpenUrl(url, 0, jsFunction);
			} else if(OsInfo.osNameLower.startsWith("mac")) {
				BrowserLauncher.tryOpenUrl(url, 1, jsFunction);
			} else {
				tryOpenUrl(url, 2, jsFunction);
			}
		} else {
			tryOpenUrl(url, 3, jsFunction);
		}

	}

	/**
	 * Same steps and fallback order as openUrlDesktop.
	 */
	public static void openUrlAlternate(String url, boolean allowExternal, boolean unusedFlag, String jsFunction, boolean skipDesktop, boolean extraFlag) {
		if(allowExternal) {
			if(!skipDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception ignored) {
				}
			}

			if(OsInfo.osNameLower.startsWith("win") && !skipDesktop) {
				tryOpenUrl(url, 0, jsFunction);
			} else if(OsInfo.osNameLower.startsWith("mac")) {
				BrowserLauncher.tryOpenUrl(url, 1, jsFunction);
			} else {
				tryOpenUrl(url, 2, jsFunction);
			}
		} else {
			tryOpenUrl(url, 3, jsFunction);
		}

	}

	/**
	 * Same steps and fallback order as openUrlDesktop.
	 */
	public static void openUrlLegacy(String url, boolean allowExternal, boolean unusedFlag, String jsFunction, boolean skipDesktop, boolean extraFlag) {
		if(allowExternal) {
			if(!skipDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch (Exception ignored) {
				}
			}

			if(OsInfo.osNameLower.startsWith("win") && !skipDesktop) {
				tryOpenUrl(url, 0, jsFunction);
			} else if(OsInfo.osNameLower.startsWith("mac")) {
				BrowserLauncher.tryOpenUrl(url, 1, jsFunction);
			} else {
				tryOpenUrl(url, 2, jsFunction);
			}
		} else {
			tryOpenUrl(url, 3, jsFunction);
		}

	}

	/**
	 * Runs exactly one mode. Modes 0 and 1 turn any Throwable into false, and modes 2 and 3 do the
	 * same for any Exception. A mode outside 0 to 3 throws IllegalArgumentException to the caller.
	 */
	public static boolean tryOpenUrl(String url, int mode, String jsFunction) {
		String allowedChars;
		if(mode == 0) {
			try {
				if(!OsInfo.osNameLower.startsWith("win")) {
					throw new Exception();
				} else if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				} else {
					// only whitelisted characters may reach the shell command
					allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					// For example, a space or a double quote is not in allowedChars, so a URL
					// containing either returns false before any process starts.
					for(int i = 0; i < url.length(); ++i) {
						if(allowedChars.indexOf(url.charAt(i)) == -1) {
							throw new Exception();
						}
					}

					// start takes its first quoted argument as a window title, so "j" fills that
					// slot and the quoted URL is read as the target. True means only that the
					// process was started.
					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				}
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 1) {
			try {
				// new URL(codeBase, url) resolves a relative path such as news.html against the
				// applet's code base and keeps an absolute URL as given. Success means
				// callAppletMethod returned a non-null value.
				Object result = AppletBridge.callAppletMethod(HorizontalAlignment.applet, jsFunction, new Object[]{new URL(HorizontalAlignment.applet.getCodeBase(), url).toString()}, 383134109);
				return result != null;
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 2) {
			try {
				// showDocument returns nothing, so true only means no exception occurred while
				// building the URL or calling it.
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_blank");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				// The "loggedout" call comes first and any failure is ignored, so navigation to
				// _top still happens.
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout", -2092881467);
			} catch (Throwable ignored) {
				;
			}

			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_top");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same as openJsUrl except for the int forwarded last.
	 */
	public static void openJsUrlAlt(String url, boolean allowExternal, boolean unusedFlag, boolean skipDesktop, boolean extraFlag) {
		ClientHelpers.openUrl(url, allowExternal, unusedFlag, "openjs", skipDesktop, extraFlag, 1690148236);
	}

	/**
	 * Same as openWithJsBridge.
	 */
	static boolean openWithJsBridgeAlt(String url, int mode) {
		return BrowserLauncher.tryOpenUrl(url, mode, "openjs");
	}

	/**
	 * Same checks, modes and results as tryOpenUrl; only the int constants passed to AppletBridge
	 * differ.
	 */
	public static boolean tryOpenUrlAlt(String url, int mode, String jsFunction) {
		String allowedChars;
		if(mode == 0) {
			try {
				if(!OsInfo.osNameLower.startsWith("win")) {
					throw new Exception();
				} else if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				} else {
					// only whitelisted characters may reach the shell command
					allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					for(int i = 0; i < url.length(); ++i) {
						if(allowedChars.indexOf(url.charAt(i)) == -1) {
							throw new Exception();
						}
					}

					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				}
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 1) {
			try {
				Object result = AppletBridge.callAppletMethod(HorizontalAlignment.applet, jsFunction, new Object[]{new URL(HorizontalAlignment.applet.getCodeBase(), url).toString()}, 655043975);
				return result != null;
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 2) {
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_blank");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout", -2098303356);
			} catch (Throwable ignored) {
				;
			}

			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_top");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same checks, modes and results as tryOpenUrl, with different AppletBridge constants.
	 */
	public static boolean tryOpenUrlLegacy(String url, int mode, String jsFunction) {
		String allowedChars;
		if(mode == 0) {
			try {
				if(!OsInfo.osNameLower.startsWith("win")) {
					throw new Exception();
				} else if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				} else {
					// only whitelisted characters may reach the shell command
					allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

					for(int i = 0; i < url.length(); ++i) {
						if(allowedChars.indexOf(url.charAt(i)) == -1) {
							throw new Exception();
						}
					}

					Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
					return true;
				}
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 1) {
			try {
				Object result = AppletBridge.callAppletMethod(HorizontalAlignment.applet, jsFunction, new Object[]{new URL(HorizontalAlignment.applet.getCodeBase(), url).toString()}, -368055685);
				return result != null;
			} catch (Throwable e) {
				return false;
			}
		} else if(mode == 2) {
			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_blank");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				AppletBridge.callPageFunction(HorizontalAlignment.applet, "loggedout", -2120745051);
			} catch (Throwable ignored) {
				;
			}

			try {
				HorizontalAlignment.applet.getAppletContext().showDocument(new URL(HorizontalAlignment.applet.getCodeBase(), url), "_top");
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same as openJsUrl except for the int forwarded last.
	 */
	public static void openJsUrlLegacy(String url, boolean allowExternal, boolean unusedFlag, boolean skipDesktop, boolean extraFlag) {
		ClientHelpers.openUrl(url, allowExternal, unusedFlag, "openjs", skipDesktop, extraFlag, 1777853585);
	}

	/**
	 * Takes an id from intStack, moving intStackPointer the opposite way to pushOnlineStatus. It
	 * then passes the cached LocationDefinition for that id, a WidgetEntries group and the stack
	 * to StaticObject.setFlagFromStack.
	 */
	static final void runScriptCommand(ScriptStack stack, int iDontCare) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition loc = VarBitCache.getCachedObject(id, (byte) 34);
		// The group comes from the id's high 16 bits, so id 0x00050003 selects widgetEntries[5]. A
		// negative id gives a negative index and throws.
		WidgetEntries cs = ScriptTable.widgetEntries[id >> 16];
		StaticObject.setFlagFromStack(loc, cs, stack, -1974985864);
	}

	public static ScriptEntry createEntry(String name, int id, short unusedShort) {
		NamedScriptEntry result = new NamedScriptEntry();
		result.name = name;
		// The field holds id times a fixed constant, not id itself, and int overflow wraps.
		result.id = id * 325711235;
		return result;
	}

	static final void pushOnlineStatus(ScriptStack stack, int iDontCare) {
		// Pushes 1 when primaryState reports mode 1 and 0 for any other mode.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.primaryState.getModeWithArg(551954382) == 1?1:0;
	}

	/**
	 * Writes one byte per char, so the output length always equals the input length. Chars 1 to
	 * 127 and 160 to 255 are copied as their own value. Each listed char maps to a fixed byte from
	 * -128 to -97. Anything else, including char 0, becomes 63. For example, 'A' gives 65 and char
	 * 300 gives 63.
	 */
	public static byte[] encodeCp1252(CharSequence charsequence, int i) {
		int length = charsequence.length();
		byte[] buffer = new byte[length];

		for(int n = 0; n < length; ++n) {
			char c = charsequence.charAt(n);
			if(c > 0 && c < 128 || c >= 160 && c <= 255) {
				buffer[n] = (byte)c;
			} else if(8364 == c) {
				buffer[n] = -128;
			} else if(c == 8218) {
				buffer[n] = -126;
			} else if(402 == c) {
				buffer[n] = -125;
			} else if(8222 == c) {
				buffer[n] = -124;
			} else if(8230 == c) {
				buffer[n] = -123;
			} else if(8224 == c) {
				buffer[n] = -122;
			} else if(c == 8225) {
				buffer[n] = -121;
			} else if(c == 710) {
				buffer[n] = -120;
			} else if(8240 == c) {
				buffer[n] = -119;
			} else if(352 == c) {
				buffer[n] = -118;
			} else if(8249 == c) {
				buffer[n] = -117;
			} else if(338 == c) {
				buffer[n] = -116;
			} else if(c == 381) {
				buffer[n] = -114;
			} else if(8216 == c) {
				buffer[n] = -111;
			} else if(8217 == c) {
				buffer[n] = -110;
			} else if(c == 8220) {
				buffer[n] = -109;
			} else if(8221 == c) {
				buffer[n] = -108;
			} else if(8226 == c) {
				buffer[n] = -107;
			} else if(c == 8211) {
				buffer[n] = -106;
			} else if(8212 == c) {
				buffer[n] = -105;
			} else if(732 == c) {
				buffer[n] = -104;
			} else if(8482 == c) {
				buffer[n] = -103;
			} else if(353 == c) {
				buffer[n] = -102;
			} else if(c == 8250) {
				buffer[n] = -101;
			} else if(339 == c) {
				buffer[n] = -100;
			} else if(382 == c) {
				buffer[n] = -98;
			} else if(376 == c) {
				buffer[n] = -97;
			} else {
				buffer[n] = 63;
			}
		}

		return buffer;
	}
}
