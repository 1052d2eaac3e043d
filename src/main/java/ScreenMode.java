/*
 * Each ScreenMode pairs an id with a bit count and uses it to split packed ints: getSize gives 1
 * shifted by that count, maskValue keeps the low bits and shiftRight, shiftValue and extractHigh
 * return the rest. The static block builds the instances and then points the named aliases at some
 * of them, which needs the instances to exist first. The other static helpers share no state with
 * the modes: a login retry step, an HSV colour table builder, a stack lookup op, a URL encoder, a
 * canvas-sized renderer factory and a colour packer whose result indexes that colour table.
 */
import java.awt.Canvas;
import java.awt.Dimension;

public class ScreenMode {
	public static ScreenMode MODE_26;
	public static ScreenMode MODE_46;
	public static ScreenMode MODE_3;
	static ScreenMode MODE_18;
	public static ScreenMode MODE_5;
	public static ScreenMode MODE_1 = new ScreenMode(1);
	static ScreenMode MODE_7;
	public static ScreenMode MODE_8;
	static ScreenMode MODE_74;
	public static ScreenMode MODE_9;
	public static ScreenMode MODE_11;
	public static ScreenMode MODE_12;
	public static ScreenMode MODE_6;
	public static ScreenMode MODE_14;
	public static ScreenMode MODE_15;
	public static ScreenMode MODE_16;
	static ScreenMode MODE_17;
	static ScreenMode MODE_48;
	public static ScreenMode MODE_19;
	static ScreenMode MODE_20;
	static ScreenMode MODE_2 = new ScreenMode(2);
	static ScreenMode MODE_22;
	static ScreenMode MODE_23;
	public static ScreenMode MODE_24;
	public static ScreenMode MODE_25;
	static ScreenMode MODE_49;
	static ScreenMode MODE_27;
	public static ScreenMode MODE_30;
	public static ScreenMode MODE_29;
	public static ScreenMode MODE_10;
	public static ScreenMode MODE_31;
	public static ScreenMode MODE_32;
	public static ScreenMode MODE_33;
	public static ScreenMode MODE_34;
	public static ScreenMode MODE_35;
	public static ScreenMode MODE_36;
	static ScreenMode MODE_37;
	public static ScreenMode MODE_4;
	static ScreenMode MODE_39;
	static ScreenMode MODE_40;
	public int id;
	static ScreenMode MODE_42;
	static ScreenMode MODE_43;
	static ScreenMode MODE_44;
	static ScreenMode MODE_53;
	public static ScreenMode MODE_54;
	public static ScreenMode MODE_47;
	static ScreenMode MODE_45;
	static ScreenMode MODE_41;
	static ScreenMode MODE_50;
	static ScreenMode MODE_51;
	static ScreenMode MODE_38;
	static ScreenMode MODE_21;
	static ScreenMode MODE_70;
	public static ScreenMode MODE_72;
	static ScreenMode MODE_73;
	static ScreenMode MODE_28;
	public static ScreenMode MODE_13;
	/**
	 * Kept multiplied like id; the helpers multiply it back before shifting, and modes built with
	 * the one-argument constructor get a shift of 0.
	 */
	int shift;
	// The config groups that the definition loaders read, each named for its loader.
	public static ScreenMode configGroup;
	public static ScreenMode spotAnimMode;
	public static ScreenMode mapElementMode;
	public static ScreenMode memberListMode;
	public static ScreenMode colourMode;
	public static ScreenMode renderAnimMode;
	public static ScreenMode skyboxMode;
	public static ScreenMode graphicModelMode;
	public static ScreenMode currentMode;
	public static ScreenMode defaultMode;
	public static ScreenMode definitionCacheMode;
	public static ScreenMode definitionIndex;
	public static ScreenMode entryMode;
	public static ScreenMode npcIndex;
	public static ScreenMode screenMode;
	public static ScreenMode scriptOpsMode;
	public static ScreenMode spriteMode;

