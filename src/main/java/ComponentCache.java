public class ComponentCache {
}
