public class StringValueOps {
}
