/**
 * The change of type 2 in an EffectSet.
 */
public class EffectType2 extends UndecodedEffect {

	/**
	 * Passes the set to UndecodedEffect; this type adds no fields or decoding.
	 */
	EffectType2(EffectSet set) {
		super(set);
	}
}
