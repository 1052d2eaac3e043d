public class ItemComponents {
}
