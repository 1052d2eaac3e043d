public class ErrorLog {
}
