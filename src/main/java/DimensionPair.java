public class DimensionPair {
}
