public class ComponentResetter {
}
