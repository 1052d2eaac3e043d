public class ComponentDefinition {
}
