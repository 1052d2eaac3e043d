public class LocDefinitionLoader {
}
