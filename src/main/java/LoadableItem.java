public class LoadableItem {
}
