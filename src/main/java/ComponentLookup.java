public class ComponentLookup {
}
