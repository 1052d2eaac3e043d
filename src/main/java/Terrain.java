public class Terrain {
}
