public class ThrowableFormatter {
}
