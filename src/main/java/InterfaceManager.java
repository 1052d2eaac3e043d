public class InterfaceManager {
}
