/*
 * Checks that the user agent built by LibraryVersionComponent's factory lists each version as
 * "name/version", separated by spaces, registered versions first and then those in the
 * process-wide heart beat set.
 */
package libraryversion;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentContainer;

import org.junit.Test;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LibraryVersionComponentTest {

    @Test
    public void userAgentJoinsRegisteredThenHeartBeatVersions() {
        Set<LibraryVersion> versions = new LinkedHashSet<>(List.of(LibraryVersion.create("a", "1"), LibraryVersion.create("b", "2")));
        // This container answers c with the fixed set whatever class is asked for.
        UserAgentProvider provider = LibraryVersionComponent.getComponent().getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> c(Class<T> anInterface) {
                return (Set<T>) versions;
            }
        });
        assertEquals("a/1 b/2", provider.getUserAgent());

        Set<LibraryVersion> heartBeat = HeartBeatInfo.getInstance().getLibraryVersions();
        heartBeat.add(LibraryVersion.create("c", "3"));
        try {
            assertEquals("a/1 b/2 c/3", provider.getUserAgent());
        } finally {
            // The heart beat set is a static singleton, so it is cleared even if the assertion
            // fails, keeping other tests unaffected.
            heartBeat.clear();
        }
    }
}
