/*
 * Stand-in update server data: writes the plainest form of each file the client's jobs read
 * into the StandInCache: the loading fonts, the sprites the loader looks up by name, the defaults
 * groups, the texture table and its one texture, the Huffman code lengths and the login interface.
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

final class StandInContent {
	/** The font names the loader looks up, in the order of their group ids. */
	static final String[] FONT_NAMES = {"p11_full", "p12_full", "b12_full"};
	/** The sprite groups of archive 0 the loader looks up by name; their ids follow the fonts'. */
	static final String[] SPRITE_NAMES = {"headicons_pk", "headicons_prayer", "hint_headicons", "hint_mapmarkers", "mapflag", "cross",
			"mapdots", "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};
	/** The sprite the login interface shows, in archive 0 after the named ones. */
	static final int LOGIN_SPRITE = FONT_NAMES.length + SPRITE_NAMES.length;
	/** The login interface: group of archive 4, set by opcode 5 of the terrain defaults. */
	static final int LOGIN_INTERFACE = 1;

	/** The component layout version: 3 and up carry every field the decoder reads. */
	static final int COMPONENT_VERSION = 3;

	// The archives, as the loader opens them (the interfaces are read from the one it opens as SKELETONS).
	static final int SPRITES = IdEnum.SPRITES.getId(0);
	static final int INTERFACES = IdEnum.SKELETONS.getId(0);
	static final int BINARY = IdEnum.BINARY.getId(0);
	static final int MATERIALS = IdEnum.MATERIALS.getId(0);
	static final int DEFAULTS = IdEnum.DEFAULTS.getId(0);
	static final int LOADING_IMAGES = IdEnum.LOADING_IMAGES.getId(0);
	static final int LOADING_IMAGES_FALLBACK = IdEnum.LOADING_IMAGES_FALLBACK.getId(0);
	static final int LOADING_FONTS = IdEnum.LOADING_FONTS.getId(0);

	static void write(StandInCache cache) {
		writeFonts(cache);
		writeSprites(cache);
		writeDefaults(cache);
		cache.putGroup(MATERIALS, 0, textureTable());
		cache.putGroup(IdEnum.TEXTURES.getId(0), WAVE_TEXTURE, waveTexture());
		cache.putNamedGroup(BINARY, 0, "huffman", huffmanLengths());
		writeLoginInterface(cache);
		writeLoginForm(cache);
		writeBindings(cache);
		writeSounds(cache);
		writeGameInterface(cache);
		writeMinimap(cache);
		writeChatInterfaces(cache);
		writeWorldList(cache);
		writeInventoryPanel(cache);
		writeClanPanel(cache);
		writeComponentPanel(cache);
		writeActors(cache);
		writePlayerLook(cache);
		writeWalkAnimation(cache);
		writeRegion(cache);
		writeCross(cache);
		writeVarcPanel(cache);
		writeActorEffects(cache);
		writeItems(cache);
	}

	/**
	 * Each font's glyphs as a sprite file (one frame a character) under the same group id in the
	 * loading images (33, or 34 when the client has no packed loading data), in the sprites
	 * archive, and its metrics in 36.
	 */
	static void writeFonts(StandInCache cache) {
		for (int id = 0; id < FONT_NAMES.length; id++) {
			Font font = new Font(Font.SANS_SERIF, FONT_NAMES[id].charAt(0) == 'b' ? Font.BOLD : Font.PLAIN,
					Integer.parseInt(FONT_NAMES[id].substring(1, 3)));
			BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			FontMetrics metrics = image.createGraphics().getFontMetrics(font);
			byte[] glyphs = glyphSprites(font, metrics);
			cache.putNamedGroup(LOADING_IMAGES, id, FONT_NAMES[id], glyphs);
			cache.putNamedGroup(LOADING_IMAGES_FALLBACK, id, FONT_NAMES[id], glyphs);
			cache.putNamedGroup(SPRITES, id, FONT_NAMES[id], glyphs);
			cache.putNamedGroup(LOADING_FONTS, id, FONT_NAMES[id], fontMetrics(metrics));
		}
	}

	/** The metrics file RenderContext reads: 256 advances by Cp1252 code, then ascent and descent. */
	static byte[] fontMetrics(FontMetrics metrics) {
		RSByteBuffer buffer = new RSByteBuffer(258);
		for (int code = 0; code < 256; code++)
			buffer.writeByte(code < 32 ? 0 : metrics.charWidth(cp1252(code)), 0);
		buffer.writeByte(metrics.getAscent(), 0);
		buffer.writeByte(metrics.getDescent(), 0);
		return buffer.data;
	}

	/** Every character drawn into a frame of its advance by the line height, palette index 1 where set. */
	static byte[] glyphSprites(Font font, FontMetrics metrics) {
		int height = metrics.getAscent() + metrics.getDescent();
		byte[][] frames = new byte[256][];
		int[] widths = new int[256];
		int[] heights = new int[256];
		for (int code = 0; code < 256; code++) {
			int width = code < 32 ? 0 : metrics.charWidth(cp1252(code));
			frames[code] = new byte[width * height];
			widths[code] = width;
			heights[code] = width == 0 ? 0 : height;
			if (width == 0)
				continue;
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			graphics.setFont(font);
			graphics.drawString(String.valueOf(cp1252(code)), 0, metrics.getAscent());
			for (int i = 0; i < frames[code].length; i++)
				frames[code][i] = (byte) ((image.getRGB(i % width, i / width) >>> 24) >= 128 ? 1 : 0);
		}
		return spriteFile(frames, widths, heights, new int[] {0, 0xffffff});
	}

	static char cp1252(int code) {
		return new String(new byte[] {(byte) code}, Charset.forName("windows-1252")).charAt(0);
	}

	/** The twelve sprites looked up by name, one small frame each, and the login sprite. */
	static void writeSprites(StandInCache cache) {
		for (int i = 0; i < SPRITE_NAMES.length; i++)
			cache.putNamedGroup(SPRITES, FONT_NAMES.length + i, SPRITE_NAMES[i], disc(8, 0xffff00));
		cache.putGroup(SPRITES, LOGIN_SPRITE, disc(48, 0xc08020));
	}

	/** A one-frame sprite of a filled circle of the given size and colour. */
	static byte[] disc(int size, int colour) {
		byte[] pixels = new byte[size * size];
		for (int i = 0; i < pixels.length; i++) {
			int dx = 2 * (i % size) + 1 - size;
			int dy = 2 * (i / size) + 1 - size;
			pixels[i] = (byte) (dx * dx + dy * dy <= size * size ? 1 : 0);
		}
		return spriteFile(new byte[][] {pixels}, new int[] {size}, new int[] {size}, new int[] {0, colour});
	}

	/**
	 * The sprite file SpriteLoader.decodeIndexed reads: each frame's flag byte (0: row order, no
	 * alpha) and palette indices; the palette from index 1; the largest width and height, the
	 * palette size less one, the frames' x and y offsets, widths and heights; the frame count.
	 */
	static byte[] spriteFile(byte[][] frames, int[] widths, int[] heights, int[] palette) {
		int pixelBytes = 0;
		for (byte[] frame : frames)
			pixelBytes += 1 + frame.length;
		RSByteBuffer buffer = new RSByteBuffer(pixelBytes + (palette.length - 1) * 3 + 7 + frames.length * 8);
		for (byte[] frame : frames) {
			buffer.writeByte(0, 0);
			buffer.writeBytes(frame, 0, frame.length, 0);
		}
		for (int i = 1; i < palette.length; i++)
			buffer.writeMedium(palette[i], 0);
		buffer.writeShort(Arrays.stream(widths).max().getAsInt(), 0);
		buffer.writeShort(Arrays.stream(heights).max().getAsInt(), 0);
		buffer.writeByte(palette.length - 1, 0);
		for (int i = 0; i < frames.length * 2; i++)
			buffer.writeShort(0, 0);
		for (int width : widths)
			buffer.writeShort(width, 0);
		for (int height : heights)
			buffer.writeShort(height, 0);
		buffer.writeShort(frames.length, 0);
		return buffer.data;
	}

	/**
	 * The defaults archive: the start-up flags, the static config and the script handler config,
	 * all empty (their opcode streams end at once), and the terrain config, whose opcode 5 names
	 * the login interface.
	 */
	static void writeDefaults(StandInCache cache) {
		cache.putGroup(DEFAULTS, defaultsGroup(StringSplitter.defaultsGroup), new byte[] {0});
		cache.putGroup(DEFAULTS, defaultsGroup(StringSplitter.terrainGroup), bodyLayout());
		RSByteBuffer terrain = new RSByteBuffer(6 + 10 * 4 * 4);
		terrain.writeByte(5, 0);
		terrain.writeMedium(LOGIN_INTERFACE, 0);
		writeNoRecolours(terrain);
		terrain.writeByte(0, 0);
		cache.putGroup(DEFAULTS, defaultsGroup(StringSplitter.sharedSplitter), terrain.data);
		cache.putGroup(DEFAULTS, defaultsGroup(StringSplitter.defaultInstance), new byte[] {0});
	}

	/** The body layout (ConfigNode.decode): opcode 1, one slot, drawn from a kit; 0 ends. */
	static byte[] bodyLayout() {
		return new byte[] {1, 1, 0, 0};
	}

	/** Opcode 7 of the terrain config: the ten body colour groups of four colours, each colour 0 with no replacements. */
	static void writeNoRecolours(RSByteBuffer buffer) {
		buffer.writeByte(7, 0);
		for (int entry = 0; entry < 10 * 4; entry++) {
			buffer.writeShort(0, 0);
			buffer.writeShort(0, 0);
		}
	}

	/** The player's kit (0) and its model, a box a little slimmer than the npc's. */
	static final int KIT = 0, PLAYER_MODEL = 183;

	/**
	 * The player's look: a kit definition (EntryCache: config archive, the kit group, file KIT)
	 * whose model list (opcode 2: a count byte, then each model id as the kit reads it, a two-byte
	 * signed smart, 49152 added) holds one model, and that model.
	 */
	static void writePlayerLook(StandInCache cache) {
		RSByteBuffer buffer = new RSByteBuffer(8);
		buffer.writeByte(2, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(PLAYER_MODEL + 49152, 0);
		buffer.writeByte(0, 0);
		cache.putFiles(IdEnum.CONFIG.getId(0), ScreenMode.entryMode.id * -1902066431,
				new byte[][] {Arrays.copyOf(buffer.data, buffer.position * -463893485)});
		cache.putGroup(IdEnum.MODELS.getId(0), PLAYER_MODEL, boxMesh(60, 360, 60, 0x2b7f));
	}

	/**
	 * The menu bindings in the defaults archive, as LookupTables reads them: select in the open
	 * menu and the first action on a left press, the third action on a middle press, the menu
	 * opened on a right press (button, least click count, no held keys); then the two item-name
	 * colours.
	 */
	static void writeBindings(StandInCache cache) {
		RSByteBuffer bindings = new RSByteBuffer(32);
		int[][] conditions = {{1, 0}, {2, 0}, {3, 1}, {4, 2}};
		for (int[] condition : conditions) {
			bindings.writeByte(condition[0], 0);
			bindings.writeByte(condition[1], 0);
			bindings.writeByte(1, 0);
			bindings.writeByte(0, 0);
		}
		bindings.writeByte(5, 0);
		bindings.writeInt(0xff9040, 0);
		bindings.writeByte(6, 0);
		bindings.writeInt(0xff9040, 0);
		bindings.writeByte(0, 0);
		cache.putGroup(DEFAULTS, defaultsGroup(StringSplitter.bindingsGroup), Arrays.copyOf(bindings.data, bindings.position * -463893485));
	}

	static int defaultsGroup(DefaultsGroup group) {
		return group.groupId * -1779579065;
	}

	/** The one texture: its slot in the texture table, its group in the textures archive, and its average colour (HSL). */
	static final int WAVE_TEXTURE = 0, WAVE_TEXTURE_COLOUR = 0x7f;

	/**
	 * The texture table CacheSlotLoader reads from 25/0: a count, a presence byte a slot, then
	 * for each attribute in its order a column over the present slots. The one texture is opaque
	 * (a 0 byte), of full size, still and unblended, with its average colour and no combined
	 * texture (-1).
	 */
	static byte[] textureTable() {
		RSByteBuffer buffer = new RSByteBuffer(32);
		buffer.writeShort(1, 0);
		buffer.writeByte(1, 0);
		// opaque, ground mesh, half size, brightness, shadow factor, effect id and parameter
		for (int i = 0; i < 7; i++)
			buffer.writeByte(0, 0);
		buffer.writeShort(WAVE_TEXTURE_COLOUR, 0);
		// scroll u and v, brick tile, clamp edges, blend mode, repeat s and t, mipmap, combine mode
		for (int i = 0; i < 9; i++)
			buffer.writeByte(0, 0);
		buffer.writeInt(-1, 0);
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/**
	 * The texture's definition (ProceduralTexture), in the textures archive where
	 * CacheSlotLoader.loadTexture reads it: one operation (LoadManager.readDefinition: a skipped
	 * byte, its type, 37 the wave, its buffer size, 255 the texture's own, and no attributes; the
	 * wave takes no inputs), which gives the colour, the alpha and the lightness.
	 */
	static byte[] waveTexture() {
		return new byte[] {1, 0, 37, (byte) 255, 0, 0, 0, 0};
	}

	/**
	 * The Huffman code length of each byte value, as HuffmanCodec reads them, from a plain
	 * frequency table of chat text: the space, then lower-case letters, digits and the other
	 * printable characters, then the rest.
	 */
	static byte[] huffmanLengths() {
		PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
		List<int[]> members = new ArrayList<>();
		for (int code = 0; code < 256; code++) {
			int frequency = code == ' ' ? 400 : code >= 'a' && code <= 'z' ? 60 : code >= '0' && code <= '9' ? 10 : code > 32 && code < 127 ? 4 : 1;
			members.add(new int[] {code});
			queue.add(new long[] {frequency, members.size() - 1});
		}
		byte[] lengths = new byte[256];
		while (queue.size() > 1) {
			long[] first = queue.poll();
			long[] second = queue.poll();
			int[] a = members.get((int) first[1]);
			int[] b = members.get((int) second[1]);
			int[] merged = Arrays.copyOf(a, a.length + b.length);
			System.arraycopy(b, 0, merged, a.length, b.length);
			for (int code : merged)
				lengths[code]++;
			members.add(merged);
			queue.add(new long[] {first[0] + second[0], members.size() - 1});
		}
		return lengths;
	}

	/** The login interface: one file a component, in the layout LocationDefinition.decodeFromBuffer reads. */
	static void writeLoginInterface(StandInCache cache) {
		List<byte[]> components = loginComponents();
		cache.putFiles(INTERFACES, LOGIN_INTERFACE, components.toArray(new byte[components.size()][]));
	}

	/** The login screen's components, drawn in this order. */
	static List<byte[]> loginComponents() {
		List<byte[]> components = new ArrayList<>();
		components.add(rectangle(182, 120, 400, 260, 0x2040));
		components.add(text(182, 140, 400, 30, "Welcome to Program", 2, 0x7fff));
		components.add(sprite(358, 200, 48, 48, LOGIN_SPRITE));
		return components;
	}

	/** The client scripts archive, one group a script. */
	static final int CLIENT_SCRIPTS = IdEnum.CLIENT_SCRIPTS.getId(0);
	/** The login form's scripts: the button's, which logs in, and the fields', which clear the last result. */
	static final int LOGIN_SCRIPT = 0, FIELD_SCRIPT = 1;

	/**
	 * The login form on the login interface: a name and a password field (texts with a click
	 * script, typed into while focused), a button whose click script reads both fields and hands
	 * them to instruction 847, and, drawn last, the message shown when a login is refused.
	 */
	static void writeLoginForm(StandInCache cache) {
		List<byte[]> components = loginComponents();
		components.add(text(192, 262, 90, 20, "Name:", 1, 0x7fff));
		components.add(rectangle(286, 260, 220, 24, 0x1020));
		int nameField = components.size();
		components.add(onClick(text(290, 262, 212, 20, "", 1, 0x7fff), FIELD_SCRIPT));
		components.add(text(192, 296, 90, 20, "Password:", 1, 0x7fff));
		components.add(rectangle(286, 294, 220, 24, 0x1020));
		int passwordField = components.size();
		components.add(onClick(text(290, 296, 212, 20, "", 1, 0x7fff), FIELD_SCRIPT));
		components.add(onClick(rectangle(332, 330, 100, 26, 0x3060), LOGIN_SCRIPT));
		components.add(text(332, 333, 100, 20, "Log in", 2, 0x7fff));
		components.add(text(182, 358, 400, 20, "Invalid name or password.", 1, 0x7c00));
		cache.putFiles(INTERFACES, LOGIN_INTERFACE, components.toArray(new byte[components.size()][]));
		int form = LOGIN_INTERFACE;
		cache.putGroup(CLIENT_SCRIPTS, LOGIN_SCRIPT, interfaceScript(853, form, 853, nameField, 312, 0, 853, form, 853, passwordField, 312, 0, 847, 0));
		cache.putGroup(CLIENT_SCRIPTS, FIELD_SCRIPT, interfaceScript(17, 0));
	}

	/** The component with a click handler (the tenth of the tail's handler lists) running the script. */
	static byte[] onClick(byte[] component, int scriptId) {
		RSByteBuffer handler = new RSByteBuffer(8);
		handler.writeByte(1, 0);
		handler.writeByte(0, 0);
		writeSmart(handler, scriptId);
		int at = component.length - (21 + 5) + 9;
		byte[] result = Arrays.copyOf(component, component.length + handler.position * -463893485 - 1);
		System.arraycopy(handler.data, 0, result, at, handler.position * -463893485);
		System.arraycopy(component, at + 1, result, at + handler.position * -463893485, component.length - at - 1);
		return result;
	}

	/** A filled rectangle (type 3) of the given colour. */
	static byte[] rectangle(int x, int y, int width, int height, int colour) {
		RSByteBuffer buffer = componentHead(3, x, y, width, height);
		writeSmart(buffer, colour);
		buffer.writeByte(1, 0);
		buffer.writeByte(0, 0);
		return componentTail(buffer);
	}

	/** A text (type 4) in the font of the given group id and colour. */
	static byte[] text(int x, int y, int width, int height, String text, int font, int colour) {
		RSByteBuffer buffer = componentHead(4, x, y, width, height);
		buffer.writeInt(font, 0);
		buffer.writeByte(0, 0);
		buffer.writeString(text, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		writeSmart(buffer, colour);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		return componentTail(buffer);
	}

	/** A sprite (type 5) showing the sprite group of archive 0. */
	static byte[] sprite(int x, int y, int width, int height, int spriteGroup) {
		RSByteBuffer buffer = componentHead(5, x, y, width, height);
		writeSmart(buffer, spriteGroup);
		buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		writeSmart(buffer, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		writeSmart(buffer, 0);
		buffer.writeByte(0, 0);
		return componentTail(buffer);
	}

	/** Version, type, content type, x and y, width and height, no size or position modes, no parent, flags. */
	static RSByteBuffer componentHead(int type, int x, int y, int width, int height) {
		RSByteBuffer buffer = new RSByteBuffer(512);
		buffer.writeByte(COMPONENT_VERSION, 0);
		buffer.writeByte(type, 0);
		buffer.writeShort(0, 0);
		buffer.writeShortLittleEndian(x, 0);
		buffer.writeShortLittleEndian(y, 0);
		buffer.writeShort(width, 0);
		buffer.writeShort(height, 0);
		buffer.writeInt(0, 0);
		buffer.writeShort(65535, 0);
		buffer.writeByte(0, 0);
		return buffer;
	}

	/**
	 * What follows every type's block: the events (mask bit n allows option n, here each option
	 * given), no slots, an empty name, the options (none unless given) and no params, no tooltip,
	 * the trailer bytes and text, the versioned word, empty param tables, and the 20 script
	 * argument lists and 5 trigger lists, all empty.
	 */
	static byte[] componentTail(RSByteBuffer buffer, String... options) {
		writeSmart(buffer, (1 << options.length + 1) - 2);
		buffer.writeByte(0, 0);
		buffer.writeString("", 0);
		buffer.writeByte(options.length, 0);
		for (String option : options)
			buffer.writeString(option, 0);
		buffer.writeString("", 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeString("", 0);
		buffer.writeShort(65535, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		for (int i = 0; i < 21 + 5; i++)
			buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/** The component with options, each allowed by its own events, in place of the none componentTail wrote. */
	static byte[] withOptions(byte[] component, String... options) {
		RSByteBuffer buffer = new RSByteBuffer(component.length + 64);
		buffer.writeBytes(component, 0, component.length - componentTail(new RSByteBuffer(64)).length, 0);
		return componentTail(buffer, options);
	}

	/** The one- or two-byte form RSByteBuffer.readSmart reads, for values below 32768. */
	static void writeSmart(RSByteBuffer buffer, int value) {
		if (value < 128)
			buffer.writeByte(value, 0);
		else
			buffer.writeShort(value + 32768, 0);
	}

	/**
	 * The sounds, each id 0 of its archive: a synthesised effect (SoundEffect: one square-wave tone
	 * falling from 440 to 220 Hz over half a second); song 0 (MidiSong's packed form: a tempo, key
	 * 60 held one beat); the instrument it plays, patch 0 of the sound banks (InstrumentPatch: every
	 * key plays the effect, taken at key 60); and a Vorbis-coded sound in the audio streams
	 * (SoundInstrument), written here bit by bit as the decoder reads it: one codebook of two
	 * one-bit entries worth 0 and 0.5, a floor of type 1 held level at full height, a residue of
	 * type 1 in 16 partitions of 8, 256-sample blocks, and 80 packets each setting one coefficient
	 * (a tone of about 560 Hz).
	 */
	static void writeSounds(StandInCache cache) {
		RSByteBuffer effect = new RSByteBuffer(64);
		effect.writeByte(1, 0);
		// The pitch: a square wave from 0 to 500 ms, 440 Hz falling to 220 (in 1/16 Hz).
		effect.writeByte(1, 0);
		effect.writeInt(0, 0);
		effect.writeInt(500, 0);
		effect.writeByte(2, 0);
		for (int value : new int[] {0, 440 * 16, 65535, 220 * 16})
			effect.writeShort(value, 0);
		// The volume: up quickly, then down to nothing.
		effect.writeByte(3, 0);
		for (int value : new int[] {0, 0, 3000, 50000, 65535, 0})
			effect.writeShort(value, 0);
		cache.putGroup(IdEnum.SOUND_EFFECTS.getId(0), 0, Arrays.copyOf(effect.data, effect.position * -463893485));

		// Opcodes (tempo, note on, note off, end), delta times, keys, velocities, the tempo, then
		// the track count and the ticks a beat.
		cache.putGroup(IdEnum.MUSIC.getId(0), 0, new byte[] {23, 0, 1, 7, 0, 0, 96, 0, 60, 0, 100, 64, 0x07, (byte) 0xa1, 0x20, 1, 0, 96});

		RSByteBuffer patch = new RSByteBuffer(512);
		for (int value : new int[] {0, 1, 0, 0, 0, 0, 0, 0, 0, 0})
			patch.writeByte(value, 0);
		for (int key = 0; key < 256; key++)
			patch.writeByte(key == 128 ? 60 : 0, 0);
		patch.writeInt(1, 0);
		for (int value : new int[] {127, 0, 0, 0})
			patch.writeByte(value, 0);
		cache.putGroup(IdEnum.SOUND_BANKS.getId(0), 0, Arrays.copyOf(patch.data, patch.position * -463893485));

		// Each field as {bit count, value}, least significant bit first.
		int[] setup = {8, 0, 24, 0x564342, 16, 1, 24, 2, 1, 0, 1, 0, 5, 0, 5, 0, 4, 1, 32, 0, 32, 787 << 21 | 1, 4, 0, 1, 0, 1, 0, 1, 1,
				6, 0, 16, 0,
				6, 0, 16, 1, 5, 1, 4, 0, 3, 0, 2, 0, 8, 0, 2, 0, 4, 7, 7, 64,
				6, 0, 16, 1, 24, 0, 24, 128, 24, 7, 6, 0, 8, 0, 3, 1, 1, 0, 8, 0,
				6, 0, 16, 0, 1, 0, 1, 0, 2, 0, 8, 0, 8, 0, 8, 0,
				6, 0, 1, 0, 16, 0, 16, 0, 8, 0, 1, 1};
		int[] audio = new int[2 * (4 + 16 * 9)];
		int field = 0;
		for (int value : new int[] {1, 0, 1, 1, 8, 255, 8, 255})
			audio[field++] = value;
		for (int coefficient = 0; coefficient < 128; coefficient++) {
			if (coefficient % 8 == 0) {
				audio[field++] = 1;
				audio[field++] = 0;
			}
			audio[field++] = 1;
			audio[field++] = coefficient == 6 ? 1 : 0;
		}
		java.util.function.Function<int[], byte[]> packBits = fields -> {
			byte[] bytes = new byte[64];
			int bit = 0;
			for (int i = 0; i < fields.length; i += 2)
				for (int j = 0; j < fields[i]; j++, bit++)
					bytes[bit >> 3] |= (byte) ((fields[i + 1] >>> j & 1) << (bit & 7));
			return Arrays.copyOf(bytes, (bit + 7) >> 3);
		};
		byte[] setupBytes = packBits.apply(setup);
		byte[] packet = packBits.apply(audio);
		RSByteBuffer sound = new RSByteBuffer(4096);
		for (int value : new int[] {22050, 79 * 128, 0, 79 * 128})
			sound.writeInt(value, 0);
		sound.writeByte(0x88, 0);
		sound.writeInt(setupBytes.length, 0);
		sound.writeBytes(setupBytes, 0, setupBytes.length, 0);
		sound.writeInt(80, 0);
		for (int i = 0; i < 80; i++) {
			sound.writeInt(packet.length, 0);
			sound.writeBytes(packet, 0, packet.length, 0);
		}
		cache.putGroup(IdEnum.AUDIO_STREAMS.getId(0), 0, Arrays.copyOf(sound.data, sound.position * -463893485));
	}

	/** The map square the stand-in's region packet names (MapFileDecoder's groups m50_50 and l50_50). */
	static final int MAP_SQUARE_X = 50, MAP_SQUARE_Y = 50;
	/** The loc definitions: a solid crate and a bush one walks through. */
	static final int CRATE = 0, BUSH = 1;
	/** Their meshes' groups in the models archive. */
	static final int CRATE_MODEL = 180, BUSH_MODEL = 181;

	/**
	 * One map square in the layout MapFileDecoder reads, with the floor definitions (ColorOptions,
	 * opcode 1 its colour), the loc definitions (ObjectDefinition5: opcode 1 the model of shape 10,
	 * 2 the name, 18 not solid, 30 the first action) and their meshes (MeshData.load): grass with
	 * a mound, a path of overlay, crates (wave-textured) and bushes beside it.
	 */
	static void writeRegion(StandInCache cache) {
		int floors = ScreenMode.colourMode.id * -1902066431;
		cache.putFiles(IdEnum.CONFIG.getId(0), floors, new byte[][] {floorDefinition(0x407020), floorDefinition(0x908060)});
		int[][] locs = {{CRATE, 54, 52}, {CRATE, 49, 55}, {BUSH, 55, 56}, {BUSH, 50, 49}};
		byte[] terrain = new byte[4 * 64 * 64 * MapFileDecoder.TILE_BYTES];
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				int offset = (x * 64 + y) * MapFileDecoder.TILE_BYTES;
				int distance = Math.abs(x - 44) + Math.abs(y - 46);
				terrain[offset] = (byte) (distance < 6 ? (6 - distance) * 8 : 0);
				terrain[offset + 1] = 1;
				terrain[offset + 2] = (byte) (x == 52 || y == 50 ? 2 : 0);
			}
		}
		RSByteBuffer placed = new RSByteBuffer(2 + locs.length * 9);
		placed.writeShort(locs.length, 0);
		for (int[] loc : locs) {
			placed.writeInt(loc[0], 0);
			placed.writeByte(0, 0);
			placed.writeByte(loc[1], 0);
			placed.writeByte(loc[2], 0);
			placed.writeByte(GameMode.gameModeC.id * -1589220991, 0);
			placed.writeByte(0, 0);
		}
		int maps = IdEnum.MAPS.getId(0);
		cache.putNamedGroup(maps, 0, "m" + MAP_SQUARE_X + "_" + MAP_SQUARE_Y, terrain);
		cache.putNamedGroup(maps, 1, "l" + MAP_SQUARE_X + "_" + MAP_SQUARE_Y, placed.data);
		int definitions = IdEnum.NPC_CONFIG.getId(0);
		cache.putFiles(definitions, ScreenMode.definitionIndex.shiftRight(CRATE, 0), new byte[][] {
				locDefinition(CRATE_MODEL, "Crate", true), locDefinition(BUSH_MODEL, "Bush", false)});
		cache.putGroup(IdEnum.MODELS.getId(0), CRATE_MODEL, boxMesh(200, 300, 200, 0x1e9a, WAVE_TEXTURE));
		cache.putGroup(IdEnum.MODELS.getId(0), BUSH_MODEL, boxMesh(150, 150, 150, 0x5c50));
	}

	/** The npc the game server walks beside the player, its mesh's group in the models archive, and the cutscene it plays. */
	static final int NPC = 0, NPC_MODEL = 182, CUTSCENE = 1;

	/**
	 * The npc's definition (ObjectDefinition4, in the objects archive under the npc index: opcode
	 * 1 its models, 2 its name, 12 its size in tiles, 30 its first option, 95 its combat level (0,
	 * none shown), 127 its stance) and its mesh, a person-sized box; and the cutscene (writeCutscene).
	 */
	static void writeActors(StandInCache cache) {
		RSByteBuffer buffer = npcDefinition("Guide");
		buffer.writeByte(30, 0);
		buffer.writeString("Talk-to", 0);
		buffer.writeByte(95, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(127, 0);
		buffer.writeShort(STANCE, 0);
		buffer.writeByte(0, 0);
		cache.putFiles(IdEnum.OBJECTS.getId(0), ScreenMode.npcIndex.shiftRight(NPC, 0),
				new byte[][] {Arrays.copyOf(buffer.data, buffer.position * -463893485)});
		cache.putGroup(IdEnum.MODELS.getId(0), NPC_MODEL, boxMesh(80, 400, 80, 0x0a7f));
		writeCutscene(cache);
	}

	/** The start of an npc definition: opcode 1, one model (the npc's box), 2 the name, 12 one tile in size. */
	static RSByteBuffer npcDefinition(String name) {
		RSByteBuffer buffer = new RSByteBuffer(64);
		buffer.writeByte(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(NPC_MODEL, 0);
		buffer.writeByte(2, 0);
		buffer.writeString(name, 0);
		buffer.writeByte(12, 0);
		buffer.writeByte(1, 0);
		return buffer;
	}

	/** The cutscene's projectile: its spot animation, that one's mesh, and its start and end tiles in the region (one row, south of the player). */
	static final int SPOT_ANIM = 0, SPOT_MODEL = 184, SHOT_WEST = 43, SHOT_EAST = 53, SHOT_Y = 48;
	/** The tile in the region the cutscene's player is placed on. */
	static final int CUTSCENE_PLAYER_X = 46, CUTSCENE_PLAYER_Y = 51;

	/**
	 * The cutscene (SceneLoader.loadArchive): an empty header (255), no pending entries (a byte),
	 * no camera paths (a smart), two spawners (ObjectSpawner: opcode 0, the npc, a name; opcode 1,
	 * a player in the appearance the cutscene packet carries, a name), no overlays or effects, and
	 * two actions: a projectile from tile to tile (ProjectileOp, the type read with both ends as
	 * tiles: the two packed tiles, the plane, the spot animation, its start height / 4, its end
	 * height / 4, the flight's end in cycles, the launch angle and no step-out), and the player
	 * spawner placed (ClipRectActor: the spawner, its tile x << 16 | y, the plane, the facing).
	 * The spot animation (ModelDefinition3, effects archive: opcode 1 its mesh, 2 its sequence) flies
	 * a small box.
	 */
	static void writeCutscene(StandInCache cache) {
		RSByteBuffer scene = new RSByteBuffer(64);
		scene.writeByte(255, 0);
		scene.writeByte(0, 0);
		writeSmart(scene, 0);
		writeSmart(scene, 2);
		scene.writeByte(0, 0);
		scene.writeShort(NPC, 0);
		scene.writeString("Guide", 0);
		scene.writeByte(1, 0);
		scene.writeString("Stranger", 0);
		writeSmart(scene, 0);
		writeSmart(scene, 0);
		writeSmart(scene, 2);
		scene.writeByte(HashType.typeCode52.code * -849282295, 0);
		scene.writeInt(SHOT_WEST << 16 | SHOT_Y, 0);
		scene.writeInt(SHOT_EAST << 16 | SHOT_Y, 0);
		scene.writeByte(0, 0);
		scene.writeShort(SPOT_ANIM, 0);
		scene.writeByte(50, 0);
		scene.writeByte(0, 0);
		scene.writeShort(300, 0);
		scene.writeShort(16, 0);
		scene.writeByte(0, 0);
		scene.writeByte(HashType.typeCode0.code * -849282295, 0);
		scene.writeShort(1, 0);
		scene.writeInt(CUTSCENE_PLAYER_X << 16 | CUTSCENE_PLAYER_Y, 0);
		scene.writeByte(0, 0);
		scene.writeShort(0, 0);
		cache.putGroup(IdEnum.CUTSCENES.getId(0), CUTSCENE, Arrays.copyOf(scene.data, scene.position * -463893485));
		RSByteBuffer spot = new RSByteBuffer(8);
		spot.writeByte(1, 0);
		spot.writeShort(SPOT_MODEL, 0);
		spot.writeByte(2, 0);
		spot.writeShort(WALK_SEQUENCE, 0);
		spot.writeByte(0, 0);
		cache.putFiles(IdEnum.EFFECTS.getId(0), ScreenMode.spotAnimMode.shiftRight(SPOT_ANIM, 0),
				new byte[][] {Arrays.copyOf(spot.data, spot.position * -463893485)});
		cache.putGroup(IdEnum.MODELS.getId(0), SPOT_MODEL, boxMesh(60, 120, 60, 0x03c0));
	}

	/** The stance the npc and the player take, its walk sequence, and the frame group and base that sequence's frames use. */
	static final int STANCE = 0, WALK_SEQUENCE = 0, WALK_FRAMES = 0, WALK_BASE = 0;

	/**
	 * The walk chain: the stance (ObjectDefinition, config archive, the stance group; opcode 1 its
	 * stand sequence, none, and its walk sequence), the walk sequence (ObjectDefinition6; opcode
	 * 1: two frames of 12 cycles each, their file ids then their group), its two frames (Skeleton)
	 * and their base (SkeletonBase: a translation and a scale, both moving vertex group 0). The
	 * first frame leaves the box as it is; the second lifts it and widens it.
	 */
	static void writeWalkAnimation(StandInCache cache) {
		RSByteBuffer stance = new RSByteBuffer(16);
		stance.writeByte(1, 0);
		stance.writeInt(-1, 0);
		stance.writeInt(WALK_SEQUENCE, 0);
		stance.writeByte(0, 0);
		cache.putFiles(IdEnum.CONFIG.getId(0), ScreenMode.renderAnimMode.id * -1902066431,
				new byte[][] {Arrays.copyOf(stance.data, stance.position * -463893485)});
		RSByteBuffer sequence = new RSByteBuffer(32);
		sequence.writeByte(1, 0);
		sequence.writeShort(2, 0);
		sequence.writeShort(12, 0);
		sequence.writeShort(12, 0);
		sequence.writeShort(0, 0);
		sequence.writeShort(1, 0);
		sequence.writeShort(WALK_FRAMES, 0);
		sequence.writeShort(WALK_FRAMES, 0);
		sequence.writeByte(0, 0);
		cache.putFiles(IdEnum.INTERFACES.getId(0), ScreenMode.screenMode.shiftRight(WALK_SEQUENCE, 0),
				new byte[][] {Arrays.copyOf(sequence.data, sequence.position * -463893485)});
		cache.putFiles(IdEnum.INTERFACE_MODELS.getId(0), WALK_FRAMES,
				new byte[][] {walkFrame(0, 128), walkFrame(-60, 176)});
		RSByteBuffer base = new RSByteBuffer(16);
		base.writeByte(2, 0);
		base.writeByte(SkeletonBase.TRANSLATE, 0);
		base.writeInt(1, 0);
		base.writeByte(SkeletonBase.SCALE, 0);
		base.writeInt(1, 0);
		cache.putGroup(IdEnum.INTERFACE_FONTS.getId(0), WALK_BASE, Arrays.copyOf(base.data, base.position * -463893485));
	}

	/** One walk frame: no flags, the base, then the lift (transform 0) and the width in 1/128 (transform 1). */
	static byte[] walkFrame(int lift, int width) {
		RSByteBuffer buffer = new RSByteBuffer(32);
		buffer.writeByte(0, 0);
		buffer.writeShort(WALK_BASE, 0);
		buffer.writeByte(2, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(0, 0);
		buffer.writeShort(lift, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(width, 0);
		buffer.writeShort(128, 0);
		buffer.writeShort(width, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	static byte[] floorDefinition(int rgb) {
		RSByteBuffer buffer = new RSByteBuffer(5);
		buffer.writeByte(1, 0);
		buffer.writeMedium(rgb, 0);
		buffer.writeByte(0, 0);
		return buffer.data;
	}

	static byte[] locDefinition(int model, String name, boolean solid) {
		RSByteBuffer buffer = new RSByteBuffer(64);
		buffer.writeByte(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(GameMode.gameModeC.id * -1589220991, 0);
		buffer.writeByte(1, 0);
		buffer.writeInt(model, 0);
		buffer.writeByte(2, 0);
		buffer.writeString(name, 0);
		if (!solid)
			buffer.writeByte(18, 0);
		buffer.writeByte(30, 0);
		buffer.writeString("Search", 0);
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/** A box standing on the ground (y up is negative), half-width x, height y, half-depth z, one HSL colour. */
	static byte[] boxMesh(int halfX, int height, int halfZ, int hsl) {
		return boxMesh(halfX, height, halfZ, hsl, 65535);
	}

	/** The same box with a texture on every face (65535 for none). */
	static byte[] boxMesh(int halfX, int height, int halfZ, int hsl, int texture) {
		int[][] corners = new int[8][];
		for (int i = 0; i < 8; i++)
			corners[i] = new int[] {(i & 1) == 0 ? -halfX : halfX, (i & 2) == 0 ? 0 : -height, (i & 4) == 0 ? -halfZ : halfZ};
		int[][] faces = {{0, 1, 3}, {0, 3, 2}, {4, 6, 7}, {4, 7, 5}, {0, 4, 5}, {0, 5, 1}, {2, 3, 7}, {2, 7, 6}, {0, 2, 6}, {0, 6, 4}, {1, 5, 7}, {1, 7, 3}};
		RSByteBuffer buffer = new RSByteBuffer(4 + corners.length * 6 + faces.length * 13);
		buffer.writeShort(corners.length, 0);
		buffer.writeShort(faces.length, 0);
		for (int[] corner : corners)
			for (int value : corner)
				buffer.writeShort(value, 0);
		for (int[] face : faces) {
			for (int vertex : face)
				buffer.writeShort(vertex, 0);
			buffer.writeShort(hsl, 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeShort(texture, 0);
		}
		return buffer.data;
	}


	/** The game interface the game server opens after login, and the varp its value text shows (through varbit 0). */
	static final int GAME_INTERFACE = 2, GAME_VARP = 0;
	/** Its scripts: the text's on-load and var trigger, the button's mouse-over and mouse-leave. */
	static final int SHOW_VARP_SCRIPT = 10, HOVER_SCRIPT = 11, LEAVE_SCRIPT = 12;
	/** The button's component index; choosing its option sends COMPONENT_OPTION with the button's id. */
	static final int GAME_BUTTON = 3;

	/**
	 * The game interface: a panel, a value text that shows varbit 0 (all of GAME_VARP) on load and
	 * again when the varp changes, after its label, a sprite, and a button (a text) coloured while
	 * the pointer is over it, with one option that its events allow (the menu's left click), and
	 * the minimap. Scripts: 260 pushes a string, 456 varbit 0, 810 turns an int into its decimal
	 * text, 432 sets the text of the handler's component.
	 */
	static void writeGameInterface(StandInCache cache) {
		String button = "Press me";
		byte[][] components = {
				rectangle(20, 20, 300, 140, 0x1030),
				withHandlers(text(70, 30, 30, 20, "", 1, 0x7fff), new int[] {0, SHOW_VARP_SCRIPT, 5, SHOW_VARP_SCRIPT}, new int[] {GAME_VARP}),
				sprite(30, 60, 48, 48, LOGIN_SPRITE),
				withHandlers(withOptions(text(100, 80, 120, 24, button, 2, 0x7fff), button), new int[] {1, HOVER_SCRIPT, 2, LEAVE_SCRIPT}, null),
				minimap(600, 10, MINIMAP_SIZE),
				text(30, 30, 40, 20, "Varp:", 1, 0x7fff)};
		cache.putFiles(INTERFACES, GAME_INTERFACE, components);
		RSByteBuffer varbit = new RSByteBuffer(8);
		varbit.writeByte(1, 0);
		varbit.writeShort(GAME_VARP, 0);
		varbit.writeByte(0, 0);
		varbit.writeByte(31, 0);
		varbit.writeByte(0, 0);
		cache.putGroup(IdEnum.VAR_BITS.getId(0), 0, Arrays.copyOf(varbit.data, varbit.position * -463893485));
		cache.putGroup(CLIENT_SCRIPTS, SHOW_VARP_SCRIPT, interfaceScript(456, 0, 810, 0, 432, 0));
		cache.putGroup(CLIENT_SCRIPTS, HOVER_SCRIPT, interfaceScript(260, "<col=ffff00>" + button, 432, 0));
		cache.putGroup(CLIENT_SCRIPTS, LEAVE_SCRIPT, interfaceScript(260, button, 432, 0));
	}

	/** The minimap's mask sprite, after the login sprite, and the side of the square the minimap fills. */
	static final int MINIMAP_MASK = LOGIN_SPRITE + 1, MINIMAP_SIZE = 150;

	/**
	 * The minimap's mask sprite, the map flag it marks the destination with: two frames, the
	 * minimap drawing the one MinimapRenderer.useAltMarker picks, and the map dots: frame 0 a
	 * ground item's (red), frame 1 an npc's (yellow), frame 2 another player's (white).
	 */
	static void writeMinimap(StandInCache cache) {
		cache.putGroup(SPRITES, MINIMAP_MASK, disc(MINIMAP_SIZE, 0xffffff));
		byte[] flag = new byte[8 * 8];
		Arrays.fill(flag, (byte) 1);
		cache.putNamedGroup(SPRITES, FONT_NAMES.length + Arrays.asList(SPRITE_NAMES).indexOf("mapflag"), "mapflag",
				spriteFile(new byte[][] {flag, flag}, new int[] {8, 8}, new int[] {8, 8}, new int[] {0, 0xff0000}));
		byte[] red = new byte[4 * 4], yellow = new byte[4 * 4];
		Arrays.fill(red, (byte) 1);
		Arrays.fill(yellow, (byte) 2);
		byte[] white = new byte[4 * 4];
		Arrays.fill(white, (byte) 3);
		cache.putNamedGroup(SPRITES, FONT_NAMES.length + Arrays.asList(SPRITE_NAMES).indexOf("mapdots"), "mapdots",
				spriteFile(new byte[][] {red, yellow, white}, new int[] {4, 4, 4}, new int[] {4, 4, 4}, new int[] {0, 0xff0000, 0xffff00, 0xffffff}));
	}

	/**
	 * The click cross (SceneCameraController.drawClickMarker): eight 16-pixel frames, four yellow
	 * ones for a walk click and four red ones for a click on a thing, each an X that narrows.
	 */
	static void writeCross(StandInCache cache) {
		byte[][] frames = new byte[8][16 * 16];
		for (int frame = 0; frame < 8; frame++)
			for (int i = frame % 4; i < 16 - frame % 4; i++) {
				frames[frame][i * 16 + i] = (byte) (1 + frame / 4);
				frames[frame][i * 16 + 15 - i] = (byte) (1 + frame / 4);
			}
		int[] sizes = new int[8];
		Arrays.fill(sizes, 16);
		cache.putNamedGroup(SPRITES, FONT_NAMES.length + Arrays.asList(SPRITE_NAMES).indexOf("cross"), "cross",
				spriteFile(frames, sizes, sizes, new int[] {0, 0xffff00, 0xff0000}));
	}

	/** A sprite component of the minimap's content type: the drawer shows the minimap in its mask sprite's shape. */
	static byte[] minimap(int x, int y, int size) {
		byte[] component = sprite(x, y, size, size, MINIMAP_MASK);
		int contentType = LocationDefinition.sharedMike * 1765214865;
		component[2] = (byte) (contentType >> 8);
		component[3] = (byte) contentType;
		return component;
	}

	/**
	 * The component with handlers in place of the empty ones componentTail wrote: pairs of the
	 * handler's index in the decoder's order and its script (no arguments), and the var trigger list.
	 */
	static byte[] withHandlers(byte[] component, int[] handlers, int[] varTriggers) {
		RSByteBuffer buffer = new RSByteBuffer(component.length + 64);
		buffer.writeBytes(component, 0, component.length - (21 + 5), 0);
		for (int event = 0; event < 21; event++) {
			int script = -1;
			for (int i = 0; i < handlers.length; i += 2)
				if (handlers[i] == event)
					script = handlers[i + 1];
			if (script == -1) {
				buffer.writeByte(0, 0);
				continue;
			}
			buffer.writeByte(1, 0);
			buffer.writeByte(0, 0);
			writeSmart(buffer, script);
		}
		buffer.writeByte(varTriggers == null ? 0 : varTriggers.length, 0);
		if (varTriggers != null)
			for (int varp : varTriggers)
				writeSmart(buffer, varp);
		for (int i = 1; i < 5; i++)
			buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/**
	 * A client script as ScriptDefinition reads it: a label, the instructions (each the index of
	 * its type among the data types, then its operand: a string, an int for the wide ones, else a
	 * byte), the count and six local and argument counts (none), and no switch tables.
	 */
	static byte[] interfaceScript(Object... instructions) {
		List<Variant> types = Arrays.asList(ProgressBarRenderer.getAllDataTypes(0));
		RSByteBuffer buffer = new RSByteBuffer(64 + instructions.length * 8);
		buffer.writeString("interface", 0);
		for (int i = 0; i < instructions.length; i += 2) {
			Variant type = null;
			for (Variant candidate : types)
				if (candidate.numericId * -1063274805 == (Integer) instructions[i])
					type = candidate;
			buffer.writeShort(types.indexOf(type), 0);
			if (instructions[i + 1] instanceof String)
				buffer.writeString((String) instructions[i + 1], 0);
			else if (instructions[i + 1] instanceof Long)
				buffer.writeLong((Long) instructions[i + 1]);
			else if (type.members)
				buffer.writeInt((Integer) instructions[i + 1], 0);
			else
				buffer.writeByte((Integer) instructions[i + 1], 0);
		}
		buffer.writeInt(instructions.length / 2, 0);
		for (int i = 0; i < 6; i++)
			buffer.writeShort(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(1, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/** The chat box and the friends panel, opened by the game server in two containers it adds to the game interface. */
	static final int CHAT_BOX = 3, FRIENDS_PANEL = 4;
	/** The game interface's containers they open in, set when the containers are written. */
	static int chatContainer, friendsContainer;
	/** Component indices: the chat box's input line, the friends panel's name field. */
	static final int CHAT_INPUT = 2, NAME_FIELD = 3;
	/** Their scripts: a field's click (nothing), send, ignore, message, the list lines' timers, add, remove and unignore. */
	static final int TYPE_SCRIPT = 20, SEND_SCRIPT = 21, IGNORE_SCRIPT = 22, MESSAGE_SCRIPT = 23, FRIEND_LINE_SCRIPT = 24, IGNORE_LINE_SCRIPT = 29;
	static final int ADD_SCRIPT = 34, REMOVE_SCRIPT = 35, UNIGNORE_SCRIPT = 36;
	/** How many friends and ignored names the panel lists. */
	static final int LIST_LINES = 5;
	/** The chat box's history lines (To or From on a private message, sender, text; newest at the bottom) and their timer scripts. */
	static final int HISTORY_LINES = 5, HISTORY_NAME_SCRIPT = 40, HISTORY_TEXT_SCRIPT = 45, HISTORY_KIND_SCRIPT = 50;

	/**
	 * The chat box: an input line (a text with a click script, typed into while focused) and a
	 * Send button whose click script hands the line to instruction 175 (public chat) unless it is
	 * empty (993 its length, 127 jumps past the send on 0), then empties it (134 sets a
	 * component's text). The friends panel: a name field, Add (215 adds the name to the friend
	 * list), Remove (619 takes it off), Message (963 sends the chat box's line to the name, then
	 * empties the line), Ignore (525 adds the name to the ignore list) and Unignore (828 takes it
	 * off) buttons, and the friends (826) and ignored names (442, the previous name dropped by 768),
	 * each line refreshed by its timer script (432 sets its own text). Above the chat box's input,
	 * the newest history lines: each sender (693) and text (887) by history index, after To or
	 * From when its type (508) is a private message sent (6) or received (3; 769 jumps when two
	 * ints differ, 933 always). Two containers
	 * (type 0) are added to the game interface for them.
	 */
	static void writeChatInterfaces(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		chatContainer = game.length;
		friendsContainer = game.length + 1;
		game = Arrays.copyOf(game, game.length + 2);
		game[chatContainer] = container(5, 338, 500, 160);
		game[friendsContainer] = container(530, 170, 230, 330);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		List<byte[]> chat = new ArrayList<>(List.of(
				rectangle(0, 0, 500, 160, 0x1030),
				text(10, 104, 480, 20, "Type a line, Enter or Send to say it:", 1, 0x7fff),
				onClick(text(10, 132, 380, 20, "", 1, 0x7fe0), TYPE_SCRIPT),
				onClick(rectangle(400, 130, 80, 24, 0x3060), SEND_SCRIPT),
				text(400, 132, 80, 20, "Send", 2, 0x7fff)));
		for (int line = 0; line < HISTORY_LINES; line++) {
			chat.add(withHandlers(leftText(10, 4 + line * 19, 34, 19, 0x7fff), new int[] {8, HISTORY_KIND_SCRIPT + line}, null));
			chat.add(withHandlers(leftText(44, 4 + line * 19, 96, 19, 0x7fff), new int[] {8, HISTORY_NAME_SCRIPT + line}, null));
			chat.add(withHandlers(leftText(144, 4 + line * 19, 346, 19, 0x7fe0), new int[] {8, HISTORY_TEXT_SCRIPT + line}, null));
		}
		cache.putFiles(INTERFACES, CHAT_BOX, chat.toArray(new byte[chat.size()][]));
		List<byte[]> friends = new ArrayList<>();
		friends.add(rectangle(0, 0, 230, 330, 0x1030));
		friends.add(text(10, 6, 210, 20, "Friends", 2, 0x7fff));
		friends.add(rectangle(10, 30, 210, 24, 0x1020));
		friends.add(onClick(text(14, 32, 202, 20, "", 1, 0x7fff), TYPE_SCRIPT));
		friends.add(onClick(rectangle(10, 88, 100, 24, 0x3060), IGNORE_SCRIPT));
		friends.add(text(10, 90, 100, 20, "Ignore", 1, 0x7fff));
		friends.add(onClick(rectangle(154, 60, 66, 24, 0x3060), MESSAGE_SCRIPT));
		friends.add(text(154, 62, 66, 20, "Message", 1, 0x7fff));
		friends.add(onClick(rectangle(10, 60, 66, 24, 0x3060), ADD_SCRIPT));
		friends.add(text(10, 62, 66, 20, "Add", 1, 0x7fff));
		friends.add(onClick(rectangle(82, 60, 66, 24, 0x3060), REMOVE_SCRIPT));
		friends.add(text(82, 62, 66, 20, "Remove", 1, 0x7fff));
		friends.add(onClick(rectangle(120, 88, 100, 24, 0x3060), UNIGNORE_SCRIPT));
		friends.add(text(120, 90, 100, 20, "Unignore", 1, 0x7fff));
		for (int line = 0; line < LIST_LINES; line++)
			friends.add(withHandlers(text(10, 118 + line * 18, 210, 20, "", 1, 0x7fe0), new int[] {8, FRIEND_LINE_SCRIPT + line}, null));
		friends.add(text(10, 212, 210, 20, "Ignored", 2, 0x7fff));
		for (int line = 0; line < LIST_LINES; line++)
			friends.add(withHandlers(text(10, 234 + line * 18, 210, 20, "", 1, 0x7c00), new int[] {8, IGNORE_LINE_SCRIPT + line}, null));
		cache.putFiles(INTERFACES, FRIENDS_PANEL, friends.toArray(new byte[friends.size()][]));
		int input = CHAT_BOX << 16 | CHAT_INPUT;
		cache.putGroup(CLIENT_SCRIPTS, TYPE_SCRIPT, interfaceScript(853, 0));
		cache.putGroup(CLIENT_SCRIPTS, SEND_SCRIPT, interfaceScript(853, CHAT_BOX, 853, CHAT_INPUT, 312, 0, 993, 0, 127, 7,
				853, CHAT_BOX, 853, CHAT_INPUT, 312, 0, 175, 0, 260, "", 853, input, 134, 0));
		cache.putGroup(CLIENT_SCRIPTS, IGNORE_SCRIPT, interfaceScript(853, FRIENDS_PANEL, 853, NAME_FIELD, 312, 0, 525, 0));
		cache.putGroup(CLIENT_SCRIPTS, ADD_SCRIPT, interfaceScript(853, FRIENDS_PANEL, 853, NAME_FIELD, 312, 0, 215, 0));
		cache.putGroup(CLIENT_SCRIPTS, REMOVE_SCRIPT, interfaceScript(853, FRIENDS_PANEL, 853, NAME_FIELD, 312, 0, 619, 0));
		cache.putGroup(CLIENT_SCRIPTS, UNIGNORE_SCRIPT, interfaceScript(853, FRIENDS_PANEL, 853, NAME_FIELD, 312, 0, 828, 0));
		cache.putGroup(CLIENT_SCRIPTS, MESSAGE_SCRIPT, interfaceScript(853, FRIENDS_PANEL, 853, NAME_FIELD, 312, 0,
				853, CHAT_BOX, 853, CHAT_INPUT, 312, 0, 963, 0, 260, "", 853, input, 134, 0));
		for (int line = 0; line < LIST_LINES; line++) {
			cache.putGroup(CLIENT_SCRIPTS, FRIEND_LINE_SCRIPT + line, interfaceScript(853, line, 826, 0, 432, 0));
			cache.putGroup(CLIENT_SCRIPTS, IGNORE_LINE_SCRIPT + line, interfaceScript(853, line, 442, 0, 768, 0, 432, 0));
		}
		for (int line = 0; line < HISTORY_LINES; line++) {
			int index = HISTORY_LINES - 1 - line;
			cache.putGroup(CLIENT_SCRIPTS, HISTORY_NAME_SCRIPT + line, interfaceScript(853, index, 693, 0, 432, 0));
			cache.putGroup(CLIENT_SCRIPTS, HISTORY_TEXT_SCRIPT + line, interfaceScript(853, index, 887, 0, 432, 0));
			cache.putGroup(CLIENT_SCRIPTS, HISTORY_KIND_SCRIPT + line, interfaceScript(853, index, 508, 0, 853, 6, 769, 3, 260, "To", 432, 0, 933, 9,
					853, index, 508, 0, 853, 3, 769, 3, 260, "From", 432, 0, 933, 2, 260, "", 432, 0));
		}
	}

	/** An empty text in the small font, aligned left, which its timer script fills. */
	static byte[] leftText(int x, int y, int width, int height, int colour) {
		byte[] component = text(x, y, width, height, "", 1, colour);
		// After the font, a byte and the empty string: the line gap, then the horizontal alignment.
		component[componentHead(4, x, y, width, height).position * -463893485 + 4 + 1 + 1 + 1] = 0;
		return component;
	}

	/** A container (type 0) with no scroll area, which an interface is opened in. */
	static byte[] container(int x, int y, int width, int height) {
		RSByteBuffer buffer = componentHead(0, x, y, width, height);
		buffer.writeShort(0, 0);
		buffer.writeShort(0, 0);
		return componentTail(buffer);
	}

	/** The world list panel, opened by the game server in a container it adds to the game interface. */
	static final int WORLD_LIST = 5;
	/** The game interface's container it opens in, set when the container is written. */
	static int worldListContainer;
	/** Its lines' timer scripts: each world's host, and its ping. */
	static final int WORLD_HOST_SCRIPT = 60, WORLD_PING_SCRIPT = 70;

	/**
	 * The world list panel: a line for each world the game server lists, its name, its host and
	 * its ping, each refreshed by its timer script: 708 pushes the world's details by id (ints:
	 * flags, location, players, ping; strings: activity, location name, host), 432 sets the text
	 * from the last string (the host), or 107 first appends the last int (the ping) to a pushed label.
	 */
	static void writeWorldList(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		worldListContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[worldListContainer] = container(330, 20, 190, 80);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		List<byte[]> panel = new ArrayList<>();
		panel.add(rectangle(0, 0, 190, 80, 0x1030));
		panel.add(text(6, 2, 178, 20, "Worlds", 2, 0x7fff));
		int[] worlds = StandInGameServer.WORLDS;
		for (int line = 0; line < worlds.length; line++) {
			int y = 26 + line * 24;
			panel.add(text(6, y, 56, 20, "World " + worlds[line], 1, 0x7fe0));
			panel.add(withHandlers(leftText(62, y, 70, 20, 0x7fff), new int[] {8, WORLD_HOST_SCRIPT + line}, null));
			panel.add(withHandlers(leftText(132, y, 56, 20, 0x7fff), new int[] {8, WORLD_PING_SCRIPT + line}, null));
			cache.putGroup(CLIENT_SCRIPTS, WORLD_HOST_SCRIPT + line, interfaceScript(853, worlds[line], 708, 0, 432, 0));
			cache.putGroup(CLIENT_SCRIPTS, WORLD_PING_SCRIPT + line, interfaceScript(853, worlds[line], 708, 0, 260, "ping ", 107, 0, 432, 0));
		}
		cache.putFiles(INTERFACES, WORLD_LIST, panel.toArray(new byte[panel.size()][]));
	}

	/** The client variables panel (interface 8), opened by the game server in a container it adds to the game interface. */
	static final int VARC_PANEL = 8;
	static int varcPanelContainer;
	/** The varcs the game server sets: 140 a long, 141 an int, 142 a string; and varp 140, of client kind 6. */
	static final int VARC_LONG = 140, VARC_INT = 141, VARC_STRING = 142, KIND_VARP = 140, VARP_KIND = 6;
	static final long VARC_LONG_VALUE = 5000000000L;
	/** The panel's scripts: its on-load, and the timer scripts of its three lines. */
	static final int KIND_SCRIPT = 140, VARC_LONG_SCRIPT = 141, SETTING_SCRIPT = 142, TIMEOUT_SCRIPT = 143;

	/**
	 * The varc definitions (the config group DefinitionCache2 reads, whose file count sizes the
	 * varc store; each empty), the varp definitions (the group ObjectCacheLoader reads; opcode 5
	 * gives varp KIND_VARP its client kind) and the panel: its on-load script sets that varp (579)
	 * to 1; its lines' timer scripts show varc VARC_LONG (307 pushes it, 398 a long, 457 jumps when
	 * two longs are equal, 933 always), the setting value (124) and the timeout length (486), each
	 * after its label (107). The scripts' archive carries group names, as the trigger lookup reads them.
	 */
	static void writeVarcPanel(StandInCache cache) {
		byte[][] varcs = new byte[VARC_STRING + 1][];
		Arrays.fill(varcs, new byte[] {0});
		cache.putFiles(IdEnum.CONFIG.getId(0), ScreenMode.definitionCacheMode.id * -1902066431, varcs);
		byte[][] varps = new byte[KIND_VARP + 1][];
		Arrays.fill(varps, new byte[] {0});
		varps[KIND_VARP] = new byte[] {5, 0, 0, 0, VARP_KIND, 0};
		cache.putFiles(IdEnum.CONFIG.getId(0), ScreenMode.defaultMode.id * -1902066431, varps);
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		varcPanelContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[varcPanelContainer] = container(20, 172, 330, 96);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		cache.putFiles(INTERFACES, VARC_PANEL, new byte[][] {
				withHandlers(rectangle(0, 0, 330, 96, 0x1030), new int[] {0, KIND_SCRIPT}, null),
				text(6, 2, 318, 20, "Client variables", 2, 0x7fff),
				withHandlers(leftText(6, 26, 318, 20, 0x7fe0), new int[] {8, VARC_LONG_SCRIPT}, null),
				withHandlers(leftText(6, 48, 318, 20, 0x7fe0), new int[] {8, SETTING_SCRIPT}, null),
				withHandlers(leftText(6, 70, 318, 20, 0x7fe0), new int[] {8, TIMEOUT_SCRIPT}, null)});
		String label = "Varc " + VARC_LONG + ": ";
		cache.putNamedGroup(CLIENT_SCRIPTS, KIND_SCRIPT, "varp kind", interfaceScript(853, 1, 579, KIND_VARP));
		cache.putNamedGroup(CLIENT_SCRIPTS, VARC_LONG_SCRIPT, "varc long", interfaceScript(307, VARC_LONG, 398, VARC_LONG_VALUE, 457, 5,
				307, VARC_LONG, 398, -1L, 457, 4, 260, label + "another value", 933, 3, 260, label + VARC_LONG_VALUE, 933, 1,
				260, label + "none", 432, 0));
		cache.putNamedGroup(CLIENT_SCRIPTS, SETTING_SCRIPT, "setting value", interfaceScript(260, "Setting value: ", 124, 0, 107, 0, 432, 0));
		cache.putNamedGroup(CLIENT_SCRIPTS, TIMEOUT_SCRIPT, "timeout", interfaceScript(260, "Timeout length: ", 486, 0, 107, 0, 432, 0));
	}

	/** The npc definition with an ambient sound, the frame group, the tile graphic's and the npc's sequences, the spot animation and its mesh. */
	static final int SOUND_NPC = 200, EFFECT_FRAMES = 200, GRAPHIC_SEQUENCE = 200, NPC_SEQUENCE = 201, TILE_GRAPHIC = 200, GRAPHIC_MODEL = 200;
	/** The skills panel, its lines' stat-trigger scripts, and the skills they show (index, label). */
	static final int SKILLS_PANEL = 11, SKILL_SCRIPT = 200;
	static final Object[][] SKILLS = {{0, "Attack"}, {1, "Defence"}, {14, "Mining"}};
	/** The game interface's container the skills panel opens in, set when the container is written. */
	static int skillsContainer;

	/**
	 * The actor effects: the npc again under SOUND_NPC with an ambient sound (ObjectDefinition4
	 * opcode 134: the sound ids when idle, walking, running and turning, all effect 0, heard 8
	 * tiles around; 168: full volume within 1 tile); three frames on the walk base (the width
	 * once, twice and three times); the tile graphic's sequence (the widths, a second each, once)
	 * and the npc's (the widest, looped: opcode 2 loops the last frame, 8 up to 255 times); the spot animation
	 * (its mesh, a box, and that sequence); and the skills panel: a line a skill, each refreshed
	 * by its script when the panel opens (handler 0) and when the skill changes (handler 7, the
	 * stat trigger list after the var and inventory ones): 490 pushes the skill's level, 107
	 * appends it to the label, 432 sets the line's text.
	 */
	static void writeActorEffects(StandInCache cache) {
		RSByteBuffer npc = npcDefinition("Humming guide");
		npc.writeByte(127, 0);
		npc.writeShort(STANCE, 0);
		npc.writeByte(134, 0);
		for (int i = 0; i < 4; i++)
			npc.writeShort(0, 0);
		npc.writeByte(8, 0);
		npc.writeByte(168, 0);
		npc.writeByte(1, 0);
		npc.writeByte(0, 0);
		putFile(cache, IdEnum.OBJECTS.getId(0), ScreenMode.npcIndex.shiftRight(SOUND_NPC, 0), ScreenMode.npcIndex.maskValue(SOUND_NPC, 0),
				Arrays.copyOf(npc.data, npc.position * -463893485));
		cache.putFiles(IdEnum.INTERFACE_MODELS.getId(0), EFFECT_FRAMES,
				new byte[][] {walkFrame(0, 128), walkFrame(0, 256), walkFrame(0, 384)});
		putFile(cache, IdEnum.INTERFACES.getId(0), ScreenMode.screenMode.shiftRight(GRAPHIC_SEQUENCE, 0), ScreenMode.screenMode.maskValue(GRAPHIC_SEQUENCE, 0),
				sequence(new int[] {0, 1, 2}, 50, -1));
		putFile(cache, IdEnum.INTERFACES.getId(0), ScreenMode.screenMode.shiftRight(NPC_SEQUENCE, 0), ScreenMode.screenMode.maskValue(NPC_SEQUENCE, 0),
				sequence(new int[] {2}, 50, 255));
		RSByteBuffer spot = new RSByteBuffer(8);
		spot.writeByte(1, 0);
		spot.writeShort(GRAPHIC_MODEL, 0);
		spot.writeByte(2, 0);
		spot.writeShort(GRAPHIC_SEQUENCE, 0);
		spot.writeByte(0, 0);
		putFile(cache, IdEnum.EFFECTS.getId(0), ScreenMode.spotAnimMode.shiftRight(TILE_GRAPHIC, 0), ScreenMode.spotAnimMode.maskValue(TILE_GRAPHIC, 0),
				Arrays.copyOf(spot.data, spot.position * -463893485));
		cache.putGroup(IdEnum.MODELS.getId(0), GRAPHIC_MODEL, boxMesh(90, 160, 90, 0x23d0));

		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		skillsContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[skillsContainer] = container(20, 170, 200, 100);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		List<byte[]> panel = new ArrayList<>();
		panel.add(rectangle(0, 0, 200, 100, 0x1030));
		panel.add(text(6, 2, 188, 20, "Skills", 2, 0x7fff));
		for (int line = 0; line < SKILLS.length; line++) {
			int skill = (Integer) SKILLS[line][0];
			byte[] shown = withHandlers(leftText(10, 26 + line * 22, 180, 20, 0x7fe0), new int[] {0, SKILL_SCRIPT + line, 7, SKILL_SCRIPT + line}, null);
			// The trigger lists end the component: var, inventory, stat and two more, each a count (0).
			byte[] triggered = Arrays.copyOf(shown, shown.length + 1);
			triggered[shown.length - 3] = 1;
			triggered[shown.length - 2] = (byte) skill;
			triggered[shown.length - 1] = 0;
			panel.add(triggered);
			cache.putGroup(CLIENT_SCRIPTS, SKILL_SCRIPT + line, interfaceScript(853, skill, 490, 0, 260, SKILLS[line][1] + ": ", 107, 0, 432, 0));
		}
		cache.putFiles(INTERFACES, SKILLS_PANEL, panel.toArray(new byte[panel.size()][]));
	}

	/** A sequence (ObjectDefinition6) of frames of the effect frame group, each held the cycles given; looped that many times when loops is not -1. */
	static byte[] sequence(int[] frames, int cycles, int loops) {
		RSByteBuffer buffer = new RSByteBuffer(32 + frames.length * 6);
		buffer.writeByte(1, 0);
		buffer.writeShort(frames.length, 0);
		for (int frame : frames)
			buffer.writeShort(cycles, 0);
		for (int frame : frames)
			buffer.writeShort(frame, 0);
		for (int frame : frames)
			buffer.writeShort(EFFECT_FRAMES, 0);
		if (loops != -1) {
			buffer.writeByte(2, 0);
			buffer.writeShort(1, 0);
			buffer.writeByte(8, 0);
			buffer.writeByte(loops, 0);
		}
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/** Puts one file in a group, keeping the group's other files; the ids below it that have none get empty ones. */
	static void putFile(StandInCache cache, int index, int group, int file, byte[] data) {
		java.util.TreeMap<Integer, byte[][]> groups = cache.groups.get(index);
		byte[][] files = groups != null && groups.containsKey(group) ? groups.get(group) : new byte[0][];
		files = Arrays.copyOf(files, Math.max(files.length, file + 1));
		for (int i = 0; i < files.length; i++)
			if (files[i] == null)
				files[i] = new byte[0];
		files[file] = data;
		cache.putFiles(index, group, files);
	}

	/** The items (groups of the items archive, one file each) and their meshes' groups in the models archive. */
	static final int CRATE_ITEM = 100, COINS_ITEM = 101, BOX_ITEM = 102, CRATE_ITEM_MODEL = 100, COINS_ITEM_MODEL = 101, BOX_ITEM_MODEL = 102;

	/**
	 * The items, as AnimationDefinition.decode reads them: a crate, a stack of coins (stackable)
	 * and a blue box, each with its model, icon angles and zoom, a ground option Take and
	 * inventory options; their meshes are boxes like the crates'.
	 */
	static void writeItems(StandInCache cache) {
		int items = IdEnum.ITEMS.getId(0);
		cache.putGroup(items, CRATE_ITEM, item(CRATE_ITEM_MODEL, "Crate", false, 300, 0));
		cache.putGroup(items, COINS_ITEM, item(COINS_ITEM_MODEL, "Coins", true, 250, 0));
		cache.putGroup(items, BOX_ITEM, item(BOX_ITEM_MODEL, "Blue box", false, 300, 2));
		cache.putGroup(IdEnum.MODELS.getId(0), CRATE_ITEM_MODEL, boxMesh(30, 50, 30, 0x1e9a));
		cache.putGroup(IdEnum.MODELS.getId(0), COINS_ITEM_MODEL, boxMesh(24, 10, 24, 0x2ab0));
		cache.putGroup(IdEnum.MODELS.getId(0), BOX_ITEM_MODEL, boxMesh(35, 45, 35, 0xa870));
		writeItemsPanel(cache);
	}

	/** The items panel and its scripts; the model component's index, which the game server's SET_COMPONENT_ITEM names. */
	static final int ITEMS_PANEL = 6, ITEM_NAME_SCRIPT = 100, ITEM_STACK_SCRIPT = 101, ITEM_ICON_SCRIPT = 102, ITEM_MODEL = 5;
	/** The game interface's container the panel opens in, set when the container is written. */
	static int itemsContainer;
	/** A sprite group never written: the icons show nothing until their item is put on them. */
	static final int NO_ICON = 119;

	/**
	 * The items panel, opened by the game server in a container it adds to the game interface: a
	 * title, a text whose on-load script puts 5 crates on it (853 pushes an int, 101 puts the item
	 * and count on the component, showing the count as the item asks), an icon of 5000 coins (101
	 * again) and one of a crate (624: the same, never showing the count), and a model component
	 * (type 6: no model, the angle block with zoom 1000, no animation) the server puts an item on.
	 */
	static void writeItemsPanel(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		itemsContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[itemsContainer] = container(240, 170, 250, 150);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		RSByteBuffer model = componentHead(6, 130, 30, 110, 110);
		model.writeInt(-1, 0);
		model.writeByte(1, 0);
		for (int value : new int[] {0, 0, 0, 0, 0})
			model.writeShort(value, 0);
		model.writeShort(1000, 0);
		model.writeInt(-1, 0);
		byte[][] panel = {
				rectangle(0, 0, 250, 150, 0x1030),
				text(6, 2, 238, 20, "Items", 2, 0x7fff),
				withHandlers(text(6, 30, 120, 20, "", 1, 0x7fff), new int[] {0, ITEM_NAME_SCRIPT}, null),
				withHandlers(sprite(6, 60, 36, 32, NO_ICON), new int[] {0, ITEM_STACK_SCRIPT}, null),
				withHandlers(sprite(50, 60, 36, 32, NO_ICON), new int[] {0, ITEM_ICON_SCRIPT}, null),
				componentTail(model)};
		cache.putFiles(INTERFACES, ITEMS_PANEL, panel);
		cache.putGroup(CLIENT_SCRIPTS, ITEM_NAME_SCRIPT, interfaceScript(853, CRATE_ITEM, 853, 5, 101, 0));
		cache.putGroup(CLIENT_SCRIPTS, ITEM_STACK_SCRIPT, interfaceScript(853, COINS_ITEM, 853, 5000, 101, 0));
		cache.putGroup(CLIENT_SCRIPTS, ITEM_ICON_SCRIPT, interfaceScript(853, CRATE_ITEM, 853, 1, 624, 0));
	}

	/** One item: opcode 1 model, 2 name, 3 zoom, 4 and 5 the icon's angles, 9 stackable, 10 weight, 32 Take, 35 Use, 39 Drop. */
	static byte[] item(int model, String name, boolean stackable, int zoom, int weight) {
		RSByteBuffer buffer = new RSByteBuffer(64);
		buffer.writeByte(1, 0);
		buffer.writeShort(model, 0);
		buffer.writeByte(2, 0);
		buffer.writeString(name, 0);
		buffer.writeByte(3, 0);
		buffer.writeShort(zoom, 0);
		buffer.writeByte(4, 0);
		buffer.writeShort(160, 0);
		buffer.writeByte(5, 0);
		buffer.writeShort(256, 0);
		if (stackable)
			buffer.writeByte(9, 0);
		buffer.writeByte(10, 0);
		buffer.writeShort(weight, 0);
		buffer.writeByte(32, 0);
		buffer.writeString("Take", 0);
		buffer.writeByte(35, 0);
		buffer.writeString("Use", 0);
		buffer.writeByte(39, 0);
		buffer.writeString("Drop", 0);
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/** The inventory panel, the inventory it shows, its slots and their scripts (one a slot, from INVENTORY_SLOT_SCRIPT). */
	static final int INVENTORY_PANEL = 7, INVENTORY = 120, INVENTORY_SLOTS = 4, INVENTORY_SLOT_SCRIPT = 120;
	/** A sprite group never written, so a slot without an item draws nothing. */
	static final int NO_SPRITE = 139;
	/** The game interface's container the panel opens in, set when the container is written. */
	static int inventoryContainer;

	/**
	 * The inventory panel, opened by the game server in a container it adds to the game interface:
	 * a title and a row of slots, each a sprite component whose on-load and inventory-trigger
	 * script (INVENTORY in its trigger list) reads its slot's item (649: the inventory and the
	 * slot) and puts it on the component (624: the item and count -1, no count drawn, as no
	 * instruction reads a slot's count), which then shows the item's icon.
	 */
	static void writeInventoryPanel(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		inventoryContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[inventoryContainer] = container(20, 170, 200, 70);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		List<byte[]> panel = new ArrayList<>();
		panel.add(rectangle(0, 0, 200, 70, 0x1030));
		panel.add(text(6, 2, 188, 20, "Inventory", 2, 0x7fff));
		for (int slot = 0; slot < INVENTORY_SLOTS; slot++) {
			int script = INVENTORY_SLOT_SCRIPT + slot;
			panel.add(rectangle(8 + slot * 48, 26, 40, 38, 0x1020));
			byte[] item = withHandlers(sprite(10 + slot * 48, 28, 36, 32, NO_SPRITE), new int[] {0, script, 6, script}, null);
			// The trigger lists after the var triggers: the inventory, then none.
			item = Arrays.copyOf(item, item.length + 1);
			item[item.length - 5] = 1;
			item[item.length - 4] = INVENTORY;
			panel.add(item);
			cache.putGroup(CLIENT_SCRIPTS, script, interfaceScript(853, INVENTORY, 853, slot, 649, 0, 853, -1, 624, 0));
		}
		cache.putFiles(INTERFACES, INVENTORY_PANEL, panel.toArray(new byte[panel.size()][]));
	}

	/** The clan panel (interface 12), opened by the game server in a container it adds to the game interface. */
	static final int CLAN_PANEL = 12;
	/** The game interface's container it opens in, set when the container is written. */
	static int clanContainer;
	/** Its lines' timer scripts: the first two members by index, and where the added member stands. */
	static final int CLAN_MEMBER_SCRIPT = 220, CLAN_ADDED_SCRIPT = 222;
	/** The member the game server's clan delta adds. */
	static final String CLAN_NEWCOMER = "Newcomer";

	/**
	 * The clan panel: its title, the first two members of the player's own clan channel, and the
	 * index the channel gives the added member (-1 before it is there), each refreshed by its timer
	 * script: 926 selects the own channel (pushing 1), 184 pushes a member's name by index, 78 the
	 * index of a name, 107 appends an int to a label, 432 sets the text.
	 */
	static void writeClanPanel(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		clanContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[clanContainer] = container(20, 170, 200, 100);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		List<byte[]> panel = new ArrayList<>();
		panel.add(rectangle(0, 0, 200, 100, 0x1030));
		panel.add(text(6, 2, 188, 20, "Clan channel", 2, 0x7fff));
		for (int line = 0; line < 2; line++) {
			panel.add(withHandlers(leftText(6, 26 + line * 22, 188, 20, 0x7fe0), new int[] {8, CLAN_MEMBER_SCRIPT + line}, null));
			cache.putGroup(CLIENT_SCRIPTS, CLAN_MEMBER_SCRIPT + line, interfaceScript(926, 0, 853, line, 184, 0, 432, 0));
		}
		panel.add(withHandlers(leftText(6, 70, 188, 20, 0x7fff), new int[] {8, CLAN_ADDED_SCRIPT}, null));
		cache.putGroup(CLIENT_SCRIPTS, CLAN_ADDED_SCRIPT, interfaceScript(926, 0, 260, CLAN_NEWCOMER, 78, 0,
				260, CLAN_NEWCOMER + " at ", 107, 0, 432, 0));
		cache.putFiles(INTERFACES, CLAN_PANEL, panel.toArray(new byte[panel.size()][]));
	}

	/** The components panel and the root interface read with keys, both opened by console commands. */
	static final int COMPONENT_PANEL = 9, KEYED_ROOT = 10;
	/** The view of the local player opened inside the panel: interface 0, as the component animation packet names its component in 16 bits. */
	static final int PLAYER_VIEW = 0;
	/** The game interface's container the panel opens in, set when the container is written. */
	static int componentPanelContainer;
	/** The panel's components: the player view's container, the turned box, and the button whose option the server grants. */
	static final int PLAYER_VIEW_CONTAINER = 2, TURNED_BOX = 3, GRANTED_BUTTON = 4;
	/** The turned box's mesh, its angles about x, y and z (2048ths of a turn), and the models' scale. */
	static final int TURNED_BOX_MODEL = 160, BOX_YAW = 1792, BOX_PITCH = 256, BOX_ROLL = 128, BOX_SCALE = 100;
	/** The keys the keyed root's files are enciphered with. */
	static final int[] KEYED_ROOT_KEYS = {0x1a2b3c4d, 0x5e6f7081, 0x92a3b4c5, 0xd6e7f809};

	/**
	 * The components panel in a container added to the game interface: a title, the container the
	 * player view opens in, a box model turned by the angles of its definition (the six-word
	 * layout) and animated by the walk sequence it names, and a button with the option Wave,
	 * which its own events do not allow. The player view: one model component, which the server
	 * sets to the local player. The keyed root: a panel and a line, its group enciphered.
	 */
	static void writeComponentPanel(StandInCache cache) {
		byte[][] game = cache.groups.get(INTERFACES).get(GAME_INTERFACE);
		componentPanelContainer = game.length;
		game = Arrays.copyOf(game, game.length + 1);
		game[componentPanelContainer] = container(10, 168, 480, 160);
		cache.putFiles(INTERFACES, GAME_INTERFACE, game);
		byte[] button = withOptions(text(300, 60, 170, 24, "Wave", 2, 0x7fff), "Wave");
		// The events smart leads the tail: 0 allows no option.
		button[button.length - componentTail(new RSByteBuffer(64), "Wave").length] = 0;
		cache.putFiles(INTERFACES, COMPONENT_PANEL, new byte[][] {
				rectangle(0, 0, 480, 160, 0x1030),
				text(10, 2, 460, 20, "Components", 2, 0x7fff),
				container(10, 24, 130, 130),
				model(160, 24, 130, 130, TURNED_BOX_MODEL, new int[] {0, 35, BOX_YAW, BOX_PITCH, BOX_ROLL, BOX_SCALE}, WALK_SEQUENCE, 0),
				button});
		cache.putFiles(INTERFACES, PLAYER_VIEW, new byte[][] {model(0, 0, 130, 130, -1, new int[] {0, 180, 0, 0, 0, BOX_SCALE}, -1, 390)});
		cache.putGroup(IdEnum.MODELS.getId(0), TURNED_BOX_MODEL, boxMesh(40, 70, 25, 0x5a7f));
		cache.putKeyedFiles(INTERFACES, KEYED_ROOT, new byte[][] {
				rectangle(20, 20, 360, 60, 0x1030),
				text(30, 40, 340, 20, "Root interface 10, read with its keys", 2, 0x7fff)}, KEYED_ROOT_KEYS);
	}

	/**
	 * A model (type 6) of the given mesh (-1 none): its pan x and y, angles (yaw, pitch, roll) and
	 * scale in the six-word layout, or none, and its animation (-1 none). With a source size, it
	 * fills its parent (size modes 2, all of 16384) and is drawn width / source times its size.
	 */
	static byte[] model(int x, int y, int width, int height, int mesh, int[] placement, int animation, int source) {
		RSByteBuffer buffer = componentHead(6, x, y, source == 0 ? width : 16384, source == 0 ? height : 16384);
		// The width and height modes follow version, type, content type, x, y, width and height.
		if (source != 0)
			buffer.data[12] = buffer.data[13] = 2;
		buffer.writeInt(mesh, 0);
		buffer.writeByte(placement == null ? 0 : 1, 0);
		if (placement != null) {
			buffer.writeShortLittleEndian(placement[0], 0);
			buffer.writeShortLittleEndian(placement[1], 0);
			for (int i = 2; i < 6; i++)
				buffer.writeShort(placement[i], 0);
		}
		buffer.writeInt(animation, 0);
		if (source != 0) {
			buffer.writeShort(source, 0);
			buffer.writeShort(source, 0);
		}
		return componentTail(buffer);
	}
}
