public class BasicVariant {
}
