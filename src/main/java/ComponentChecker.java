public class ComponentChecker {
}
