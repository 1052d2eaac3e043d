public class ComponentNotifier {
}
