public class RedrawScheduler {
}
