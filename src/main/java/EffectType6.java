/**
 * The change of type 6 in an EffectSet.
 */
public class EffectType6 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType6(EffectSet set) {
		super(set);
	}
}
