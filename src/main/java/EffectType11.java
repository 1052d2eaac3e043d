/**
 * The change of type 11 in an EffectSet.
 */
public class EffectType11 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType11(EffectSet set) {
		super(set);
	}
}
