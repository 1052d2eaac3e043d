public class ShapeTypeTable {
}
