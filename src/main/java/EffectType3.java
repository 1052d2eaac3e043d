/**
 * The change of type 3 in an EffectSet.
 */
public class EffectType3 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType3(EffectSet set) {
		super(set);
	}
}
