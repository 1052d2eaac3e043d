public class StringEncoder {
}
