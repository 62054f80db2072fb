/*
 * Adds no behavior; it passes the registry and component name straight to ComponentConnection.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentSession
        extends ComponentConnection {

    public ComponentSession(ComponentRegistry components, ComponentName componentClass) {
        super(components, componentClass);
    }
}
