/*
 * Combines header and content writing with a settable, readable descriptor.
 */
package app.http;

public interface MutableDescriptorHolder extends MessageWriter, DescriptorHolder{
    void setDescriptor(String descriptor);
}
