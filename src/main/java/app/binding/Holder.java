/*
 * Abstract generic base class that exposes one publicly assignable Source reference.
 */
package app.binding;

public abstract class Holder<T> {

    public Source source;
}
