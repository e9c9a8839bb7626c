/*
 * Immutable LibraryVersion holding a non-null name and version; equality, hashing and text form
 * are all based on both values.
 */
package libraryversion;

import javax.annotation.Nonnull;

final class LibraryVersionImpl extends LibraryVersion
{
    private final String libraryName;
    
    private final String version;
    
    LibraryVersionImpl(String libraryName, String version) {
        // Both checks throw at construction, so the getters, equals and hashCode can use the
        // fields without null checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }
    
    @Nonnull
    @Override
    public String getLibraryName() {
        return libraryName;
    }
    
    @Nonnull
    @Override
    public String getVersion() {
        return version;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LibraryVersion, not only this class, and compares it by name and version
        // through its getters.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion)o;
            return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Mixes both hashes with the multiplier 1000003, so equal name and version give equal
        // hashes, as equals requires.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }
    
    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
