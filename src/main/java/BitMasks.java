public class BitMasks {
}
