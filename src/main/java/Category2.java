public class Category2 {
}
