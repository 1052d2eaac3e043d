public class ByteSentinels {
}
