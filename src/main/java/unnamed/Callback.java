/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package unnamed;

public abstract interface Callback
{
  public abstract void invoke();
}
