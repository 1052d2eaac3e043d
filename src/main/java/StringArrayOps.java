public class StringArrayOps {
}
