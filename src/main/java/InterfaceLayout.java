public class InterfaceLayout {
}
