public class ComponentTypeRegistry {
}
