/**
 * Empty base class whose only member is an explicit no-argument constructor that does nothing.
 */
public class ComponentCompassModel {

   public ComponentCompassModel() {
   }
}
