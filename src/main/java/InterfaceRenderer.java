public class InterfaceRenderer {
}
