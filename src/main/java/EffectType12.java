/**
 * The change of type 12 in an EffectSet.
 */
public class EffectType12 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType12(EffectSet set) {
		super(set);
	}
}
