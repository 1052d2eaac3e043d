public class ExtendedVariant {
}
