/**
 * The change of type 13 in an EffectSet.
 */
public class EffectType13 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType13(EffectSet set) {
		super(set);
	}
}
