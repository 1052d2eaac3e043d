public class BitBuffer {
}
