public class ContextRuntimeException {
}
