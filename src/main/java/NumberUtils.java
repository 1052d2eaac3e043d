/**
 * Computes greatest common divisors. For gcd(12, 18) the pairs run 18,12 then 12,6 then 6,0, which
 * gives 6.
 */
public class NumberUtils {
	/** Greatest common divisor by Euclid's algorithm. */
	public static int gcd(int a, int b, int dummy) {
		while (b != 0) {
			int remainder = a % b;
			a = b;
			b = remainder;
		}
		return a;
	}
}
