public class ComponentEntry {
}
