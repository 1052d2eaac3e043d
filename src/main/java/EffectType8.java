/**
 * The change of type 8 in an EffectSet.
 */
public class EffectType8 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType8(EffectSet set) {
		super(set);
	}
}
