/** A loading-screen part that places a model. */
public interface LocationHandler extends LoadableItem {
}
