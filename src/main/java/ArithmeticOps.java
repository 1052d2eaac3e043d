public class ArithmeticOps {
}
