public class InterfaceLoader {
}
