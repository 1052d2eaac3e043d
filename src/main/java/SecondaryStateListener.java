/**
 * A StateListener that redeclares its three callbacks: onStateA, onStateB and onStateC.
 */
public interface SecondaryStateListener extends StateListener {

	@Override
	void onStateB();

	@Override
	void onStateA();

	@Override
	void onStateC();
}
