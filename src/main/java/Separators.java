public class Separators {
}
