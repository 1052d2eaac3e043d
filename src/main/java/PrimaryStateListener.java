/**
 * A StateListener that redeclares its three callbacks: onStateA, onStateB and onStateC.
 */
public interface PrimaryStateListener extends StateListener {

	@Override
	void onStateC();

	@Override
	void onStateB();

	@Override
	void onStateA();
}
