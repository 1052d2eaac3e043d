import java.awt.Component;

public class ComponentCompassModel {

   public ComponentCompassModel(Component arg0, boolean arg1) {
   }

   public ComponentCompassModel() {
   }
}
