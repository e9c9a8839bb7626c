package libraryversion;

import java.util.LinkedHashSet;
import java.util.Set;

// The library versions reported with the heart beat, shared by the whole process
class HeartBeatInfo
{
    private static final HeartBeatInfo INSTANCE = new HeartBeatInfo();

    private final Set<LibraryVersion> libraryVersions = new LinkedHashSet<>();

    static HeartBeatInfo getInstance() {
        return INSTANCE;
    }

    Set<LibraryVersion> getLibraryVersions() {
        return libraryVersions;
    }
}
