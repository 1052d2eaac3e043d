public class ShadowBuilder {
}
