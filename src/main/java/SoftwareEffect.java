public class SoftwareEffect {
}
