/**
 * Adds nothing to Lifecycle, so implementers provide exactly Lifecycle's methods.
 */
public interface ObservableLifecycle extends Lifecycle {
}
