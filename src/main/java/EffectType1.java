/**
 * The change of type 1 in an EffectSet.
 */
public class EffectType1 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType1(EffectSet set) {
		super(set);
	}
}
