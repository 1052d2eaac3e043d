/*
 * Holds the shared Huffman codec for chat text and builds integer noise tables. generateTable adds
 * smoothly interpolated random lattices into doubles octave by octave. It then divides by the
 * summed amplitudes and scales the result into the integer range, clamping at the ends.
 */
import java.util.Random;

/**
 * The Huffman codec for chat text, and the noise table the synthesizer uses for its noise
 * waveform.
 */
public class CacheEntryCodec {
	static HuffmanCodec huffmanCodec;

	/**
	 * Fractal value noise over length samples: octaves layers starting at frequency lattice points,
	 * each layer doubling the frequency and scaling by persistence. Samples lie in
	 * 0 .. (256 << rangeBits) - 1; with wrap the last sample joins smoothly to the first.
	 */
	static int[] generateTable(int length, int seed, int frequency, int octaves, int rangeBits, float persistence, boolean wrap, short dummy) {
		// Seeded Random, so the same arguments always give the same table.
		Random random = new Random((long) seed);
		double[] sum = new double[length];
		double amplitude = 1.0;
		double total = 0.0;
		for (int octave = 0; octave < octaves; octave++) {
			int points = frequency << octave;
			// Octaves finer than the table are dropped. With length 64 and frequency 16, octaves
			// give 16, 32 and 64 points, and 128 stops the loop.
			if (points > length) {
				break;
			}
			double[] lattice = new double[points + 1];
			for (int i = 0; i < points; i++) {
				lattice[i] = random.nextDouble() * 2.0 - 1.0;
			}
			// The extra point serves the last cell's cell + 1; sharing lattice[0] makes the end
			// meet the start.
			lattice[points] = wrap ? lattice[0] : random.nextDouble() * 2.0 - 1.0;
			for (int i = 0; i < length; i++) {
				double position = (double) i * points / length;
				int cell = (int) position;
				double t = position - cell;
				// Cosine easing keeps each layer smooth across lattice points.
				double eased = (1.0 - Math.cos(t * Math.PI)) * 0.5;
				sum[i] += amplitude * (lattice[cell] * (1.0 - eased) + lattice[cell + 1] * eased);
			}
			total += amplitude;
			amplitude *= persistence;
		}
		int range = 256 << rangeBits;
		int[] table = new int[length];
		for (int i = 0; i < length; i++) {
			// Dividing by the summed amplitudes keeps normal within -1 to 1. With no octave run it
			// is 0, so with rangeBits 0 every entry is 128.
			double normal = total == 0.0 ? 0.0 : sum[i] / total;
			int value = (int) ((normal + 1.0) * 0.5 * range);
			// Normal 1.0 with range 256 gives 256, which clamps to 255.
			table[i] = value < 0 ? 0 : value >= range ? range - 1 : value;
		}
		return table;
	}
}
