public class ComponentEventOps {
}
