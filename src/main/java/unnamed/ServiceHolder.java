/*
 * Creates one SessionStore and keeps it in a final field.
 */
package unnamed;

public final class ServiceHolder {
   public final SessionStore service;

   public ServiceHolder() {
      this.service = new SessionStore();
   }
}
