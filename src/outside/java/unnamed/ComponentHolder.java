/*
 * Builds one ServiceComponent at construction from two providers, a config and the fixed value 14,
 * and getComponent returns that same instance each time.
 */
package unnamed;

public final class ComponentHolder {
   public final ServiceComponent component;

   public ComponentHolder(ServiceProvider firstProvider, ServiceProvider secondProvider, ServiceConfig config) {
      this.component = new ServiceComponent(firstProvider, secondProvider, config, 14);
   }

   public final ServiceComponent getComponent() {
      return this.component;
   }
}
