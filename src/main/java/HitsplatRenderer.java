public class HitsplatRenderer {
}
