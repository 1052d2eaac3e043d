public class ComponentEvents {
}
