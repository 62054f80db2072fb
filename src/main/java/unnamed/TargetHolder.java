/*
 * Keeps a required ConfigSource. The constructor throws NullPointerException on null and does not
 * use its Settings2 argument.
 */
package unnamed;

import java.util.Objects;

public final class TargetHolder
{
  public final ConfigSource target;
  
  public TargetHolder(ConfigSource paramConfigSource, Settings2 paramSettings2)
  {
    target = ((ConfigSource)Objects.requireNonNull(paramConfigSource));
  }
}