	static {
		// Every mode must be built before the alias assignments at the end, which copy references;
		// if they ran earlier they would copy null.
		MODE_3 = new ScreenMode(3);
		MODE_4 = new ScreenMode(4);
		MODE_5 = new ScreenMode(5);
		MODE_6 = new ScreenMode(6, 8);
		MODE_7 = new ScreenMode(7);
		MODE_8 = new ScreenMode(8, 8);
		MODE_9 = new ScreenMode(9, 7);
		MODE_10 = new ScreenMode(10, 8);
		MODE_11 = new ScreenMode(11);
		MODE_12 = new ScreenMode(12, 7);
		MODE_13 = new ScreenMode(13, 8);
		MODE_14 = new ScreenMode(14, 10);
		MODE_15 = new ScreenMode(15);
		MODE_16 = new ScreenMode(16);
		MODE_17 = new ScreenMode(17);
		MODE_18 = new ScreenMode(18);
		MODE_19 = new ScreenMode(19);
		MODE_20 = new ScreenMode(20);
		MODE_21 = new ScreenMode(21);
		MODE_22 = new ScreenMode(22);
		MODE_23 = new ScreenMode(23);
		MODE_24 = new ScreenMode(24);
		MODE_25 = new ScreenMode(25);
		MODE_26 = new ScreenMode(26);
		MODE_27 = new ScreenMode(27);
		MODE_28 = new ScreenMode(28);
		MODE_29 = new ScreenMode(29);
		MODE_30 = new ScreenMode(30);
		MODE_31 = new ScreenMode(31);
		MODE_32 = new ScreenMode(32);
		MODE_33 = new ScreenMode(33);
		MODE_34 = new ScreenMode(34);
		MODE_35 = new ScreenMode(35);
		MODE_36 = new ScreenMode(36);
		MODE_37 = new ScreenMode(37);
		MODE_38 = new ScreenMode(38);
		MODE_39 = new ScreenMode(39);
		MODE_40 = new ScreenMode(40);
		MODE_41 = new ScreenMode(41);
		MODE_42 = new ScreenMode(42);
		MODE_43 = new ScreenMode(43);
		MODE_44 = new ScreenMode(44);
		MODE_45 = new ScreenMode(45);
		MODE_46 = new ScreenMode(46);
		MODE_47 = new ScreenMode(47);
		MODE_48 = new ScreenMode(48);
		MODE_49 = new ScreenMode(49);
		MODE_50 = new ScreenMode(50);
		MODE_51 = new ScreenMode(51);
		MODE_53 = new ScreenMode(53);
		MODE_54 = new ScreenMode(54);
		MODE_70 = new ScreenMode(70);
		MODE_72 = new ScreenMode(72);
		MODE_73 = new ScreenMode(73);
		MODE_74 = new ScreenMode(74);
		// The split archives (locs, npcs, the definitions of DefinitionLoader7, var bits) are
		// read with the shifted modes, in archive order; the rest are groups of the config archive.
		definitionIndex = MODE_6;
		npcIndex = MODE_9;
		screenMode = MODE_12;
		entryMode = MODE_3;
		defaultMode = MODE_11;
		scriptOpsMode = MODE_15;
		currentMode = MODE_16;
		spriteMode = MODE_33;
		configGroup = MODE_46;
		definitionCacheMode = MODE_48;
		spotAnimMode = MODE_13;
		mapElementMode = MODE_36;
		memberListMode = MODE_49;
		colourMode = MODE_1;
		renderAnimMode = MODE_32;
		skyboxMode = MODE_29;
		graphicModelMode = MODE_30;
	}

	/**
	 * Up to two retries restart from SENDING_LOGIN, which opens a new socket. After that the stage
	 * is cleared and the game state goes back to 10.
	 */
	static void resetLoginState(int unused) {
		// The connection is closed in both branches, before the retry decision.
		client.connection.close(18196929);
		// With retryCount reading 0 or 1 another attempt is queued and the count goes up; once it
		// reads 2 the login stage is cleared instead.
		if (-955885455 * LoginManager2.retryCount < 2) {
			client.gameServer.reset(-1239159334);
			LoginManager2.loginTicks = 0;
			LoginManager2.retryCount += 370829457;
			LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
		} else {
			LoginStageHolder.loginStage = null;
			LoginManager2.clientMode = ClientMode.modeMinusThree;
			ConfigLoader.setGameState(10, -726733583);
		}
	}

	ScreenMode(int i, int shiftBits) {
		id = i * -1946666239;
		shift = 1744522539 * shiftBits;
	}

	/**
	 * For a mode built with shiftBits 8, as MODE_6 is, getSize is 256, maskValue(0x1234) is 0x34
	 * and shiftRight(0x1234) is 0x12; with a shift of 0 the size is 1, maskValue always gives 0
	 * and the shift methods return the value unchanged.
	 */
	public int getSize(short unused) {
		return 1 << 1871907203 * shift;
	}

	public int shiftRight(int value, int unused) {
		// The shift is unsigned, so a negative packed value still yields a non-negative high part.
		return value >>> shift * 1871907203;
	}

	ScreenMode(int i) {
		this(i, 0);
	}

	public int maskValue(int value, int unused) {
		return value & (1 << shift * 1871907203) - 1;
	}

	public int shiftValue(int value) {
		return value >>> shift * 1871907203;
	}

	public int extractHigh(int value) {
		return value >>> shift * 1871907203;
	}

