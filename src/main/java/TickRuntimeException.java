public class TickRuntimeException {
}
