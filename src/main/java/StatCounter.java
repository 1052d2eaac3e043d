public class StatCounter {
}
