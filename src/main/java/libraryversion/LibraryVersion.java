/*
 * Value type pairing a library name with its version; create returns a LibraryVersionImpl.
 */
package libraryversion;

import javax.annotation.Nonnull;

abstract class LibraryVersion
{
    static LibraryVersion create(String name, String version) {
        return new LibraryVersionImpl(name, version);
    }
    
    @Nonnull
    public abstract String getLibraryName();
    
    @Nonnull
    public abstract String getVersion();
}
