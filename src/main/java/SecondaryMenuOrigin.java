public class SecondaryMenuOrigin {
}
