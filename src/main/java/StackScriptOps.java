public class StackScriptOps {
}
