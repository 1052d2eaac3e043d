public class ComponentListeners {
}
