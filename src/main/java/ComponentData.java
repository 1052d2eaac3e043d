public class ComponentData {
}
