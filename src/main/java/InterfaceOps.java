public class InterfaceOps {
}
