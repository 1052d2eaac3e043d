public class IntListRegistry {
}
