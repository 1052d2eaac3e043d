public class ComponentCloser {
}
