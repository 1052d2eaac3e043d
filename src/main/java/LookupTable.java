public class LookupTable {
}
