public class MapObjectSpawnWithParam {
}
