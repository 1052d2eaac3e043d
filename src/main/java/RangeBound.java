/**
 * The two ends of the state range RangedOption accepts: PackedEnum ids 0 to 2.
 */
public class RangeBound {
	/**
	 * Not final, so reassigning either bound changes the range for every reader.
	 */
	static PackedEnum lowerBound = PackedEnum.ZERO;
	static PackedEnum upperBound = PackedEnum.TWO;
}
