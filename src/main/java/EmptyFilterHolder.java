/**
 * A FilterHolder that holds only the flag sets passed to its superclass; all three state callbacks
 * do nothing.
 */
public class EmptyFilterHolder extends FilterHolder {
    EmptyFilterHolder(PackedFlagSet[] iFlagSets) {
        super(iFlagSets);
    }

    @Override
    public void onStateA() {
        /* empty */
    }

    @Override
    public void onStateB() {
        /* empty */
    }

    @Override
    public void onStateC() {
        /* empty */
    }
}
