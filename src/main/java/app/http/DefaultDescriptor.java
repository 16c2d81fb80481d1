/*
 * A message with a resource descriptor that starts as "*" and can be replaced by any non-null
 * string; null throws IllegalArgumentException.
 */
package app.http;

public class DefaultDescriptor extends AbstractMessage implements MutableDescriptorHolder {
    public String descriptor = "*";
    @Override
    public void setDescriptor(String descriptor) throws IllegalArgumentException {
        if (descriptor == null) throw new IllegalArgumentException("http resource descriptor must not be null");
        this.descriptor = descriptor;
    }

    @Override
    public String getDescriptor() {
        return descriptor;
    }

}
