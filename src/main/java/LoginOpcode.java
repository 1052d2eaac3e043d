public class LoginOpcode {
}
