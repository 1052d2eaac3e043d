public class WrappedRuntimeException {
}
