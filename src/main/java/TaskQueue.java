public class TaskQueue {
}
