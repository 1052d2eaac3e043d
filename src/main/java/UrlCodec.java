/*
 * Percent-encodes and decodes URL strings, and holds static renderer and connection references
 * shared with the rest of the client. The two encoders give the same output through mirror-image
 * tests. The decoder turns '+' into a space and reverses %XX escapes, keeping only nonzero
 * printable bytes. Other static helpers set the cache directory, list storage modes, run a script
 * op on the active frame, and fetch or create TypedCacheEntry objects keyed by type and id.
 */
import java.io.File;

/**
 * Only the static members are meant for use, since the constructor always throws.
 */
public class UrlCodec {
	/** The toolkit everything is drawn through now. */
	public static Renderer toolkit;
	/** The toolkit to fall back on. */
	public static Renderer defaultRenderer;
	public static ModelRenderer renderContext;
	public static Renderer renderer;
	/** The second game connection, closed and dropped when the client state is reset. */
	public static NetworkConnection connection;

	/**
	 * Letters, digits and . - * _ pass through and a space becomes '+'. Anything else becomes '%'
	 * plus two uppercase hex digits taken from the low 8 bits of CharHasher.getByteValue(c).
	 */
	public static String urlEncode(CharSequence charsequence) {
		int i = charsequence.length();
		StringBuilder stringbuilder = new StringBuilder(i);
		for (int j = 0; j < i; j++) {
			char c = charsequence.charAt(j);
			if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '.' && c != '-' && c != '*' && '_' != c)
				if (c == ' ')
					stringbuilder.append('+');
				else {
					int k = CharHasher.getByteValue(c, 1283703968);
					stringbuilder.append('%');
					// Digit values 10 to 15 add 55 to reach 'A' to 'F', and 0 to 9 add 48 to reach
					// '0' to '9'; for example, k = 0xE9 gives 14 + 55 = 'E' and then 9 + 48 = '9',
					// so the output is %E9.
					int l = (k >> 4) & 0xf;
					if (l >= 10)
						stringbuilder.append((char) (l + 55));
					else
						stringbuilder.append((char) (l + 48));
					l = k & 0xf;
					if (l >= 10)
						stringbuilder.append((char) (l + 55));
					else
						stringbuilder.append((char) (l + 48));
				}
			else
				stringbuilder.append(c);
		}
		return stringbuilder.toString();
	}

	UrlCodec() throws Throwable {
		throw new Error();
	}

	/**
	 * Produces the same output as urlEncode, but tests for the allowed characters positively.
	 */
	public static String urlEncodeChars(CharSequence charsequence) {
		int i = charsequence.length();
		StringBuilder stringbuilder = new StringBuilder(i);
		for (int j = 0; j < i; j++) {
			char c = charsequence.charAt(j);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0'
					&& c <= '9') || c == '.' || c == '-' || c == '*' || '_' == c)
				stringbuilder.append(c);
			else if (c == ' ')
				stringbuilder.append('+');
			else {
				int k = CharHasher.getByteValue(c, 1283703968);
				stringbuilder.append('%');
				int l = (k >> 4) & 0xf;
				if (l >= 10)
					stringbuilder.append((char) (l + 55));
				else
					stringbuilder.append((char) (l + 48));
				l = k & 0xf;
				if (l >= 10)
					stringbuilder.append((char) (l + 55));
				else
					stringbuilder.append((char) (l + 48));
			}
		}
		return stringbuilder.toString();
	}

	public static String urlDecode(String string) {
		StringBuilder stringbuilder = new StringBuilder();
		int i = string.length();
		for (int j = 0; j < i; j++) {
			char c = string.charAt(j);
			// An escape needs two characters after '%', which i > j + 2 ensures, so a '%' in
			// either of the last two positions is copied as is.
			if ('%' == c && i > j + 2) {
				int k = 0;
				c = string.charAt(j + 1);
				boolean bool = false;
				if (c >= '0' && c <= '9')
					k = c - '0';
				else if (c >= 'a' && c <= 'f')
					k = (c - 'a') + 10;
				else if (c >= 'A' && c <= 'F')
					k = (c - 'A') + 10;
				else {
					// A non-hex digit appends only the '%' and continues without skipping, so the
					// following characters are read again as ordinary text.
					stringbuilder.append('%');
					continue;
				}
				k *= 16;
				c = string.charAt(2 + j);
				if (c >= '0' && c <= '9')
					k += c - '0';
				else if (c >= 'a' && c <= 'f')
					k += (c - 'a') + 10;
				else if (c >= 'A' && c <= 'F')
					k += (c - 'A') + 10;
				else {
					stringbuilder.append('%');
					continue;
				}
				// A zero or unprintable byte is dropped, but j still skips both hex digits; for
				// example, "%41" gives k = 4 * 16 + 1 = 65, which is passed to decodeCp1252Char.
				if (k != 0 && NewsLoader.isPrintableChar((byte) k, 2101586484))
					stringbuilder.append(Cp1252Decoder.decodeCp1252Char((byte) k, (byte) 15));
				j += 2;
			} else if ('+' == c)
				stringbuilder.append(' ');
			else
				stringbuilder.append(c);
		}
		return stringbuilder.toString();
	}

	/**
	 * Passes the active frame's location and widgets, along with the stack, to
	 * OggMediaDecoder.setComponentText.
	 */
	static final void runScriptOp(ScriptStack stack, int i) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		WidgetEntries entries = frame.widgets;

		OggMediaDecoder.setComponentText(definition, entries, stack, 476438545);
	}

	/**
	 * PageCache.cacheDirectory is assigned before the existence check, so it stays set even when the
	 * exception is thrown.
	 */
	static void setCacheFile(File file, int i) {
		PageCache.cacheDirectory = file;
		if (!PageCache.cacheDirectory.exists())
			throw new RuntimeException("");
		// directorySet is set only after the existence check passes.
		PageCache.directorySet = true;
	}

	/**
	 * Returns a new three-element array on each call.
	 */
	public static ChatManager[] getStorageModes(byte i) {
		return new ChatManager[] { ChatManager.storageModeA, ChatManager.storageModeB, ChatManager.storageModeC };
	}

	static TypedCacheEntry getOrCreateEntry(int type, long id) {
		// The lookup key shifts type into the top 8 bits and ORs in id; for example, type 2 and id
		// 7 give 0x0200000000000007.
		TypedCacheEntry entry = (TypedCacheEntry) TypedCacheEntry.cache.get(((long) type << 56) | id);
		if (entry == null) {
			entry = new TypedCacheEntry(type, id);
			// On a miss, the new entry is stored under its own key field multiplied by the long
			// constant.
			TypedCacheEntry.cache.put(entry, entry.key * 1832417172778761211L);
		}
		return entry;
	}
}