	/**
	 * Fills a 65536-entry HSV to RGB lookup table, with a slightly randomised
	 * gamma exponent applied to each channel.
	 */
	static void buildHsvPalette(int i) {
		// Built only once; later calls keep the existing table and the gamma it was built with.
		if (null == ScriptTable.hsvPalette) {
			ScriptTable.hsvPalette = new int[65536];
			// The exponent lies between 0.685 and 0.715 and is drawn once per table.
			double gamma = (Math.random() * 0.03 - 0.015) + 0.7;
			int index = 0;
			// Entries go in order hueSat * 128 + level: the top 6 bits of hueSat pick the hue and
			// the low 3 the saturation, e.g. hueSat 9 gives hue (1/64 + 1/128) * 360 = 8.4375
			// degrees and saturation 0.0625 + 1/8 = 0.1875.
			for (int hueSat = 0; hueSat < 512; hueSat++) {
				float hue = ((hueSat >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float saturation = 0.0625F + (hueSat & 7) / 8.0F;
				for (int level = 0; level < 128; level++) {
					// Brightness is at most 127/128, below 1, so after the gamma each channel
					// times 256 stays under 256 and fits in one byte.
					float brightness = level / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					// Hue tops out at 357.1875 degrees, so sectorIndex is always 0 to 5 and one of
					// the six branches below always applies.
					float sector = hue / 60.0F;
					int sectorIndex = (int) sector;
					int sectorMod = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					float p = brightness * (1.0F - saturation);
					float q = (1.0F - saturation * fraction) * brightness;
					float t = brightness * (1.0F - (1.0F - fraction) * saturation);
					if (sectorMod == 0) {
						red = brightness;
						green = t;
						blue = p;
					} else if (1 == sectorMod) {
						red = q;
						green = brightness;
						blue = p;
					} else if (sectorMod == 2) {
						red = p;
						green = brightness;
						blue = t;
					} else if (sectorMod == 3) {
						red = p;
						green = q;
						blue = brightness;
					} else if (sectorMod == 4) {
						red = t;
						green = p;
						blue = brightness;
					} else if (sectorMod == 5) {
						red = brightness;
						green = p;
						blue = q;
					}
					red = (float) Math.pow(red, gamma);
					green = (float) Math.pow(green, gamma);
					blue = (float) Math.pow(blue, gamma);
					int r = (int) (256.0F * red);
					int g = (int) (green * 256.0F);
					int b = (int) (blue * 256.0F);
					int rgb = b + (g << 8) + (-16777216 + (r << 16));
					ScriptTable.hsvPalette[index++] = rgb;
				}
			}
		}
	}

	/**
	 * Works on the top of intStack in place without moving the pointer: that value is looked up
	 * and the slot becomes 1 if the entry matches ShaderDefinition.bitStore, otherwise 0.
	 */
	static void executeLookupMatch(ScriptStack stack, byte b) {
		stack.intStack[stack.intStackPointer * 857676603 - 1] = OverlayObject.lookup
				.find(stack.intStack[stack.intStackPointer * 857676603 - 1], 2137749095)
				.matches(ShaderDefinition.bitStore, (byte) 46) ? 1 : 0;
	}

	/**
	 * Letters, digits and . - * _ are kept, a space becomes '+', and any other char becomes '%'
	 * plus two upper-case hex digits of the byte CharHasher.getByteValue gives for it, so each
	 * char yields at most one escape.
	 */
	public static String urlEncode(CharSequence text, int unused) {
		int length = text.length();
		StringBuilder sb = new StringBuilder(length);
		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0'
					&& c <= '9' || '.' == c || '-' == c || '*' == c || '_' == c)
				sb.append(c);
			else if (c == ' ')
				sb.append('+');
			else {
				int byteValue = CharHasher.getByteValue(c, 1283703968);
				sb.append('%');
				int digit = byteValue >> 4 & 0xf;
				// 55 + digit maps 10 to 15 onto 'A' to 'F'; 48 + digit maps 0 to 9 onto '0' to
				// '9'.
				if (digit >= 10)
					sb.append((char) (55 + digit));
				else
					sb.append((char) (48 + digit));
				digit = byteValue & 0xf;
				if (digit >= 10)
					sb.append((char) (digit + 55));
				else
					sb.append((char) (digit + 48));
			}
		}
		return sb.toString();
	}

	public static Renderer createCanvasContext(int contextType, Canvas canvas, TextureProvider context,
			ArchiveCache target, int config, int unused) {
		int width = 0;
		int height = 0;
		// A null canvas is allowed and leaves width and height at 0; otherwise the current size is
		// read once.
		if (canvas != null) {
			Dimension dimension = canvas.getSize();
			width = dimension.width;
			height = dimension.height;
		}
		return (ResourceCache.createRenderer(contextType, canvas, context, target, config, width, height, (byte) 7));
	}

	/**
	 * Packs into 16 bits laid out like the hsvPalette index: hue's top 6 bits at bit 10,
	 * saturation's top 3 at bit 7 and lightness's top 7 at bit 0. For hue 255, saturation 255 and
	 * lightness 100 that is (63 << 10) + (7 << 7) + 50 = 65458. The fields only stay apart when
	 * saturation and lightness are 0 to 255.
	 */
	public static final int packColor(int hue, int saturation, int lightness, int unused) {
		// Brighter colours keep less saturation: above 243 it is divided by 16, above 217 by 8,
		// above 192 by 4 and above 179 by 2; e.g. lightness 250 turns saturation 255 into 15,
		// whose top 3 bits are 0.
		if (lightness > 243)
			saturation >>= 4;
		else if (lightness > 217)
			saturation >>= 3;
		else if (lightness > 192)
			saturation >>= 2;
		else if (lightness > 179)
			saturation >>= 1;
		return (lightness >> 1) + (((saturation >> 5 << 7)) + ((hue & 0xff) >> 2 << 10));
	}

}
