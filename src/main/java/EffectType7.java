/**
 * The change of type 7 in an EffectSet.
 */
public class EffectType7 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType7(EffectSet set) {
		super(set);
	}
}
