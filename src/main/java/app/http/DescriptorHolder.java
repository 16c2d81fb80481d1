/*
 * Read-only header container that also exposes a descriptor string.
 */
package app.http;

public interface DescriptorHolder extends HeaderContainer{
    String getDescriptor();
}
