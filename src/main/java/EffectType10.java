/**
 * The change of type 10 in an EffectSet.
 */
public class EffectType10 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType10(EffectSet set) {
		super(set);
	}
}
