public class NameCodec {
}
