/*
 * Builds a user-agent string of name/version pairs separated by spaces. Its factory passes a set
 * of LibraryVersion values from the component container, together with the HeartBeatInfo instance,
 * to the constructor. The part built from that set is fixed at construction. Versions reported by
 * HeartBeatInfo are read again and appended on each getUserAgent call.
 */
package libraryversion;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements UserAgentProvider
{
    private final String userAgent;
    private final HeartBeatInfo heartBeatInfo;

    LibraryVersionComponent(final Set<LibraryVersion> libraryVersions, final HeartBeatInfo heartBeatInfo) {
        this.userAgent = joinLibraryVersions(libraryVersions);
        this.heartBeatInfo = heartBeatInfo;
    }

    /**
     * Entries a 1.0 and b 2.0 give "a/1.0 b/2.0". Order follows the set's iterator, the hasNext
     * check prevents a trailing space, and an empty set gives "".
     */
    private static String joinLibraryVersions(final Set<LibraryVersion> libraryVersions) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            final LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.getLibraryName());
            sb.append('/');
            sb.append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentProvider> getComponent() {
        final Component.Builder<UserAgentProvider> builder = Component.builder(UserAgentProvider.class);
        builder.add(Dependency.c(LibraryVersion.class));
        builder.factory(container -> new LibraryVersionComponent(container.c(LibraryVersion.class), HeartBeatInfo.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // With no heartbeat versions the fixed string is returned unchanged. Otherwise the two
        // parts are joined by a single space.
        if (this.heartBeatInfo.getLibraryVersions().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + " " + joinLibraryVersions(this.heartBeatInfo.getLibraryVersions());
    }
}
