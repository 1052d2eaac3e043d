public class CategoryTable {
}
