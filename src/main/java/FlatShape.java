public class FlatShape {
}
