public class ShortReaderOps {
}
