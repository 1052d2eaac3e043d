public class MenuGeometry {
}
