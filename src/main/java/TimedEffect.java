/**
 * Holds an effect's timing: start, duration, fade-in, fade-out, repeat count and a loop flag. The
 * constructor stores each int multiplied by its own constant, so the fields hold those products
 * rather than the arguments.
 */
public class TimedEffect extends RSBitsBuffer {

	int fadeIn;
	int duration;
	int repeatCount;
	int fadeOut;
	int startTime;
	boolean loop;
	static int instanceCount;

	TimedEffect(int startTime, int duration, int fadeIn, int fadeOut, int repeatCount, boolean loop) {
		this.startTime = startTime * 479221591;
		this.duration = duration * -1802005447;
		this.fadeIn = fadeIn * -1373784849;
		this.fadeOut = fadeOut * 148016935;
		this.repeatCount = repeatCount * -712550835;
		this.loop = loop;
	}

	/**
	 * Returns a new three-element array on each call, in the order ONE, TWO, ZERO. The argument is
	 * not read.
	 */
	static PackedEnum[] getCategories(short dummy) {
		return new PackedEnum[] { PackedEnum.ONE, PackedEnum.TWO,
					  PackedEnum.ZERO };
	}
}
