/*
 * Declares one method that returns an Object each time it is called.
 */
package unnamed;

public abstract interface Supplier
{
  public abstract Object get();
}
