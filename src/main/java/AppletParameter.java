public class AppletParameter {
}
