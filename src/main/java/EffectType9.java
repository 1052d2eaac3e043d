/**
 * The change of type 9 in an EffectSet.
 */
public class EffectType9 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType9(EffectSet set) {
		super(set);
	}
}
