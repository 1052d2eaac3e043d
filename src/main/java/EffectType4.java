/**
 * The change of type 4 in an EffectSet.
 */
public class EffectType4 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType4(EffectSet set) {
		super(set);
	}
}
