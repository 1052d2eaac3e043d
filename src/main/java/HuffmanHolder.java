public class HuffmanHolder {
}
