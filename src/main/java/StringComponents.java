public class StringComponents {
}
