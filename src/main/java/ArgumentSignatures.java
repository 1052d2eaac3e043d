public class ArgumentSignatures {
}
