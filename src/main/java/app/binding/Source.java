/*
 * Abstract supplier whose subclasses decide how provide() obtains a Resource.
 */
package app.binding;

import app.Resource;

public abstract class Source {

    public abstract Resource provide();
}
