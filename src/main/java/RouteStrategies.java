public class RouteStrategies {
}
