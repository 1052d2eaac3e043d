/**
 * The change of type 5 in an EffectSet.
 */
public class EffectType5 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType5(EffectSet set) {
		super(set);
	}
}
