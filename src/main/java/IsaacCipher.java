/**
 * The ISAAC stream cipher that masks packet opcodes on the game connection. Both ends seed it with
 * the same session keys, so each opcode byte is offset by the next value of the shared stream.
 */
public class IsaacCipher {
	static TransitionRenderer loadingRenderer;
	static ClockStateWorker worker;
	static IsaacCipher cipherState;

	/**
	 * The number of unused entries left in results; nextInt hands them out from index 255 down to
	 * 0.
	 */
	int valuesRemaining;
	/**
	 * It holds the seed before init runs, and after that each batch of 256 outputs.
	 */
	int[] results = new int[256];
	/**
	 * The 256-word internal state that generate mixes and init seeds.
	 */
	int[] memory = new int[256];
	/**
	 * ISAAC's a, b and c registers: accumulator, lastResult, and a counter that steps once per
	 * batch.
	 */
	int accumulator;
	int lastResult;
	int counter;

	/**
	 * A seed longer than 256 ints throws, and a shorter one leaves the remaining result slots at
	 * zero.
	 */
	public IsaacCipher(int[] seed) {
		for (int index = 0; index < seed.length; index++)
			results[index] = seed[index];
		init();
	}

	/** Takes the next value of the stream. */
	public final int nextInt() {
		// Thanks to the post-decrement, hitting 0 makes a new batch and starts reading at index
		// 255, so outputs are taken from the top down.
		if (valuesRemaining-- == 0) {
			generate();
			// Set to 255 rather than 256, because the value at index 255 is taken right now.
			valuesRemaining = 255;
		}
		return results[valuesRemaining];
	}

	/** Returns the value nextInt will give next, without taking it. */
	public final int peekInt() {
		// At 0 this generates too, but it sets 256, so the next nextInt takes index 255, the same
		// value returned here.
		if (valuesRemaining == 0) {
			generate();
			valuesRemaining = 256;
		}
		return results[valuesRemaining - 1];
	}

	final void generate() {
		// The counter steps once per batch and is added into lastResult before the mixing starts.
		lastResult += ++counter;
		for (int index = 0; index < 256; index++) {
			int x = memory[index];
			// The shift applied to accumulator cycles through <<13, >>>6, <<2 and >>>16, one per
			// word, repeating every four words.
			switch (index & 3) {
			case 0:
				accumulator ^= accumulator << 13;
				break;
			case 1:
				accumulator ^= accumulator >>> 6;
				break;
			case 2:
				accumulator ^= accumulator << 2;
				break;
			default:
				accumulator ^= accumulator >>> 16;
			}
			// Adds the word half the table away; & 0xff wraps index + 128.
			accumulator += memory[index + 128 & 0xff];
			int y;
			// (x & 0x3fc) >> 2 takes bits 2 to 9 of x as an index from 0 to 255.
			memory[index] = y = memory[(x & 0x3fc) >> 2] + accumulator + lastResult;
			results[index] = lastResult = memory[(y >> 8 & 0x3fc) >> 2] + x;
		}
	}

	final void init() {
		int a, b, c, d, e, f, g, h;
		// All eight start equal and are mixed four times before any seed word is added.
		a = b = c = d = e = f = g = h = 0x9e3779b9;
		for (int round = 0; round < 4; round++) {
			a ^= b << 11; d += a; b += c;
			b ^= c >>> 2; e += b; c += d;
			c ^= d << 8; f += c; d += e;
			d ^= e >>> 16; g += d; e += f;
			e ^= f << 10; h += e; f += g;
			f ^= g >>> 4; a += f; g += h;
			g ^= h << 8; b += g; h += a;
			h ^= a >>> 9; c += h; a += b;
		}
		// There are two passes: the first folds the seed from results into memory, and the second
		// folds memory into itself, so every seed word reaches all of memory.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? results : memory;
			for (int index = 0; index < 256; index += 8) {
				a += source[index]; b += source[index + 1]; c += source[index + 2]; d += source[index + 3];
				e += source[index + 4]; f += source[index + 5]; g += source[index + 6]; h += source[index + 7];
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
				memory[index] = a; memory[index + 1] = b; memory[index + 2] = c; memory[index + 3] = d;
				memory[index + 4] = e; memory[index + 5] = f; memory[index + 6] = g; memory[index + 7] = h;
			}
		}
		// One batch is made at once, and valuesRemaining is set to 256, so the first nextInt
		// returns results[255].
		generate();
		valuesRemaining = 256;
	}

	/** Fits the viewport to the whole canvas, as in the resizable client modes. */
	/** The code doesn't show what is prepared before a component is taken as the pending one; it has no effect. */
	static void prepareWidget(int componentId, int slot, int dummy) {
	}

	/**
	 * Reads the window size, unscaled and then rescaled for storage, as the canvas size, and moves
	 * the canvas origin to 0,0; no cipher state is touched.
	 */
	static void resetCipher(byte unused) {
		CanvasSize.canvasWidth = 851830105 * (WindowWidthHolder.windowWidth * -1698277547);
		ScreenSize.canvasHeight = 2062623009 * (InputConfig.windowHeight * -1856731887);
		client.canvasX = 0;
		client.canvasY = 0;
	}

	static InputConfig[] getInputConfigs(short unused) {
		// A new one-element array is made on each call, holding only InputConfig.DEFAULT.
		return new InputConfig[] { InputConfig.DEFAULT };
	}
}
