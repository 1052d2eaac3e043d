public class VariantEntry {
}
