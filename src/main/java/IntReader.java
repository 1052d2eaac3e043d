public class IntReader {
}
