public class GammaTable {
}
