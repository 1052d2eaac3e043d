public class DeferredListener {
}
