public class StringLengthException {
}
