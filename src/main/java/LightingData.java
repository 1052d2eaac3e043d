/**
 * Bundles four values narrowed to bytes with a seed and two arrays, which are kept as the given
 * references.
 */
public class LightingData {
	byte   thirdByte;
	byte[] byteArray;
	int    seed;
	byte   secondByte;
	byte   fourthByte;
	int[]  intArray;
	byte   firstByte;

	LightingData(int first, int second, int seedValue, int third, int fourth, int[] ints, byte[] bytes) {
		firstByte = (byte) first;
		secondByte = (byte) second;
		seed = seedValue;
		thirdByte = (byte) third;
		fourthByte = (byte) fourth;
		intArray = ints;
		byteArray = bytes;
	}
}
