public class HookHolder {
}
