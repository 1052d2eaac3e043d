public class ArrayFormatter {
}
